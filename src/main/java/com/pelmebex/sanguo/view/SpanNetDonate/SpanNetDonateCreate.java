/*
 * On message -8500, sends a server request built from 8001, then opens a four-tab page card as the
 * main window with the first tab selected.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.common.PageCard;

public class SpanNetDonateCreate implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-8500)
	public void DAI_ZHONG_FENG_CHANG_SHOW(Message msg) {
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(8001), 18001);
		// Each card pairs a title and layout with an id; selectCard(1) opens 岱宗封禅 before the page
		// card replaces the main window.
		PageCard pagerCards = new PageCard(GameMain.getInstance().getActivity());
		pagerCards.addCard("岱宗封禅", R.layout.sealkine_fengchang, 1);
		pagerCards.addCard("封禅榜", R.layout.sealkine_jianxiangbang, 2);
		pagerCards.addCard("排名奖励", R.layout.sealkine_paimingjianli, 3);
		pagerCards.addCard("兑换", R.layout.sealkine_duihuan, 4);
		pagerCards.selectCard(1);
		GameMain.getInstance().getGameStage().setMainWindow(pagerCards, true);
	}

}
