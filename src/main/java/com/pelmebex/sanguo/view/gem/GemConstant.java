package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.R;

/**
 * Soul refining settings and the war-soul pictures by level.
 */
public class GemConstant
{
	/** whether the refine count dialog shows before a refine */
	public static boolean showRefineDialog = true;

	private static final int[] GEM_DOWN_RES = { R.drawable.gem_down_1, R.drawable.gem_down_2, R.drawable.gem_down_3 };

	/**
	 * The gold of count refines after used ones today, where a refine costs perRefine[k] gold in
	 * the k-th ten of the day (the last price serves beyond).
	 */
	public static int tieredGold(int[] perRefine, int used, int count)
	{
		int gold = 0;
		for (int i = used; i < used + count; i++)
		{
			gold += perRefine[Math.min(i / 10, perRefine.length - 1)];
		}
		return gold;
	}

	/** The picture of a war soul of the level (1 up); the highest picture serves higher levels. */
	public static int getGemDownResourceId(int level)
	{
		return GEM_DOWN_RES[Math.min(Math.max(level, 1), GEM_DOWN_RES.length) - 1];
	}
}
