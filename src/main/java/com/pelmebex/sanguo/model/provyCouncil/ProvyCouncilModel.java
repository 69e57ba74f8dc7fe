package com.pelmebex.sanguo.model.provyCouncil;

/**
 * The council's data from the 18801 reply: each department's level and guard count, the
 * donations left today, and the soldier cards (兵牌), marshal seals (帅印) and imperial seals (玉玺)
 * owned.
 */
public class ProvyCouncilModel
{
	private Department[] departments;
	private int remainDonateTims;
	private int seal;
	private int helm;
	private int jade;

	public Department[] getDepartments()
	{
		return departments;
	}

	public int getRemainDonateTims()
	{
		return remainDonateTims;
	}

	public int getSeal()
	{
		return seal;
	}

	public int getHelm()
	{
		return helm;
	}

	public int getJade()
	{
		return jade;
	}

	/** One department: its level and how many generals guard it. */
	public static class Department
	{
		private int level;
		private int gn;

		public int getLevel()
		{
			return level;
		}

		public int getGn()
		{
			return gn;
		}
	}
}
