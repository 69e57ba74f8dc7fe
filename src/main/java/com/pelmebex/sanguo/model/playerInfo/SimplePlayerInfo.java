package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

/**
 * What other players see of a player: kingdom (-1 = none) and legion.
 */
public class SimplePlayerInfo
{
	@SerializedName("ki")
	private int kindomId = -1;
	@SerializedName("ln")
	private String legionName = "";

	public int getKindomId()
	{
		return kindomId;
	}

	public String getLegionName()
	{
		return legionName;
	}
}
