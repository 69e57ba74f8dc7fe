package com.pelmebex.sanguo.model.science;

import com.google.gson.annotations.SerializedName;

/**
 * The player's science levels, one per science (14 of them).
 */
public class ScienceModelData
{
	@SerializedName("sll")
	private int[] scienceLevelList = new int[14];

	public int[] getScienceLevelList()
	{
		return scienceLevelList;
	}
}
