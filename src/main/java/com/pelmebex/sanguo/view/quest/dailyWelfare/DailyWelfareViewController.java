package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

/**
 * Shows the player's login rewards on every attach, and the rewards of a claimed day (reply
 * 13404 [0, [[type, id or amount(, level)], ...]]; the server pushes the new welfare data first).
 */
public class DailyWelfareViewController extends GameViewControllerBase<IDailyWelfareView> {
	/** Claims a login day's reward: [3404, day index]. */
	public static final int GET_REWARD_REQ = 3404;
	public static final int GET_REWARD_RESP = 13404;

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public DailyWelfareViewController(IDailyWelfareView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The login progress is scaled by its background's width, which the view has once laid out.
		((View) getViewInterface()).post(new Runnable() {
			@Override
			public void run() {
				getViewInterface().updateView(GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData());
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(GET_REWARD_RESP)
		public void receive_get_reward_resp(Message msg) {
			JSONArray reply = (JSONArray) msg.obj;
			if (reply.optInt(0) == 0) {
				getViewInterface().updateView(GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData());
				getViewInterface().showGetRewardTips(
						GameModel.getGson().fromJson(reply.optJSONArray(1).toString(), int[][].class));
			}
		}
	}
}
