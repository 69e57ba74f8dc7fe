package com.pelmebex.sanguo.view.gem.wardefend;

import com.pelmebex.sanguo.view.gem.IRefineView;

/**
 * What the war-defence refine controller asks of its view: items 6-8, the refine buttons (tag 2
 * gold, else legion merit) and the prices of today's next refines.
 */
public interface IWarDefendRefineView extends IRefineView
{
	int getGoldCost();

	int getGold_10();

	/** {count, gold}: the gold refines left today that the player's gold pays, and their gold */
	int[] getGold_all();

	int getLegionMoneyCost();

	void updateJunTuanGongXun(int feat);
}
