/*
 * Loads privy council data from the server whenever its view is attached and passes the parsed
 * results to the view. Each attach binds the inner processor to data and messages, then requests
 * 8801. Replies tagged 18801 carry the full council and replies tagged 18804 carry department
 * levels; each is parsed with Gson and handed to the view. Detaching unbinds everything, so
 * replies stop reaching the view until the next attach.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;
import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class PrivyCouncilController extends GameViewControllerBase<IPrivyCouncil>{

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Built from _bindProcessor, so that field must stay declared above this one; field
	 * initializers run in textual order, and swapping them would pass null.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public PrivyCouncilController(IPrivyCouncil viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The request is sent after binding, so the 18801 handler below is already registered; the
		// 18801 argument matches that handler's tag.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8801), 18801);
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
		
		@BindToMessage(18801)
		public void receiver_all_resource_info_resp(Message msg)
		{	
			JSONArray  info = (JSONArray) msg.obj;
			// Element 0 is a status code. A missing or non-numeric one becomes -1, so only an
			// explicit 0 leads to parsing element 1.
			int code = info.optInt(0, -1);
			
			if(0 == code){
				
				String json = info.optJSONObject(1).toString();
				
				ProvyCouncilModel model = AssetsFileLoader.getInstance().getGson().fromJson(json,ProvyCouncilModel.class);
				getViewInterface().updateData(model);
				}
			}
		
		@BindToMessage(18804)
		public void receiver_privy_council_update_departments_info_resp(Message msg){
			
			JSONArray  info = (JSONArray) msg.obj;
			int levelcode = info.optInt(0, -1);
			
			if(0 == levelcode)
			{
				String json = info.optJSONObject(1).toString();
				
				ProvyDepartmentModel model = AssetsFileLoader.getInstance().getGson().fromJson(json,ProvyDepartmentModel.class);
				
				// Only reached on code 0; element 1 must be a JSON object, since its toString
				// result is parsed directly.
				getViewInterface().updateLevelData(model);
			}
		}
		
	}
}
