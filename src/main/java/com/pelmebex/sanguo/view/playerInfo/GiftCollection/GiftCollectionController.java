/*
 * Drives the gift collection view. On each attach it binds its BindProcessor and requests activity
 * gift data with message 8501 and argument 3400, expecting the reply on 18501. The reply's model
 * array is parsed with Gson and handed to the view. Local messages -5600 and -5611 remove entries
 * from the view's list. On detach, message -5612 goes to the main thread if the view's list is
 * empty, and then all bindings are dropped.
 */
package com.pelmebex.sanguo.view.playerInfo.GiftCollection;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftCollectionModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class GiftCollectionController extends
		GameViewControllerBase<IGiftCollection> {

	public GiftCollectionController(IGiftCollection view) {
		super(view);
	}

	private BindProcessor _BindProcessor = new BindProcessor();
	private BindManager _BindManager = new BindManager(_BindProcessor);

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// The bindings are made before the request goes out, so the 18501 reply has a handler
		// waiting.
		_BindManager.bindIBindableToMessage(_BindProcessor);
		_BindManager.bindIBindableToData(_BindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(8501, new Object[] { 3400 }),
				18501);
	}

	/**
	 * 从窗口移除的时候执行的函数
	 */
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Runs before unbindAll and only reads the view's list.
		dealIconInMainCity();
		_BindManager.unbindAll();
	}

	public void dealIconInMainCity() {
		// getListSize returns true when the list has entries, so the message is sent only when the
		// list is empty.
		if (!getViewInterface().getListSize()) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-5612));
		}
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		// 自定义礼包活动信息返回
		@BindToMessage(18501)
		public void Receive_activity_gift_set_info_resq(Message msg) {
			JSONArray response = (JSONArray) msg.obj;
			// 返回码
			int ret = response.optInt(0);
			// On code 0, element 1 is expected to be an array of items, and its string form is
			// parsed by Gson into model objects.
			if (ret == 0) {
				JSONArray response1 = response.optJSONArray(1);
				UserDefineGiftCollectionModelData[] m_UserDefineGiftBagModelDatas = GameModel
						.getGson().fromJson(
								response1.toString(),
								UserDefineGiftCollectionModelData[].class);
				getViewInterface().setUserDefineGiftBagModelDatas(
						m_UserDefineGiftBagModelDatas);
			}
		}

		@BindToMessage(-5600)
		public void receive_USER_DEFINE_GIFT_BAG_ICON_GONE(Message msg) {
			getViewInterface().setUserDefineIconGone();
		}

		@BindToMessage(-5611)
		public void receive_USER_DEFINE_GIFT_COLLECTION_ITEM_GONE(Message msg) {
			// msg.obj carries the activity id as an Integer and is unboxed here.
			int actionId = (Integer) msg.obj;
			getViewInterface().setUserGone(actionId);
		}

	};

}
