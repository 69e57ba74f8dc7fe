package com.pelmebex.sanguo.view.gem;

import android.view.View;

/**
 * What both refine controllers ask of their view: the slots (tagged with their index in the
 * refine data), the refine buttons (tagged with the refine kind), the shown slot, today's prices
 * and the level-up.
 */
public interface IRefineView
{
	void setItemOnClickListener(View.OnClickListener listener);

	void setRefineButtonOnClickListener(View.OnClickListener listener);

	void show(int slot);

	void updatePrice();

	void levelUp();
}
