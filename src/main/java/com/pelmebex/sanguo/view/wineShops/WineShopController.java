/*
 * Drives the wine-shop screen from server replies. When the view attaches, the controller
 * registers its inner handler object for data and messages, then sends request 8601. The handler
 * bound to 18601 turns the reply into a model and passes it to the view's setData. The handlers
 * for 18602 and 18603 replies show toasts naming the wine gained. Detaching the view removes every
 * binding.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.wineShop.wineShopModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class WineShopController extends GameViewControllerBase<IWineShop>{
	/**
	 * Tag for the 18601 handler's log line; the other handlers log under fixed strings.
	 */
	private final String TAG = WineShopController.class.getName();
	
	/**
	 * One processor instance holds all the handlers, and the manager below is built around it, so
	 * bind and unbind calls act on the same object.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	
	public WineShopController(IWineShop inter) {
		super(inter);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Once unbound, server replies no longer reach a view that is off screen.
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		// Binding comes before the request so the 18601 handler is already registered when the
		// reply arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8601), 18601);
	}

	/**
	 * Each annotated method receives the message whose id it names; isBindValid always returns
	 * true, so the handlers stay bound until unbindAll runs.
	 */
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(18601)
		public void revice_update_player_wine_info_resp(Message msg){
			// Reply layout: index 0 is a result code and index 1 is the model as a JSON object;
			// Gson rebuilds it. Any non-zero result is ignored.
			JSONArray ja = (JSONArray) msg.obj;
			Log.e(TAG, ja.toString());
			int result = ja.optInt(0);
			if(result == 0) {
				wineShopModel _shopModel = GameModel.getGson().fromJson(ja.optJSONObject(1).toString(),wineShopModel.class);
				getViewInterface().setData(_shopModel);
			}
		}
		
		@BindToMessage(18602)
		public void revice_find_wine_resp(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			Log.e("find_wine_resp", ja.toString());
			// Reply layout: [result, doubled flag, wine index, amount]. For example, [0,true,1,40]
			// shows "2倍暴击,获得40杜康酒". An index outside 0–2 leaves the name empty.
			int result = ja.optInt(0);
			if(result == 0) {
				String name = "";
				switch (ja.optInt(2)) {
				case 0:
					name ="青梅酒";
					break;
				case 1:
					name ="杜康酒";
					break;
				case 2:
					name ="九酝春";
					break;
				}
				if(ja.optBoolean(1)){
					ToastMgr.getInstance().showToast(String.format("2倍暴击,获得%1$s%2$s",ja.optInt(3),name));
				}else{
					ToastMgr.getInstance().showToast(String.format("获得%1$s%2$s",ja.optInt(3),name));
				}
			}
		}
		
		@BindToMessage(18603)
		public void revice_exchange_wine_resp(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			Log.e("exchange_wine_resp", ja.toString());
			int result = ja.optInt(0);
			if(result == 0) {
				String name = "";
				// Reply layout: [result, wine index, amount]. For example, [0,2,1] shows
				// "获得1个九酝春".
				switch (ja.optInt(1)) {
				case 0:
					name ="青梅酒";
					break;
				case 1:
					name ="杜康酒";
					break;
				case 2:
					name ="九酝春";
					break;
				}
				ToastMgr.getInstance().showToast(String.format("获得%1$s个%2$s",ja.optInt(2),name));
			}
		}
	}

}
