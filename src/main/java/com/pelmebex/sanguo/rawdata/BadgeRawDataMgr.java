/*
 * Provides the badge table as a singleton, passing common/badge.json and BadgeRaw to the
 * RawDataTableMgr base on first access.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The badges' table.
 */
public class BadgeRawDataMgr extends RawDataTableMgr<BadgeRaw>
{
	private static BadgeRawDataMgr _instance;

	public static BadgeRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new BadgeRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Private, so the table exists once.
	 */
	private BadgeRawDataMgr()
	{
		super("common/badge.json", BadgeRaw.class);
	}
}
