/*
 * One main-castle building as Gson maps it: the raw id from key "ri" and the level from "lv".
 */
package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;

/**
 * A building of the main castle.
 */
public class Building
{
	@SerializedName("ri")
	private int rawId;
	@SerializedName("lv")
	private int level;

	public int getRawId()
	{
		return rawId;
	}

	public int getLevel()
	{
		return level;
	}
}
