package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;

/**
 * A badge the player holds: its raw record, level (1 to 10), stars and the general wearing it
 * (slot -1 and hero -1 when no one does). Two badges are the same when their ensure ids are.
 */
public class Badge
{
	@SerializedName("ri")
	private int rawId;
	@SerializedName("ei")
	private int ensureId;
	@SerializedName("wp")
	private int wearingPosition = -1;
	@SerializedName("wh")
	private int wearingHeroId = -1;
	@SerializedName("lv")
	private int level = 1;
	@SerializedName("sn")
	private int startNumber;

	public int getRawId()
	{
		return rawId;
	}

	public int getEnsureId()
	{
		return ensureId;
	}

	public int getWearingPosition()
	{
		return wearingPosition;
	}

	public int getWearingHeroId()
	{
		return wearingHeroId;
	}

	public int getLevel()
	{
		return level;
	}

	public int getStartNumber()
	{
		return startNumber;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Badge && ((Badge) o).ensureId == ensureId;
	}

	@Override
	public int hashCode()
	{
		return ensureId;
	}
}
