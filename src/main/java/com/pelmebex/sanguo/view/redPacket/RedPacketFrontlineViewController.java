/*
 * Loads the panel's three record lists. On creation it sends requests 8703, 8704 and 8705 (the
 * last with argument 0), each paired with the reply id of one handler. Every handler checks that
 * element 0 of the reply is 0 and maps element 1 with Gson into a model array. It then passes that
 * array to updateMyRecord, updateGrabRecord or updateSendRecord. 18704 replies map to
 * RedPacketGrabInfoModelData, and the other two map to RedPacketInfoModelData. The handlers
 * receive replies only between the attach binding and the detach unbind.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.redPacket.RedPacketGrabInfoModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketInfoModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class RedPacketFrontlineViewController extends GameViewControllerBase<IRedPacketFrontlineView>{
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public RedPacketFrontlineViewController(IRedPacketFrontlineView viewInterface) {
		super(viewInterface);
		// The requests go out back to back. Each reply updates only its own list, so the order in
		// which replies arrive does not matter.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8703),
				18703);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8704),
				18704);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8705, 0),
				18705);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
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
		
		@BindToMessage(18703)
		public void receiver_activity_my_red_envelope_record_resp(Message msg){
			// Logs the raw message under the tag "star" before it is parsed.
			Log.i("star", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0, -1);
			if (0 == resultCode) { //0表示成功
				// Element 1 holds the record list. It is turned back into text so that Gson can
				// map it into model objects.
				JSONArray jaCampaign = ja.optJSONArray(1);
				RedPacketInfoModelData[] record = AssetsFileLoader.getInstance().getGson()
						.fromJson(jaCampaign.toString(), RedPacketInfoModelData[].class);
				getViewInterface().updateMyRecord(record);
			}
		}
		
		@BindToMessage(18704)
		public void receiver_activity_grab_red_envelope_record_resp(Message msg){
			Log.i("star", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0, -1);
			if (0 == resultCode) { //0表示成功
				// Same parse as the first handler, but into grab-record objects for the grab list.
				JSONArray jaCampaign = ja.optJSONArray(1);
				RedPacketGrabInfoModelData[] record = AssetsFileLoader.getInstance().getGson()
						.fromJson(jaCampaign.toString(), RedPacketGrabInfoModelData[].class);
				getViewInterface().updateGrabRecord(record);
			}
		}
		
		@BindToMessage(18705)
		public void receiver_activity_send_red_envelope_record_resp(Message msg){
			Log.i("star", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0, -1);
			if (0 == resultCode) { //0表示成功
				// Same parse as the first handler, feeding the sent-record list.
				JSONArray jaCampaign = ja.optJSONArray(1);
				RedPacketInfoModelData[] record = AssetsFileLoader.getInstance().getGson()
						.fromJson(jaCampaign.toString(), RedPacketInfoModelData[].class);
				getViewInterface().updateSendRecord(record);
			}
		}
		
	}
}
