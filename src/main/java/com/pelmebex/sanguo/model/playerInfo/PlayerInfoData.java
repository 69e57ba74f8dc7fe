/*
 * Holds the player's own state as Gson maps it from short JSON keys: identity, level, currencies,
 * ranks and salary status, plus the summary other players see in SimplePlayerInfo. The getters
 * only return the stored fields, with nothing computed here.
 */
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
	/**
	 * Starts at -1, which SimplePlayerInfo's doc reads as no kingdom; the default constructor sets
	 * it, so it stays -1 when the "ki" key is missing.
	 */
	@SerializedName("ki")
	private byte kindomId = -1;
	@SerializedName("gs")
	private int gameStep;
	@SerializedName("ol")
	private short officialLevel;
	@SerializedName("ww")
	private int weiwang;
	@SerializedName("jg")
	private int jungong;
	@SerializedName("wp")
	private int warProgress;
	@SerializedName("hn")
	private int honour;
	@SerializedName("jl")
	private int junling;
	@SerializedName("sv")
	private int silver;
	@SerializedName("ds")
	private boolean drawedSalary;
	/**
	 * Created up front, so getSimplePlayerInfo gives an object even when the "spi" key is missing.
	 */
	@SerializedName("spi")
	private SimplePlayerInfo simplePlayerInfo = new SimplePlayerInfo();

	public int getPlayerId()
	{
		return playerId;
	}

	public String getNickName()
	{
		return nickName;
	}

	/**
	 * Boxes the primitive short into a Short, so the result is never null.
	 */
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

	public int getGameStep()
	{
		return gameStep;
	}

	public short getOfficialLevel()
	{
		return officialLevel;
	}

	public int getWeiwang()
	{
		return weiwang;
	}

	public int getJungong()
	{
		return jungong;
	}

	public int getWarProgress()
	{
		return warProgress;
	}

	public int getHonour()
	{
		return honour;
	}

	public int getJunling()
	{
		return junling;
	}

	public int getSilver()
	{
		return silver;
	}

	public boolean isDrawedSalary()
	{
		return drawedSalary;
	}

	public SimplePlayerInfo getSimplePlayerInfo()
	{
		return simplePlayerInfo;
	}
}
