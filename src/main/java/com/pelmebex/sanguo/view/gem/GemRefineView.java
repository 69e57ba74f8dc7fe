package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 战魂炼魂, the root of gem_refine: the six soul slots; high refines cost gold by the ten of the
 * day (60 a day), low ones are free (30 a day).
 */
public class GemRefineView extends RefineViewBase<IGemRefineView> implements IGemRefineView
{
	/** the gold of one high refine in each ten of the day: 7220 for all 60 */
	private static final int[] HIGH_GOLD = { 20, 50, 80, 120, 180, 272 };

	public GemRefineView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0, new String[] { "武器", "铠甲", "坐骑", "披风", "兵书", "兵符" });
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setController(new GemRefineViewController(this));
	}

	@Override
	protected String priceText()
	{
		int gt = refineData().getGt();
		return String.format("高级炼魂剩余%1$d次（每次%2$d金币起），低级炼魂剩余%3$d次", 60 - gt, getGold_1(Math.min(gt, 59)),
				30 - refineData().getSt());
	}

	@Override
	public int getGold_1(int gt)
	{
		return GemConstant.tieredGold(HIGH_GOLD, gt, 1);
	}

	@Override
	public int getGold_10(int gt)
	{
		return GemConstant.tieredGold(HIGH_GOLD, gt, 10);
	}

	@Override
	public int getGold_all(int usedAtStart, int doneCount)
	{
		return GemConstant.tieredGold(HIGH_GOLD, usedAtStart, doneCount);
	}
}
