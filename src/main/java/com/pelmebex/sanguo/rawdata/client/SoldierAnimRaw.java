/*
 * One soldier animation row; only its id is mapped.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * @brief 兵种动画
 */
public class SoldierAnimRaw {
	private int id;
}
