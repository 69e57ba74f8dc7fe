package com.pelmebex.sanguo.view.item;

import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens an item screen: a page card on the given layout as the main window.
 */
public class ItemViewCreator
{
	public static void showPageCards(int layoutId)
	{
		PageCard.showAsMainWindow("道具", layoutId, 0);
	}
}
