/*
 * When confirmed, sends request 407 carrying the left-hand name given at construction, through the
 * waiting-checked send with reply id 10403.
 */
package com.pelmebex.sanguo.view.redPacket;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;

class RedPacketRankLeftConfirmListener implements IComfirmClickListener {
	
	final RedPacketRankAdapter rankAdapter;
	final String leftName;

	RedPacketRankLeftConfirmListener(RedPacketRankAdapter rankAdapter, String name) {
		this.rankAdapter = rankAdapter;
		leftName = name;
	}

	@Override
	public void onClick(String text) {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(407,leftName),
				10403);
	}
}
