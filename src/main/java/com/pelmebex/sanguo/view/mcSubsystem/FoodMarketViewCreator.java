package com.pelmebex.sanguo.view.mcSubsystem;

import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens a market subsystem screen: a page card on the given layout as the main window.
 */
public class FoodMarketViewCreator
{
	public static void showPageCards(int layoutId)
	{
		PageCard.showAsMainWindow("官职", layoutId, 0);
	}
}
