package com.pelmebex.sanguo.view.corps;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens the legion's screens.
 */
public class CorpsViewCreator
{
	/** Shows the legion quests' page card on the given card as the main window. */
	public static void showQuestPagecard(int card)
	{
		PageCard.showAsMainWindow("军团任务", R.layout.corps_quest, card);
	}
}
