package com.pelmebex.sanguo.model.badge;

/**
 * A badge the player holds (and a chat message shows): its raw record, level (1 to 10), stars and
 * the general wearing it (slot -1 and hero -1 when no one does). Two badges are the same when their
 * ensure ids are.
 */
public class Badge
{
	private int rawId;
	private int ensureId;
	private int wearingPosition = -1;
	private int wearingHeroId = -1;
	private int level = 1;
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
