package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens the refining page card: soul refining (card 5) and war-defence refining (card 6).
 */
public class GemCreator
{
	public static void showPageCards(byte card)
	{
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("战魂炼魂", R.layout.gem_refine, 5);
		pageCard.addCard("城防炼化", R.layout.wardefend_refine, 6);
		pageCard.selectCard(card);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}
