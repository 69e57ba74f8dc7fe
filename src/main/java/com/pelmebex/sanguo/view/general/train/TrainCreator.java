package com.pelmebex.sanguo.view.general.train;

import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens a general-training screen: a page card on the given layout as the main window.
 */
public class TrainCreator
{
	public static void showPageCards(int layoutId)
	{
		PageCard.showAsMainWindow("武将培养", layoutId, 0);
	}
}
