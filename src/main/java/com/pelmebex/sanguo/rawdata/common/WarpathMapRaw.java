package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 征战地图: its name and the armies on it
 */
public class WarpathMapRaw {
	private int id;
	private String name;
	private WarpathArmyRaw[] armyDatas;

	public String getName() {
		return name;
	}

	public WarpathArmyRaw[] getArmyDatas() {
		return armyDatas;
	}
}
