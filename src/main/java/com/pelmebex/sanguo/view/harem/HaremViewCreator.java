package com.pelmebex.sanguo.view.harem;

import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens a harem screen: a page card on the given layout as the main window.
 */
public class HaremViewCreator
{
	public static void showPageCard(int layoutId)
	{
		PageCard.showAsMainWindow("后宫", layoutId, 0);
	}
}
