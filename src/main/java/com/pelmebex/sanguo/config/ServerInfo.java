package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;

/**
 * The game server the player is logged in to, the game's settings from the login and the login
 * itself.
 */
public class ServerInfo
{
	public static class OtherInfo
	{
		private int offvoice;

		public int getOffvoice()
		{
			return offvoice;
		}
	}

	public static class ServerItem
	{
		private int id;
		private String name;
		private String brUrl = "";
		private OtherInfo otherInfo = new OtherInfo();

		public int getId()
		{
			return id;
		}

		public String getName()
		{
			return name;
		}

		public String getBrUrl()
		{
			return brUrl;
		}

		public OtherInfo getOtherInfo()
		{
			return otherInfo;
		}
	}

	public static class OtherSetting
	{
		/** Which paid features show (index 6: the prayer wheel); all show by default. */
		private int[] payPoint = { 1, 1, 1, 1, 1, 1, 1 };
		private boolean bsFilt;

		public int getPayPoint(int index)
		{
			return payPoint[index];
		}

		public boolean isBsFilt()
		{
			return bsFilt;
		}
	}

	public static class Setting
	{
		/** The game's web address (links, question form); it holds "client" after the host. */
		public String customUrl = "";
		public OtherSetting other = new OtherSetting();
	}

	public static class LoginInfo
	{
		private String userId = "";

		public String getUserId()
		{
			return userId;
		}

		public void setUserId(String userId)
		{
			this.userId = userId;
		}
	}

	public static ServerItem connectedServerInfo = new ServerItem();
	public static Setting setting = new Setting();
	public static LoginInfo loginInfo = new LoginInfo();

	/** Notes the start of the game in the log. */
	public static void logStart()
	{
		Log.i("ServerInfo", "game start " + System.currentTimeMillis());
	}
}
