/*
 * Holds the show girl table as a singleton over common/showgirl.json and ShowGirlRaw; ShowGirl
 * finds its record here with id / 1000.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The show girls' table.
 */
public class ShowGirlRawDataMgr extends RawDataTableMgr<ShowGirlRaw>
{
	private static ShowGirlRawDataMgr _instance;

	public static ShowGirlRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new ShowGirlRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Reached only through getInstance.
	 */
	private ShowGirlRawDataMgr()
	{
		super("common/showgirl.json", ShowGirlRaw.class);
	}
}
