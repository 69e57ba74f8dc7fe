package com.pelmebex.sanguo.model.spanNetDonate;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * The cross-server donation's table (common/span_net_donate.json): what can be donated, the daily
 * limits by VIP level, the 岱币 shop, the altar levels and the rank rewards.
 */
public class DonateResourceRawMgr
{
	private static DonateResourceRawMgr _instance;

	/** {reward type, amount per donation, points} */
	private int[][] resource;
	/** [reward type][VIP level] = donations a day */
	private int[][] vipLimit;
	private DonateShopListModel[] shopList;
	/** by altar level */
	private DonateExpModel[] exp;
	/** [rank - 1][slot] = {reward type, amount} */
	private int[][][] rank;

	public static DonateResourceRawMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = AssetsFileLoader.getInstance().loadFromJsonFile(DonateResourceRawMgr.class, "common/span_net_donate.json");
		}
		return _instance;
	}

	public int[][] getResource()
	{
		return resource;
	}

	public int[][] getVipLimit()
	{
		return vipLimit;
	}

	public DonateShopListModel[] getShopList()
	{
		return shopList;
	}

	public DonateExpModel[] getExp()
	{
		return exp;
	}

	public int[][][] getRank()
	{
		return rank;
	}
}
