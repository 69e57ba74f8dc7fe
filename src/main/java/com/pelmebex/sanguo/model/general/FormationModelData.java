package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;

/**
 * The player's formations: raw ids of the generals in each slot (0 = empty), and the default one.
 */
public class FormationModelData
{
	@SerializedName("dfi")
	private int defaultFormationId = -1;
	@SerializedName("fl")
	private int[][] formationList = new int[0][];

	public int getDefaultFormationId()
	{
		return defaultFormationId;
	}

	public int[][] getFormationList()
	{
		return formationList;
	}
}
