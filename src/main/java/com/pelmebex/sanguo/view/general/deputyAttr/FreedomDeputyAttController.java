/*
 * Controls the secondary-attribute panel. When the view attaches, the controller binds an inner
 * processor to model data and server messages, then requests the panel data with message 8201 and
 * expects reply 18201. Replies 18201, 18203 and 18204 update the view or show toasts, and gold
 * changes refresh the view's gold display. Detaching unbinds everything, so these handlers run
 * only while the view is attached.
 */
package com.pelmebex.sanguo.view.general.deputyAttr;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class FreedomDeputyAttController extends
		GameViewControllerBase<IFreedomDeputyAttr> {

	/**
	 * The same processor is registered for both data and message bindings, so its annotated
	 * methods are the handlers.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public FreedomDeputyAttController(IFreedomDeputyAttr view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Bindings are set up before the request so that the 18201 reply has a handler when it
		// arrives.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine
						.makeProtocolMsg(8201),
				18201);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("pi.gl")
		public void updateGold(int action, int cmd, Object[] eventArg) {
			getViewInterface().updateGold(
					GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getGold());
		}

		@BindToMessage(18201)
		public void receive_upgrade_acient_formation_info_resp(Message msg) {
			JSONArray info = (JSONArray) msg.obj;
			// Index 0 is a result code; only 0 makes index 1 an object that Gson maps into
			// FreedomPositionModleData.
			int result = info.optInt(0);
			if (result == 0) {
				FreedomPositionModleData data = GameModel
						.getGson()
						.fromJson(info.optJSONObject(1).toString(),
								FreedomPositionModleData.class);
				getViewInterface().setFreedomDeputyModleData(data);
			}
		}

		@BindToMessage(18203)
		public void receive_upgrade_acient_formation_accessory_attribute_resp(
				Message msg) {
			JSONArray info = (JSONArray) msg.obj;
			// Codes 3 and 4 are success messages and codes 1 and 2 are failures. Any other code
			// shows nothing.
			int result = info.optInt(0);
			switch (result) {
			case 1:
				ToastMgr.getInstance().showToast(
						"全阵等级未达到要求，无法激活！");
				break;
			case 2:
				ToastMgr.getInstance().showToast(
						"激活失败，金币不够 ");
				break;
			case 3:
				ToastMgr.getInstance().showToast(
						"副属开启成功！");
				break;
			case 4:
				ToastMgr.getInstance().showToast("激活成功");
				break;
			}
		}

		@BindToMessage(18204)
		public void receive_promote_acient_formation_accessory_attribute_resp(
				Message msg) {
			JSONArray info = (JSONArray) msg.obj;
			int result = info.optInt(0);
			if (result == 0) {
				// With the checkbox set, index 1 is read as an int[][] of per-attempt rows for the
				// ten-attempt dialog; otherwise a single success toast is shown.
				if (getViewInterface().getCheckBox()) {
					int[][] data = GameModel.getGson().fromJson(
							info.optJSONArray(1).toString(), int[][].class);
					getViewInterface().showTenDialog(data);
				} else {
					ToastMgr.getInstance().showToast("洗炼成功，属性提升！");
				}
			}
			// Code 0 matches no case here, so a success shows only the branch above; codes 1 to 5
			// each toast a failure reason.
			switch (result) {
			case 1:
				ToastMgr.getInstance().showToast("属性未开启");
				break;
			case 2:
				ToastMgr.getInstance().showToast("炼阵石不足！");
				break;
			case 3:
				ToastMgr.getInstance().showToast("金币不足！");
				break;
			case 4:
				ToastMgr.getInstance().showToast(
						"该副属值已达到上限！");
				break;
			case 5:
				ToastMgr.getInstance().showToast(
						"洗炼失败，属性不变！");
				break;
			}
		}
	}
}
