/*
 * Connects the official-rank screen to the server. While the view is attached, a private
 * BindProcessor is registered through a BindManager for message and data callbacks. The view's
 * salary button sends request 1601 and its promotion button sends request 1600. Replies arrive as
 * JSONArrays on ids 11601 and 11600, and their first element is a result code, where 0 refreshes
 * the view. The player record is cached on attach and shared by the click handlers and the reply
 * handlers, so attach has to run before either can work. Detaching drops every binding.
 */
package com.pelmebex.sanguo.view.official;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;

public class OfficialViewController extends GameViewControllerBase<IOfficialView> {

	public OfficialViewController(IOfficialView view) {
		super(view);
	}

	/**
	 * The processor must be created before the manager, because the manager's constructor takes it
	 * and field initializers run in declaration order.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public static final String TAG = OfficialViewController.class
			.getSimpleName();

	@Override
	public void onViewDetachedFromWindow() {
		// 解除绑定
		_bindManager.unbindAll();
	}

	/**
	 * Cached on each attach and read by both click listeners and both reply handlers; it stays
	 * null until the first attach.
	 */
	PlayerInfoData playData = null;

	@Override
	public void onViewAttachedToWindow() {
		// 绑定监听
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		super.onViewAttachedToWindow();

		KingOffcialRankList LokingOffcialRankList = GameModel.getInstance()
				.getModelDataRoot().getKingOffcialRankList();

		getViewInterface().setOffGetSalaryBTListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按领俸禄按钮
				// 判断是否已经领取过俸禄
				if (playData.isDrawedSalary()) {
					// If the salary was already drawn, only a local tip is shown and no request is
					// sent.
					getViewInterface().setGetSalaryTip();
				} else {
					// 发送消息到服务器 1601
					GameMain.getInstance()
							.sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(1601),
									11601);
				}
			}
		});

		getViewInterface().setOffPromotedBTListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按升职按钮
				// 判断是否到达最高等级
				if (playData.getOfficialLevel() >= 72) {
					// Level 72 or above counts as the top, so no request is sent. The view records
					// the current level with code 2 in the same slot that the server reply's
					// result code fills.
					ToastMgr.getInstance().showToast("\u6700\u9ad8\u5b98\u804c\u4e86");
					getViewInterface().setOffTip(false);
					getViewInterface().recordOfficeInfo(
							playData.getOfficialLevel(),
							2);
				} else {
					// Reads the next level's entry by index, so the table needs an entry at
					// officialLevel + 1. For example, at level 5 this reads entry 6 and compares
					// its required weiwang with the player's.
					OfficeRaw.OfficeLevelData officeLevelData = OfficeRaw
							.getOfficeLevelDatas()[playData.getOfficialLevel() + 1];
					// 判断威望是否足够
					if (playData.getWeiwang() < officeLevelData
							.getRequireWeiWang()) {
						ToastMgr.getInstance().showToast("\u5a01\u671b\u4e0d\u8db3");
						// Code 1 is recorded locally for too little weiwang, alongside code 2 for
						// the top level.
						getViewInterface().recordOfficeInfo(
								playData.getOfficialLevel(),
								1);
						getViewInterface().setOffTip(false);
					}
					// 否则升级官职
					else {
						// 发送消息到服务器 1600
						GameMain.getInstance()
								.sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(1600),
										11600);
					}
				}
			}
		});

	}

	private class BindProcessor implements IBindable {

		/**
		 * 是否OK
		 */
		@Override
		public boolean isBindValid() {
			// Always returns true, so the bindings stay live until unbindAll runs on detach.
			return true;
		}

		@BindToMessage(11600)
		public void receive_office_levelUp_resp(Message msg) {
			if (Log.enable)
				Log.e("OfficialViewController", "receive_office_levelUp_resp");
			// msg.obj is cast to a JSONArray. optInt(0) returns 0 when the first element is absent
			// or not numeric.
			JSONArray responseData = (JSONArray) msg.obj;
			// 官职升级的返回结果
			int ret = responseData.optInt(0);
			// The level recorded here is read from the shared cached record, before showOfficial
			// runs.
			getViewInterface().recordOfficeInfo(playData.getOfficialLevel(),
					ret);
			switch (ret) {
			case 0:
				// 改变官职等级的视图
				getViewInterface().showOfficial();
				getViewInterface().office_levelUp_award();
				// Reaching level 72 posts local message -207 to the main thread.
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getOfficialLevel() == 72) {
					Message RecruitGuide = MessageFactory
							.creatMessage(-207);
					GameMain.getInstance().sendMsgToMainThread(RecruitGuide);
				}

				// 获取官职等级
				int nTempLevel = playData.getOfficialLevel();
				// Every tenth level (10, 20, through 70) sends that level's name to
				// UnionLoginViewCreator as a message with arg1 set to 105. The first test excludes
				// level 0.
				if (nTempLevel > 0 && nTempLevel % 10 == 0) {
					OfficeRaw.OfficeLevelData officeLevelData = OfficeRaw
							.getOfficeLevelDatas()[nTempLevel];

					String _ChatMsg = officeLevelData.getName();
					Message msg1 = new Message();
					msg1.arg1 = 105;
					msg1.obj = _ChatMsg;
					UnionLoginViewCreator.getInstance().receiveMsg(msg1);
				}
				break;
			default:
				break;
			}
		}

		// 领取俸禄返回结果监听
		@BindToMessage(11601)
		public void receive_office_drawSalary_resp(Message msg) {

			if (Log.enable)
				Log.e("OfficialViewController",
						"receive_office_drawSalary_resp" + (msg == null) + "");

			JSONArray responseData = (JSONArray) msg.obj;
			PlayerInfoData Lol = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData();

			int ret = responseData.optInt(0);
			switch (ret) {
			case 0:
				// 改变官职等级的视图
				getViewInterface().showOfficial();
				// 获取俸禄 salary
				String sSalary = getViewInterface().getSalary();
				ToastMgr.getInstance().showToast(String.format("\u9886\u53d6\u6210\u529f\uff0c\u83b7\u5f97%s\u94f6\u5e01", sSalary));
				break;
			default:
				break;
			}
		}

		/**
		 * Runs when the data under key "kor" changes. The old and new values are only logged, and
		 * just the salary display is refreshed.
		 */
		@BindToData("kor")
		public void update_kingOffcialRankList(KingOffcialRankList oldValue, KingOffcialRankList newValue,
				Object[] attachs) {
			if (Log.enable)
				Log.e(TAG, "update_kingCompetition_offcialRank");

			if (Log.enable)
				Log.i(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().setOffcialSalary();
		}
	};
}
