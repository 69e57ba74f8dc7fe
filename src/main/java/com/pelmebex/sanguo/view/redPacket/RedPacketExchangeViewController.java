/*
 * Runs the exchange panel's server traffic. On creation it sends info request 8707. Replies reach
 * the annotated handlers on the inner processor only while the bindings made on attach are in
 * place, and detach removes them all. A successful 18707 reply rebuilds the reward grid, and a
 * successful 18708 reply refreshes the point balance. An 18710 exchange result is shown as a toast
 * and, on success, refreshes the details.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import org.json.JSONArray;

public class RedPacketExchangeViewController extends GameViewControllerBase<IRedPacketExchangeView>{
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public RedPacketExchangeViewController(IRedPacketExchangeView viewInterface) {
		super(viewInterface);
		
		GameModel.getInstance().
				getModelDataRoot().getRedPacketExchangeModelData();
		// The second argument, 18707, is the id of the handler below that calls updateRewardView.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8707),
				18707);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Both data and message bindings of the processor are registered on attach. unbindAll on
		// detach removes them.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(18707)
		public void receiver_activity_treasure_god_info_resp(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			// optInt(0, -1) turns a missing or non-integer first element into -1, which counts as
			// failure here.
			int resultCode = ja.optInt(0, -1);
			if (0 == resultCode) { 
				getViewInterface().updateRewardView();
			}
		}
		
		@BindToMessage(18708)
		public void receiver_activity_treasure_god_player_info_resp(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0, -1);
			if (0 == resultCode) {
				getViewInterface().updatePlayerInfo();
			}
		}
		
		@BindToMessage(18710)
		public void receiver_activity_treasure_point_exchange_resp(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0, -1);
		    //0,成功 
		    //2，点不够
		    //3，奖励已经领完 
			if (0 == resultCode) { 
				// Element 1 is reparsed with Gson into an int array. RewardType turns that array
				// into the reward text for the toast.
				int[] exchangeReward = AssetsFileLoader.getInstance().getGson().fromJson(
						ja.optJSONArray(1).toString(), int[].class);
				//奖励展示
				ToastMgr.getInstance().showToast(String.format("兑换成功,获得了%s", RewardType.getRewardInfoByTypeAndNum3(exchangeReward)));
				// The details are redrawn from the current model values after a successful
				// exchange.
				getViewInterface().updateDescript();
			}
			else if (2 == resultCode){
				ToastMgr.getInstance().showToast("财神点不足！");
			}
			else if (3 == resultCode){
				ToastMgr.getInstance().showToast("已经全部领完了！");
			}
			else{
				// Any other code, including the -1 fallback, shows the illegal-operation toast.
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}
