package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;

/**
 * The castle camp's boxes: how many defence, attack and win boxes wait, when the attack boxes
 * open again (server seconds) and whether they are locked till then.
 */
public class CastleCampModelData
{
	@SerializedName("bt")
	private long boxexTime;
	@SerializedName("bl")
	private Boolean boxesLock = Boolean.FALSE;
	@SerializedName("dbn")
	private int defBoxNum;
	@SerializedName("abn")
	private int atkBoxNum;
	@SerializedName("wbn")
	private int winBoxNum;

	public long getBoxexTime()
	{
		return boxexTime;
	}

	public Boolean isBoxesLock()
	{
		return boxesLock;
	}

	public int getDefBoxNum()
	{
		return defBoxNum;
	}

	public int getAtkBoxNum()
	{
		return atkBoxNum;
	}

	public int getWinBoxNum()
	{
		return winBoxNum;
	}
}
