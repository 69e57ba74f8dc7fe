/*
 * Provides the skill table as one shared manager, built on first request from common/skill.json
 * with SkillRaw records by the RawDataTableMgr base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The skills' table.
 */
public class SkillRawDataMgr extends RawDataTableMgr<SkillRaw>
{
	private static SkillRawDataMgr _instance;

	public static SkillRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new SkillRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Private constructor.
	 */
	private SkillRawDataMgr()
	{
		super("common/skill.json", SkillRaw.class);
	}
}
