package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The wine advance table, by the raw id of the general that advances.
 */
public class WineGenEvolutionRawMgr extends RawDataTableMgr<WineGenEvolutionData>
{
	private static WineGenEvolutionRawMgr _instance;

	public static WineGenEvolutionRawMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new WineGenEvolutionRawMgr();
		}
		return _instance;
	}

	private WineGenEvolutionRawMgr()
	{
		super("common/wine_general_evolution.json", WineGenEvolutionData.class);
	}
}
