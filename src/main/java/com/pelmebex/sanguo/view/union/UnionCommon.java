package com.pelmebex.sanguo.view.union;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game login that follows the channel's login. Its reply is
 * [result, player data, {"id", "name"} of the server, whether the role is new].
 */
public class UnionCommon
{
	public static final int LOGIN_REQ = 101;
	public static final int LOGIN_RESP = 10101;

	/** Logs in to the game server with what the channel's login gave. */
	public static void loginGame(String uid, String sign, String timestamp)
	{
		ServerInfo.loginInfo.setUserId(uid);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(LOGIN_REQ, uid, sign, timestamp), LOGIN_RESP);
	}

	/** Hears the game login's reply and the player's level. */
	public static class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		/**
		 * Does what a main-screen button's tag names: a message id for the main thread,
		 * "active:<index>" for ActiveConstant, "layout:<name>" for a layout as the main window, or
		 * "team:<name>" for a layout as the team window.
		 */
		private static final View.OnClickListener MAIN_SCREEN_BUTTON = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String tag = (String) v.getTag();
				if (tag.startsWith("active:"))
				{
					ActiveConstant.sendMsgByIndex(Integer.parseInt(tag.substring("active:".length())));
				}
				else if (tag.startsWith("layout:") || tag.startsWith("team:"))
				{
					Activity activity = GameMain.getInstance().getActivity();
					int layout = activity.getResources().getIdentifier(tag.substring(tag.indexOf(':') + 1), "layout",
							activity.getPackageName());
					View window = activity.getLayoutInflater().inflate(layout, null);
					if (tag.startsWith("team:"))
					{
						GameMain.getInstance().getGameStage().setTeamWindow(window, true);
					}
					else
					{
						GameMain.getInstance().getGameStage().setMainWindow(window, true);
					}
				}
				else
				{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(Integer.parseInt(tag)));
				}
			}
		};

		@BindToMessage(LOGIN_RESP)
		public void onLoginResp(Message msg)
		{
			JSONArray reply = (JSONArray) msg.obj;
			int result = reply.optInt(0, -1);
			UnionInterface union = UnionLoginViewCreator.getInstance();
			if (result != 0)
			{
				ToastMgr.getInstance().showToast("登录游戏失败");
				union.failLogin(result, reply.optString(1));
				return;
			}
			JSONObject server = reply.optJSONObject(2);
			if (server != null)
			{
				ServerInfo.connectedServerInfo = GameModel.getGson().fromJson(server.toString(), ServerInfo.ServerItem.class);
			}
			if (reply.optBoolean(3))
			{
				union.reqRegist(ServerInfo.loginInfo.getUserId(),
						GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
			}
			union.reqLogin(ServerInfo.loginInfo.getUserId(), "");
			ViewGroup mainScreen = (ViewGroup) GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.main_screen, null);
			for (int i = 0; i < mainScreen.getChildCount(); i++)
			{
				if (mainScreen.getChildAt(i).getTag() != null) // the chat bar has its own
				{
					mainScreen.getChildAt(i).setOnClickListener(MAIN_SCREEN_BUTTON);
				}
			}
			GameMain.getInstance().getGameStage().setMainScreen(mainScreen);
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
		}

		@BindToData("pi.lv")
		public void onLevelChanged(short oldLevel, short newLevel, Object[] args)
		{
			// The login reply brings the level from 0, which is no rise.
			if (oldLevel > 0 && newLevel > oldLevel && UnionLoginViewCreator.getInstance() != null)
			{
				UnionLoginViewCreator.getInstance().updateLevel(newLevel);
			}
		}
	}
}
