/*
 * Keeps the donate view in step with the server. On each attach it binds its inner processor and
 * requests council data, and detaching unbinds. Replies tagged 18801 update the view's council
 * model, 18001 asks the view to refresh all resources, and 18803 reports a donation result. A
 * successful donation requests resources again, so an 18001 reply follows, and it toasts the
 * reward.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class PrivyDonateController extends GameViewControllerBase<IPrivyDonateView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Takes _bindProcessor, so that field must stay declared first; initializers run in textual
	 * order.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public PrivyDonateController(IPrivyDonateView viewInterface) {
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
		public void receiver_privy_council_update_player_info_resp(Message msg)
		{	JSONArray  info = (JSONArray) msg.obj;
				// A missing or non-numeric code becomes -1, so only an explicit 0 updates the
				// view.
				int code = info.optInt(0, -1);
				if(0 == code){	
					String json = info.optJSONObject(1).toString();
					ProvyCouncilModel model = AssetsFileLoader.getInstance().getGson().fromJson(json,ProvyCouncilModel.class);
					getViewInterface().updateData(model);
				}
		}
		 
	
		
		@BindToMessage(18001)
		public void receiver_all_resource_info_resp(Message msg)
		{	JSONArray  info = (JSONArray) msg.obj;

			// Unlike the 18801 handler, optInt here defaults to 0, so a missing or non-numeric
			// code counts as success.
			int code = info.optInt(0);
			if(code == 0){
				getViewInterface().setAllResource();
			}
		}
		@BindToMessage(18803)
		public void receiver_privy_council_donate_resp(Message msg)
		{	JSONArray  info = (JSONArray) msg.obj;	
			    // Also defaults to 0, so a reply without a code takes the success path.
			    int code = info.optInt(0);
				if(code == 0){
                   // the reward is the first of the three resources with a positive amount
                   String str;
                   int num;
                  // For info [0, 0, 5, 0] the second branch wins with num 5; if elements 1 and 2
                  // are both zero or less, the last branch applies even when element 3 is zero.
                  if(info.optInt(1)>0){
                	  str="兵牌";
                	  num=info.optInt(1);
                  }else if(info.optInt(2)>0){
                	  str="帅印";
                	  num=info.optInt(2);
                  }else{
                	  str="玉玺";
                	  num=info.optInt(3);
                  }
                  Log.e("18803", "=============================");
				    // Refreshes resources; the reply returns to the 18001 handler above, which
				    // calls setAllResource.
				    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8001), 18001);
	      		 	ToastMgr.getInstance().showToast(String.format("获得了</font><font color='#e0a338'> %1$s</font>%2$s", num,str));
				}
				// Code 1 requests nothing and only has the view show its own toast.
				if(code == 1){
					getViewInterface().ShowToase();
				}
		}
		
	}
}
