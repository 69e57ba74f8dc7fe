/*
 * Provides the soldier animation table as a singleton; unlike the other tables here its file sits
 * under client/ and is passed with SoldierAnimRaw to the RawDataTableMgr base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The soldier animations' table.
 */
public class SoldierAnimRawDataMgr extends RawDataTableMgr<SoldierAnimRaw>
{
	private static SoldierAnimRawDataMgr _instance;

	public static SoldierAnimRawDataMgr getInstance()
	{
		// Built once, on the first call.
		if (_instance == null)
		{
			_instance = new SoldierAnimRawDataMgr();
		}
		return _instance;
	}

	private SoldierAnimRawDataMgr()
	{
		super("client/soldier_anim.json", SoldierAnimRaw.class);
	}
}
