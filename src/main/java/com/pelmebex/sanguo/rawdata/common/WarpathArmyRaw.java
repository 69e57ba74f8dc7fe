package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 征战军团: an army on a warpath map
 */
public class WarpathArmyRaw {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
