package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 兵种系数: attack and the normal, war and policy defence factors of a soldier kind
 */
public class SoldierChangeRaw {
	private int attack;
	private int wldefend;
	private int zfdefend;
	private int cldefend;

	public int getAttack() {
		return attack;
	}

	public int getWldefend() {
		return wldefend;
	}

	public int getZfdefend() {
		return zfdefend;
	}

	public int getCldefend() {
		return cldefend;
	}
}
