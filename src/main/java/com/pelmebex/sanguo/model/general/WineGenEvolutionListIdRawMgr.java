package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * The raw ids of the generals that the tavern can advance and drop, read on the first call.
 */
public class WineGenEvolutionListIdRawMgr
{
	private static WineGenEvolutionListIdRawMgr _instance;

	private int[] evolution;
	private int[] drop;

	public static WineGenEvolutionListIdRawMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = AssetsFileLoader.getInstance().loadFromJsonFile(
					WineGenEvolutionListIdRawMgr.class, "common/wine_general_list_id.json");
		}
		return _instance;
	}

	public int[] getEvolutionGenListId()
	{
		return evolution;
	}

	public int[] getDropGenListId()
	{
		return drop;
	}
}
