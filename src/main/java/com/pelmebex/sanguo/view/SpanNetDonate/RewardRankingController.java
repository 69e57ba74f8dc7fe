/*
 * Turns the server's reply to a donation reward claim into a toast. The constructor wraps a
 * private BindProcessor in a BindManager. Attaching binds it to data and messages, and detaching
 * calls unbindAll, so message 18905 reaches the handler while the view is attached.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import org.json.JSONArray;

public class RewardRankingController extends GameViewControllerBase<IRewardRanking>{

	private BindManager _bindManager;
	private BindProcessor _bindProcessor = new BindProcessor(); 
	
	public RewardRankingController(IRewardRanking view) {
		super(view);
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
		// Bindings are made on first attach and again on each attach, as unbindAll on detach
		// releases them.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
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
			// Always reports valid, so the attach and detach calls alone govern when the handler
			// is live.
			return true;
		}
		
		@BindToMessage(18905)
		public void recive_activity_get_donate_reward_resp(Message msg){
			// Element 0 of the reply is a result code. On success, element 1 is a list of [type,
			// amount] pairs.
			JSONArray array = (JSONArray)msg.obj;
			int result = array.optInt(0);
			if(result==0){
				JSONArray itemArray = array.optJSONArray(1);
				String message = "";
				// Gson reads the pair list into int[][]: column 0 is the reward type and column 1
				// is the amount.
				int[][] itemInfo = GameModel.getGson().fromJson(itemArray.toString(), int[][].class);
				for(int i = 0 ; i < itemInfo.length ; i++){
					// Each entry is the amount followed by the reward name, with commas between
					// entries and none after the last. For example, [[a,500],[b,20]] becomes
					// "500<name a>,20<name b>".
					message = message + (i!=(itemInfo.length-1)?(itemInfo[i][1]+RewardType.getRewardInfoByTypeAnd(itemInfo[i][0])+","):(itemInfo[i][1]+RewardType.getRewardInfoByTypeAnd(itemInfo[i][0])));
				}
				ToastMgr.getInstance().showToast(String.format("获得了%1$s",message));
			}
			// Codes 1, 2, 3 and -1 each show a fixed message. Any other code shows nothing.
			if(result==1){
				ToastMgr.getInstance().showToast("捐献时间还没结束");
			}
			if(result==2){
				ToastMgr.getInstance().showToast("无奖励领取");
			}
			if(result==3){
				ToastMgr.getInstance().showToast("已领取奖励");
			}
			if(-1==result){
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
	}
}
