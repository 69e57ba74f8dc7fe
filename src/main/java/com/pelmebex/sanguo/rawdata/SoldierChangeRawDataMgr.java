/*
 * Provides the soldier factor table as a singleton built on the first call, handing
 * common/soldier_change.json and SoldierChangeRaw to the RawDataTableMgr base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SoldierChangeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The soldier factors' table, by soldier id.
 */
public class SoldierChangeRawDataMgr extends RawDataTableMgr<SoldierChangeRaw>
{
	private static SoldierChangeRawDataMgr _instance;

	public static SoldierChangeRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new SoldierChangeRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Private, so only getInstance makes it.
	 */
	private SoldierChangeRawDataMgr()
	{
		super("common/soldier_change.json", SoldierChangeRaw.class);
	}
}
