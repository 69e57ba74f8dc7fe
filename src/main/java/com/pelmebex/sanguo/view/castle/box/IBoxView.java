package com.pelmebex.sanguo.view.castle.box;

import android.view.View;

/**
 * What the camp boxes' controller asks of its view.
 */
public interface IBoxView
{
	void setDefBoxOnClickListener(View.OnClickListener listener);

	void setAtkBoxOnClickListener(View.OnClickListener listener);

	void setWinBoxOnClickListener(View.OnClickListener listener);

	/** the listener of the button that clears the attack boxes' cooldown */
	void setAtkBoxTimeOnClickListener(View.OnClickListener listener);

	int getDefBoxNum();

	int getAtkBoxNum();

	int getWinBoxNum();

	/** 1 when defence boxes are claimed with 30 gold for an extra war record, else 0 */
	int isUseGold();

	/** 1 when attack boxes are claimed with 30 gold for an extra war record, else 0 */
	int isUseMobilizeGold();

	void updateAll();
}
