/*
 * Shows the player's own donation ranking and the top ranking by binding reply handlers while the
 * view is attached and dropping them on detach. Each handler reads a result code from the reply
 * array, decodes the entries with Gson and passes them to the view interface.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.spanNetDonate.NetDonateplayInfoModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class DonateRankingController extends GameViewControllerBase<IDonateRanking> {

	/**
	 * Declared before the manager, so the manager's field initializer receives an already
	 * constructed processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public DonateRankingController(IDonateRanking view) {
		super(view);
	}

	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		// Binding comes first, so the handler for reply 18903 below is registered before the
		// own-ranking request goes out.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 获取我的排名信息
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(8903, true),
				18903);
	}

	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		// 得到我的排名数据返回
		@BindToMessage(18903)
		public void recive_activity_my_donate_ranking_info_resp(Message msg) {
			// Element 0 is the result code; on 0, element 1 holds the entry array. On 1 the view
			// falls back to its cached list, on -1 a toast is shown, and any other code is
			// ignored.
			JSONArray data = (JSONArray) msg.obj;
			int resultCode = data.optInt(0);
			if (0 == resultCode) {
				Gson gson = GameModel.getGson();
				NetDonateplayInfoModel[] itemModels = gson.fromJson(data.optJSONArray(1).toString(),
						NetDonateplayInfoModel[].class);
				getViewInterface().setMyData(itemModels);
			}else if (1 == resultCode) {
				getViewInterface().setNoData();
			}else if (-1 == resultCode) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		// 得到排行榜前列排名数据返回
		@BindToMessage(18904)
		public void recive_activity_top_donate_ranking_info_resp(Message msg) {
			// The layout is the same as the own-ranking reply, but there is no branch for 1, so
			// every code except 0 and -1 is ignored.
			JSONArray data = (JSONArray) msg.obj;
			int resultCode = data.optInt(0);
			if (0 == resultCode) {
				Gson gson = GameModel.getGson();
				NetDonateplayInfoModel[] itemModels = gson.fromJson(data.optJSONArray(1).toString(),
						NetDonateplayInfoModel[].class);
				getViewInterface().setTopData(itemModels);
			}else if (-1 == resultCode) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}
