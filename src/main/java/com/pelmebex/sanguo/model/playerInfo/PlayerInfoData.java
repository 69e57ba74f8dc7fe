package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

/**
 * The player's own data.
 */
public class PlayerInfoData
{
	@SerializedName("pid")
	private int playerId;
	@SerializedName("nn")
	private String nickName;
	@SerializedName("lv")
	public short level;
	@SerializedName("gl")
	private int gold;
	@SerializedName("vl")
	private int vipLevel;
	@SerializedName("ki")
	private byte kindomId = -1;

	public int getPlayerId()
	{
		return playerId;
	}

	public String getNickName()
	{
		return nickName;
	}

	public Short getLevel()
	{
		return level;
	}

	public int getGold()
	{
		return gold;
	}

	public int getVipLevel()
	{
		return vipLevel;
	}

	public byte getKindomId()
	{
		return kindomId;
	}
}
