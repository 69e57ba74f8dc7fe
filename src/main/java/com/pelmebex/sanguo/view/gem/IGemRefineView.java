package com.pelmebex.sanguo.view.gem;

/**
 * What the soul refine controller asks of its view: slots 0-5, the refine buttons (tag 1 high,
 * else low) and the gold of high refines after gt used today.
 */
public interface IGemRefineView extends IRefineView
{
	int getGold_1(int gt);

	int getGold_10(int gt);

	/** the gold of doneCount high refines after usedAtStart */
	int getGold_all(int usedAtStart, int doneCount);
}
