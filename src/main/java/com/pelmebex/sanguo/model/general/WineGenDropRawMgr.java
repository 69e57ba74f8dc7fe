package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The wine drop table, by the raw id of the general that drops.
 */
public class WineGenDropRawMgr extends RawDataTableMgr<WineGenDropData>
{
	private static WineGenDropRawMgr _instance;

	public static WineGenDropRawMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new WineGenDropRawMgr();
		}
		return _instance;
	}

	private WineGenDropRawMgr()
	{
		super("common/wine_general_drop.json", WineGenDropData.class);
	}
}
