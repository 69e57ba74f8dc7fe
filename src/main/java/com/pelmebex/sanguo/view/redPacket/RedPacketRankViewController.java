/*
 * Drives the ranking tab. The constructor sends three requests to the server. The bound processor
 * handles the player-info reply (18708) and the ranking-list reply (18709) by calling back into
 * the view. These handlers are active only between attach and detach, when the bind manager binds
 * and then unbinds the processor.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.redPacket.RedPacketRankModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

/**
 * @brief 红包：财神榜单
 *
 */
public class RedPacketRankViewController extends GameViewControllerBase<IRedPacketRankView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public RedPacketRankViewController(IRedPacketRankView view) {
		super(view);
		
		GameModel.getInstance().getModelDataRoot().getRedPacketPlayerInfoModelData();	
		
		// The second argument is the reply message id; 18708 and 18709 match the @BindToMessage
		// handlers below.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8707), 18707);
		
		//获取我的信息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8708), 18708);
		
		//排行榜列表 
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8709), 18709);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Pairs with unbindAll in onViewDetachedFromWindow, so replies reach the view only while
		// it is attached.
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
		
		/**
		 *  广播：我的信息返回
		 */
		@BindToMessage(18708)
		public void receiver_activity_treasure_god_player_info_resp(Message msg) {
			JSONArray buffer = (JSONArray) msg.obj;
			// Element 0 is the result code. A missing code defaults to -1 and is treated like any
			// other non-zero failure, which leaves the view unchanged.
			int result = buffer.optInt(0, -1);
			if (0 == result) {
				getViewInterface().updatePlayerInfo();
			}
		}
		
		/**
		 *  广播：获取排行榜列表返回
		 */
		@BindToMessage(18709)
		public void receiver_activity_ranking_list_record_resp(Message msg) {
			JSONArray buffer = (JSONArray) msg.obj;
			int result = buffer.optInt(0, -1);
			if (0 == result) {
				// Element 1 holds the ranking entries as a JSON array, which Gson maps in order
				// into RedPacketRankModelData objects.
				JSONArray array = buffer.optJSONArray(1);
				RedPacketRankModelData[] list = AssetsFileLoader.getInstance().getGson().fromJson(array.toString(), RedPacketRankModelData[].class);
				getViewInterface().updateRanking(list);
			}
		}
	}

}
