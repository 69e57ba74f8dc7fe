package com.pelmebex.sanguo.model.gem;

/**
 * Soul refining: the level of each slot (0-5 soul slots, 6-8 war-defence items) and the times
 * used today.
 */
public class GemRefineModelData
{
	/** One refined slot. */
	public static class Slot
	{
		private int lv;

		public int getLv()
		{
			return lv;
		}
	}

	private Slot[] sc = new Slot[0];
	private int gt;
	private int st;
	private int zsun;
	private int zlun;

	public Slot[] getSc()
	{
		return sc;
	}

	public int getGt()
	{
		return gt;
	}

	public int getSt()
	{
		return st;
	}

	public int getzsun()
	{
		return zsun;
	}

	public int getzlun()
	{
		return zlun;
	}
}
