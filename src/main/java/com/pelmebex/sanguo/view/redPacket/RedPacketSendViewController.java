/*
 * Controls the send-red-packet tab. The constructor asks the server for the activity info (reply
 * 18701) and the player's info (reply 18708). The processor, bound while the view is attached,
 * tells the view to refresh when either reply succeeds. It also handles the reply to sending a red
 * packet (18702) by showing a toast for the returned result code.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * @brief 红包：发放红包
 *
 */
public class RedPacketSendViewController extends	GameViewControllerBase<IRedPacketSendView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public RedPacketSendViewController(IRedPacketSendView view) {
		super(view);
		
		GameModel.getInstance().getModelDataRoot().getRedPacketActiveInfoModelData();	
		GameModel.getInstance().getModelDataRoot().getRedPacketPlayerInfoModelData();	
		
		//打开活动界面请求所有活动信息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8701), 18701);
		
		//获取我的信息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8708), 18708);

	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Bound on attach and released by unbindAll on detach, so these handlers act only while
		// the view is on screen.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(18701)
		public void onReceiver_activity_red_envelope_info_req(Message msg) {
			JSONArray buffer = (JSONArray) msg.obj;
			// A result of 0 means success. The view then reads the updated data itself, since
			// nothing from the message is passed on.
			int result = buffer.optInt(0, -1);
			if (0 == result) {
				getViewInterface().updateRedPacket();
			}	
		}
		
		/**
		 *  广播：我的信息返回
		 */
		@BindToMessage(18708)
		public void receiver_activity_treasure_god_player_info_resp(Message msg) {
			JSONArray buffer = (JSONArray) msg.obj;
			int result = buffer.optInt(0, -1);
			if (0 == result) {
				getViewInterface().updatePlayerInfo();
			}
		}
		
		@BindToMessage(18702)
		public void onReceiver_activity_send_red_envelope_resp(Message msg) {
			JSONArray buffer = (JSONArray) msg.obj;
			// Result codes map to toasts: 0 sent, 2 not enough recharge points, 3 must join a
			// country first, 4 not in a legion, 5 level too low for a world red packet. Any other
			// value, including the -1 default for a missing code, shows the generic
			// invalid-operation message.
			int result = buffer.optInt(0, -1);
			if (0 == result) {
				ToastMgr.getInstance().showToast("红包发放成功！");
			} else if (2 == result) {
				ToastMgr.getInstance().showToast("充值积分不足！");
			} else if (3 == result) {
				ToastMgr.getInstance().showToast("加入国家以后才可以发红包哦！");
			} else if (4 == result) {
				ToastMgr.getInstance().showToast("您还没有加入军团！");
			} else if (5 == result) {
				ToastMgr.getInstance().showToast("等级不足无法发放世界红包！");		
			} else {
				ToastMgr.getInstance().showToast("非法操作");	
			}

		}
	}

}
