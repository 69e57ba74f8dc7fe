package com.pelmebex.sanguo.model.common;

/**
 * The names of the soldier levels, from level 1.
 */
public class LevelNameDef
{
	private static final String[] LEVEL_NAMES = { "一阶", "二阶", "三阶", "四阶", "五阶" };

	public static String getLevelName(int level)
	{
		return LEVEL_NAMES[level - 1];
	}
}
