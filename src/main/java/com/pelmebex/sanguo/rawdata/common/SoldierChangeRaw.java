package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 兵种系数: attack and the normal, war and policy defence factors of a soldier kind
 */
public class SoldierChangeRaw {
	private float attack;
	private float wldefend;
	private float zfdefend;
	private float cldefend;

	public float getAttack() {
		return attack;
	}

	public float getWldefend() {
		return wldefend;
	}

	public float getZfdefend() {
		return zfdefend;
	}

	public float getCldefend() {
		return cldefend;
	}
}
