/*
 * One achievement row: an id and a name, with only the name exposed.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 成就
 */
public class AchievementRaw {
	private int id;
	private String name;

	public String getName() {
		return name;
	}
}
