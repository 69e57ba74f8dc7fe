/*
 * Provides the warpath map table as one shared manager, built on first request from
 * common/warpath_map.json with WarpathMapRaw records.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The warpath maps' table.
 */
public class WarpathMapRawDataMgr extends RawDataTableMgr<WarpathMapRaw>
{
	private static WarpathMapRawDataMgr _instance;

	public static WarpathMapRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new WarpathMapRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Private, so the table is built once.
	 */
	private WarpathMapRawDataMgr()
	{
		super("common/warpath_map.json", WarpathMapRaw.class);
	}
}
