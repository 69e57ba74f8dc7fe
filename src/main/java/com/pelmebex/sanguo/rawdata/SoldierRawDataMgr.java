/*
 * Provides the soldier kinds' table as a singleton made on the first call, passing
 * common/soldier.json and SoldierRaw to the RawDataTableMgr base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The soldier kinds' table.
 */
public class SoldierRawDataMgr extends RawDataTableMgr<SoldierRaw>
{
	private static SoldierRawDataMgr _instance;

	public static SoldierRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new SoldierRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Only getInstance calls this.
	 */
	private SoldierRawDataMgr()
	{
		super("common/soldier.json", SoldierRaw.class);
	}
}
