/*
 * Daily welfare state that Gson fills from the server's keys: the login count, whether the
 * old-player gift was taken, and the cycle and new-player rewards taken as nested int arrays.
 */
package com.pelmebex.sanguo.model.dailyWelfare;

import com.google.gson.annotations.SerializedName;

/**
 * The daily welfare state: logins counted and the rewards already taken.
 */
public class DailyWelfareModelData
{
	@SerializedName("lrn")
	private int loginRecordNum;
	@SerializedName("iog")
	private boolean isIfOldGiftGot;
	/**
	 * Starts as an empty array rather than null, so callers can iterate before any data arrives; a
	 * merge replaces the whole array.
	 */
	@SerializedName("gcrl")
	private int[][][] gotCycleRewardList = new int[0][][];
	@SerializedName("gnrl")
	private int[][][] gotNewPlayerRewardList = new int[0][][];

	public int getLoginRecordNum()
	{
		return loginRecordNum;
	}

	public boolean getIsIfOldGiftGot()
	{
		return isIfOldGiftGot;
	}

	public int[][][] getGotCycleRewardList()
	{
		return gotCycleRewardList;
	}

	public int[][][] getGotNewPlayerRewardList()
	{
		return gotNewPlayerRewardList;
	}
}
