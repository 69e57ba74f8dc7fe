/*
 * Builds the wine section when message -8200 arrives. It creates a tabbed PageCard with four
 * layouts and installs it as the game stage's main window.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class WineShopsCreators implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-8200)
	public void onCreatWineShopSuccess(Message msg){
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		// The extra index arguments do not follow the order in which the cards are added.
		pageCard.addCard("古窖寻酒", R.layout.wine_shop, 0, true);
		pageCard.addCard("武将进阶", R.layout.wine_general_upgrade, 1);
		pageCard.addCard("武将降阶", R.layout.wine_general_drop, 3);
		pageCard.addCard("进阶列表", R.layout.wine_evolution_list, 2);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard,true);
	}

}
