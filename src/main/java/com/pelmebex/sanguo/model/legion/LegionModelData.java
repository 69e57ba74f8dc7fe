package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;

/**
 * The player's legion; null when the player has joined none.
 */
public class LegionModelData
{
	@SerializedName("jli")
	private Object joinLegionInfo;

	public Object getJoinLegionInfo()
	{
		return joinLegionInfo;
	}
}
