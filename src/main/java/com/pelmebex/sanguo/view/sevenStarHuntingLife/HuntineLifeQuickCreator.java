/*
 * Answers local message -8300 by building a page card that holds only the huntine_life_quick
 * layout, selecting that card and showing it as the game stage's child window.
 */
package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class HuntineLifeQuickCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-8300)
	public void Huntine_life_quick(Message msg) {
		PageCard _pPageCard = new PageCard(GameMain.getInstance().getActivity());

		_pPageCard.addCard("快速猎命", R.layout.huntine_life_quick);
		// The layout id that added the card also selects it.
		_pPageCard.selectCard(R.layout.huntine_life_quick);

		_pPageCard.setPageCardType(1);
		GameMain.getInstance().getGameStage().setChildWindow(_pPageCard, true);
	}
}
