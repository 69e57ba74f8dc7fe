/*
 * Drives the quick-hunt view. Each time the view attaches, a nested handler is bound to server
 * messages and protocol 6100 is sent, with its reply expected as message 16100. A successful 16100
 * reply is parsed into model data and handed to the view's init. A 16106 reply shows a toast, and
 * on success it re-sends 6100 so the view refreshes through the same 16100 path. Detaching unbinds
 * every handler, so replies are handled only while the view is attached.
 */
package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuntineLifeQuickController extends
        GameViewControllerBase<IHuntineLifeQuick> {
	
	    /**
	     * One instance is both the manager's constructor argument and the object bound on attach.
	     */
	    private BindProcess _BindProcess = new BindProcess(); 
	    private BindManager _BindManager = new BindManager(_BindProcess);
	
	    public HuntineLifeQuickController(IHuntineLifeQuick quick) {
	        super(quick);
	    }

	    @Override
	    public void onViewFirstAttachedToWindow() {
	        super.onViewFirstAttachedToWindow();
	    }

	    @Override
	    public void onViewAttachedToWindow() {
	        super.onViewAttachedToWindow();
	        // Binding comes before the request so the 16100 reply has a handler when it arrives.
	        _BindManager.bindIBindableToData(_BindProcess);
	        _BindManager.bindIBindableToMessage(_BindProcess);
	        //主动发起协议，获取数据，同步成功，执行数据改变回调
	        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6100), 16100);
	    }

	    @Override
	    public void onViewDetachedFromWindow() {
	        super.onViewDetachedFromWindow();
	        _BindManager.unbindAll();
	    }
	    
	    class BindProcess implements IBindable
	    {

	        @Override
	        public boolean isBindValid() {
	            return true;
	        }
	        
	        @BindToMessage(16100)
	        public void receive_trap_soul_player_info_resp(Message msg) {
				if (Log.enable) {
					Log.e("HuntineLifeQuickController", "receive_trap_soul_player_info_resp");
				}
				// Element 0 holds the result code and element 1 holds the model object.
				JSONArray respArray = (JSONArray)msg.obj;
				int resultCode = respArray.optInt(0);
				if (Log.enable) {
					Log.e("HuntineLifeQuickController", "resultCode[" + resultCode + "]");
				}
				if (resultCode == 0) {	// 成功

					JSONObject modelJson = respArray.optJSONObject(1);
					SevenStarHuntingLifeModelData sevenStarHuntingLifeModelData = GameModel.getGson().fromJson(modelJson.toString(), SevenStarHuntingLifeModelData.class);	

					getViewInterface().init(sevenStarHuntingLifeModelData);
				}
			}
	        
	        @BindToMessage(16106)
			public void receive_quick_trap_soul_resp(Message msg) {
				JSONArray respArray = (JSONArray)msg.obj;
				int resultCode = respArray.optInt(0);
				
				// The two counts come from elements 1 and 2, so [0, 3, 1] reports 3 and 1. The
				// follow-up 6100 request reloads the view.
				if (resultCode == 0) {
					ToastMgr.getInstance().showToast(
							String.format("获得<font color = '#2fa9e8'>蓝命魂%1$s</font>，<font color = '#fd3bdb'>紫命魂%2$s</font>", respArray.optInt(1), respArray.optInt(2))
							);
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6100), 16100);
				}
				
				// Nonzero codes other than -1 show nothing.
				if (resultCode == -1) {
					ToastMgr.getInstance().showToast(
							"正在猎命中，无法快速猎命");
				}
			}
	    }
}
