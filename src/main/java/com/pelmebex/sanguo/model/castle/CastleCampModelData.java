package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;

/**
 * The castle camp's boxes: when they open (server seconds) and whether they are locked.
 */
public class CastleCampModelData
{
	@SerializedName("bt")
	private long boxexTime;
	@SerializedName("bl")
	private Boolean boxesLock = Boolean.FALSE;

	public long getBoxexTime()
	{
		return boxexTime;
	}

	public Boolean isBoxesLock()
	{
		return boxesLock;
	}
}
