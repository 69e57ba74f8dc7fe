/*
 * Provides the generals' table as one shared manager over common/general.json and GeneralRaw;
 * GeneralRawInfoForShow looks names up here by id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The generals' table.
 */
public class GeneralRawDataMgr extends RawDataTableMgr<GeneralRaw>
{
	private static GeneralRawDataMgr _instance;

	public static GeneralRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new GeneralRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Private; reach it through getInstance.
	 */
	private GeneralRawDataMgr()
	{
		super("common/general.json", GeneralRaw.class);
	}
}
