/*
 * Holds one soldier kind's record behind read-only getters: its texts, kind, action effect type,
 * animation id and four battle rates. Nothing in the class assigns a field, so each keeps its Java
 * default (0, 0f or null) unless it is filled from outside.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 兵种
 */
public class SoldierRaw {
	private int id;
	private String name;
	private String description;
	/** 0 = 近战兵 (shows a skill damage), other kinds do not */
	private int soldierType;
	/** an ActionEffectType */
	private int actionEffectType;
	private int soldierAnimId;
	/**
	 * The four rates are plain floats returned unchanged; the class neither scales nor
	 * range-checks them.
	 */
	private float dodgeRate;
	private float blockRate;
	private float criticalRate;
	private float counterattackRate;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getSoldierType() {
		return soldierType;
	}

	public int getActionEffectType() {
		return actionEffectType;
	}

	public int getSoldierAnimId() {
		return soldierAnimId;
	}

	public float getDodgeRate() {
		return dodgeRate;
	}

	public float getBlockRate() {
		return blockRate;
	}

	public float getCriticalRate() {
		return criticalRate;
	}

	public float getCounterattackRate() {
		return counterattackRate;
	}
}
