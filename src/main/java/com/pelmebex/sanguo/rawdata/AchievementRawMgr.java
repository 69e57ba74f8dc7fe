/*
 * Gives singleton access to the achievement table, passing common/achievement.json and
 * AchievementRaw to the RawDataTableMgr base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.AchievementRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The achievements' table.
 */
public class AchievementRawMgr extends RawDataTableMgr<AchievementRaw>
{
	private static AchievementRawMgr _instance;

	public static AchievementRawMgr getInstance()
	{
		// Built on the first call only; the private constructor keeps every caller on this
		// instance.
		if (_instance == null)
		{
			_instance = new AchievementRawMgr();
		}
		return _instance;
	}

	private AchievementRawMgr()
	{
		super("common/achievement.json", AchievementRaw.class);
	}
}
