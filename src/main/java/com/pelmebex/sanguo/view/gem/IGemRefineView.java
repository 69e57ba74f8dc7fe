package com.pelmebex.sanguo.view.gem;

import android.view.View;

/**
 * What the soul refine controller asks of its view: slots 0-5 (their tags), the refine buttons
 * (tag 1 high, else low) and the gold of high refines after gt used today.
 */
public interface IGemRefineView
{
	void setItemOnClickListener(View.OnClickListener listener);

	void setRefineButtonOnClickListener(View.OnClickListener listener);

	void show(int slot);

	void updatePrice();

	void levelUp();

	int getGold_1(int gt);

	int getGold_10(int gt);

	/** the gold of doneCount high refines after usedAtStart */
	int getGold_all(int usedAtStart, int doneCount);
}
