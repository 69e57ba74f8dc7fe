/*
 * Opens the red-packet screens in response to bound messages. Message -8400 builds a three-tab
 * card as the main window, -8401 shows the exchange layout as a child window, and both -8402 and
 * the server reply 18711 show RedPacketTipsView as a popup. The two popup paths differ only in
 * where the model comes from: the message object for -8402, and the JSON reply for 18711.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.redPacket.RedPacketInfoModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.PageCard;

import org.json.JSONArray;

public class RedPacketViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	/**
	 * 显示　红包活动
	 */
	@BindToMessage(-8400)
	public void onRED_PACKET_SHOW(Message msg) {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		// The third argument is the tab index, 0 to 2; only the first card is passed true.
		pageCard.addCard("欢乐红包", R.layout.red_packet_send, 0, true);
		pageCard.addCard("疯抢前线", R.layout.red_packet_frontline, 1, false);
		pageCard.addCard("财神榜单", R.layout.red_packet_rank, 2, false);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
	
	/**
	 * 显示　财神兑换
	 */
	@BindToMessage(-8401)
	public void onRED_PACKET_EXCHANGE_SHOW(Message msg) {
		LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.red_packet_exchange, null);
		GameMain.getInstance().getGameStage().setChildWindow(view, true);
	}
	
	/**
	 * 显示　红包提示
	 */
	@BindToMessage(-8402)
	public void onRED_PACKET_TIPS(Message msg) {
		LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
		// This cast needs the tips layout's root to be a RedPacketTipsView. The model is set after
		// inflation so that its child views already exist.
		RedPacketTipsView view = (RedPacketTipsView) inflater.inflate(R.layout.red_packet_tips, null);
		// The sender must put a RedPacketInfoModelData in msg.obj.
		RedPacketInfoModelData models = (RedPacketInfoModelData)msg.obj;
		view.setRedPacketInfoModelData(models);
		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}

	
	/**
	 * 财神红包，活动点击效果
	 */
	@BindToMessage(18711)
	public void onReceiverActivity_single_my_red_envelope_resp(Message msg) {
		JSONArray buffer = (JSONArray) msg.obj;
		int result = buffer.optInt(0, -1);
		// Only result 0 shows the popup. Element 1 is the packet as a JSON object, which Gson maps
		// onto RedPacketInfoModelData.
		if (result == 0) {
			LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
			RedPacketTipsView view = (RedPacketTipsView) inflater.inflate(R.layout.red_packet_tips, null);
			RedPacketInfoModelData models = AssetsFileLoader.getInstance().getGson().fromJson(buffer.optJSONObject(1).toString(), RedPacketInfoModelData.class);
			view.setRedPacketInfoModelData(models);
			GameMain.getInstance().getGameStage().setPopupWindow(view, true);
		}
	}

}
