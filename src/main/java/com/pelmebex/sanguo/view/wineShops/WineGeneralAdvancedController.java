/*
 * Controls the IWineGeneralAdvanced view. On each attach it binds its handler object to model data
 * and server messages, requests wine shop info with protocol 8601, and routes list item taps to
 * setSelcetPostion. Server replies arrive as JSON arrays: index 0 holds a result code, and 0 means
 * success with the payload at index 1. Only success replies reach the view. Any change on the
 * watched ge paths just calls setUpadaNewData(0) so the view redraws from current data. Detach
 * releases every binding.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralList;
import com.pelmebex.sanguo.model.wineShop.wineShopModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class WineGeneralAdvancedController extends
		GameViewControllerBase<IWineGeneralAdvanced> {
	private BindProcess _BindProcess = new BindProcess();
	private BindManager _BindManager = new BindManager(_BindProcess);

	public WineGeneralAdvancedController(IWineGeneralAdvanced view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the request is sent, so the 18601 handler is already registered
		// when the reply comes back.
		_BindManager.bindIBindableToData(_BindProcess);
		_BindManager.bindIBindableToMessage(_BindProcess);
		// The second argument, 18601, matches the message id handled by
		// revice_update_player_wine_info_resp below.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8601),
				18601);
		// A new listener is installed on each attach. Taps only forward the row position to the
		// view through setSelcetPostion.
		getViewInterface().setOnClickItim(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getViewInterface().setSelcetPostion(position);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_BindManager.unbindAll();
	}

	/**
	 * Message handlers read message.obj as a JSONArray with a result code at index 0. Data
	 * handlers ignore the old and new values and only ask the view to refresh.
	 */
	public class BindProcess implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(10838)
		public void receive_hero_new_info_resp(Message message) {
			if (Log.enable) {
				Log.e("GeneralTipsViewController",
						"receive_hero_new_info_resp");
			}
			JSONArray ja = (JSONArray) message.obj;

			// A nonzero code is dropped silently. For [0, {...}] the four values go to the view;
			// for [1] nothing happens.
			int result = ja.optInt(0);
			if (result == 0) {
				JSONObject object = ja.optJSONObject(1);
				// optInt yields 0 for a missing key, so a payload holding only at and wd passes
				// zeros for zd and cd.
				int at = object.optInt("at");
				int wd = object.optInt("wd");
				int zd = object.optInt("zd");
				int cd = object.optInt("cd");
				getViewInterface().setSoldierAbilityAttr(at,wd,zd,cd);
			}
		}

		@BindToMessage(18601)
		public void revice_update_player_wine_info_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			Log.e("revice_update_player_wine_info_resp", ja.toString());
			int result = ja.optInt(0);
			if (result == 0) {
				// The payload object is turned back into text because Gson parses a JSON string
				// here, not the org.json object.
				wineShopModel _shopModel = GameModel.getGson().fromJson(
						ja.optJSONObject(1).toString(),
						wineShopModel.class);
				getViewInterface().setData(_shopModel);
			}
		}

		/**
		 * This controller listens on 10843, while WineGeneralDropController uses 10844. Success
		 * only triggers showToas; the shop data is not re-requested here.
		 */
		@BindToMessage(10843)
		public void revice_exchange_wine_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			Log.e("revice_update_player_wine_info_resp", ja.toString());
			int result = ja.optInt(0);
			if (result == 0) {
				getViewInterface().showToas();
			}
		}
		@BindToData("ge.agl")
		public void update_general_activeList(GeneralList oldValue,
				GeneralList newList, Object[] args) {
			// The new list is used only for its size in the log. Whatever changed, the view is
			// told to refresh with argument 0.
			GeneralList newValue = newList;
			if (Log.enable) {
				Log.e("RecruitController",
						"update_general_activeList newValue.size() : "
								+ newValue.size());
			}
			getViewInterface().setUpadaNewData(0);
		}

		@BindToData("ge.crl")
		public void update_general_canRecruitList(
				IntegerArrayList oldValue, IntegerArrayList newList,
				Object[] args) {
			if (Log.enable) {
				Log.e("RecruitController",
						"update_general_canRecruitList ");
			}
			getViewInterface().setUpadaNewData(0);
		}

		@BindToData("ge.rgl")
		public void update_general_recruitedList(
				IntegerArrayList oldValue, IntegerArrayList newList,
				Object[] args) {
			IntegerArrayList newValue = newList;
			if (Log.enable) {
				Log.e("RecruitController",
						"update_general_recruitedList newValue.size() : "
								+ newValue.size());
			}
			getViewInterface().setUpadaNewData(0);
		}

		@BindToData("ge.gm")
		public void update_general_genNumMax(byte oldValue, byte newValue,
				Object[] args) {
			getViewInterface().setUpadaNewData(0);
			if (Log.enable) {
				Log.e("RecruitController",
						"update_general_genNumMax : "
								+ newValue);
			}
		}

		@BindToData("ge.agl._E")
		public void update_general_activeList_E(General oldValue,
				General newValue, Object[] args) {
			if (Log.enable) {
				Log.e("RecruitController",
						"update_general_activeList_E");
			}
			getViewInterface().setUpadaNewData(0);
		}

		@BindToData("ge.rgl._E")
		public void update_general_recruitedList_E(Integer oldValue,
				Integer newValue, Object[] args) {
			if (Log.enable) {
				Log.e("RecruitController",
						"update_general_recruitedList_E");
			}
			getViewInterface().setUpadaNewData(0);
		}

		@BindToData("ge.rdl._E")
		public void update_general_recruitedDataList_E(
				General oldValue, General newValue,
				Object[] args) {
			if (Log.enable) {
				Log.e("RecruitController",
						"update_general_recruitedDataList_E");
			}
			getViewInterface().setUpadaNewData(0);
		}
	}
}
