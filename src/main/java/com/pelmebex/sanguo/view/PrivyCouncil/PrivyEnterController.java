/*
 * Controller for the privy council entry view. On each attach it binds BindProcessor to data and
 * messages, then sends request 8804. The 18804 reply is parsed with the shared Gson into
 * ProvyDepartmentModel and passed to the view with its "gh" object. The handlers for replies
 * 18806, 18807 and 18808 only show a success toast. Detaching calls unbindAll on the manager.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class PrivyEnterController extends
		GameViewControllerBase<IPrivyEnterView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public PrivyEnterController(IPrivyEnterView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the request is sent, so the handler is in place when the reply
		// comes back.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// 发送查询信息
		GameMain.getInstance().sendMsgToServer( ProtocolDefine.makeProtocolMsg(8804), 18804 );
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid() {
		// Always reports itself valid, so this processor never marks its own bindings stale.
		return true;
		}
		
		/**
		 * 获取部门建设的信息, 并且获取守卫将领信息
		 * @param message
		 */
		@BindToMessage(18804)
		public void receiver_privy_council_update_departments_info_resp( Message message )
		{
			JSONArray ja = (JSONArray) message.obj;
			// The result code sits at index 0 and the payload at index 1. The default of -1 makes
			// a missing or non-numeric code count as failure.
			int result =ja.optInt(0, -1);
			if (0== result) 
			{
				// The payload object is turned back into text so the shared Gson can map it onto
				// ProvyDepartmentModel.
				String str = ja.optJSONObject(1).toString();
				ProvyDepartmentModel mng = AssetsFileLoader.getInstance().getGson().fromJson(str, ProvyDepartmentModel.class);
				// The "gh" sub-object is handed over as raw JSON alongside the parsed model.
				getViewInterface().updateData(mng, ja.optJSONObject(1).optJSONObject("gh"));
			}
		}
		
		/**
		 * 开启部门职位
		 * @param message
		 */
		@BindToMessage(18808)
		public void receiver_privy_council_open_department_position_resp( Message message )
		{
			JSONArray ja = (JSONArray) message.obj;
			int result =ja.optInt(0, -1);
			if (0== result) 
			{
				// On a non-zero result nothing is shown.
				ToastMgr.getInstance().showToast("开启成功");
			}
		}
		
		
		/**
		 * 一键驻军
		 * @param message
		 */
		@BindToMessage(18807)
		public void receiver_privy_council_auto_dispatch_garrison_resp( Message message )
		{
			JSONArray ja = (JSONArray) message.obj;
			// Here the default is 0, so a reply without a numeric code at index 0 is treated as
			// success.
			int result =ja.optInt(0);
			if (0== result) 
			{
				ToastMgr.getInstance().showToast("一键驻将成功！");
			}
		}
		
		
		/**
		 * 将所有驻守武将撤离
		 * @param message
		 */
		@BindToMessage(18806)
		public void receiver_privy_council_retreat_all_garrison_resp( Message message )
		{
			JSONArray ja = (JSONArray) message.obj;
			int result =ja.optInt(0, -1);
			if (0== result) 
			{
				ToastMgr.getInstance().showToast("所有驻守武将撤离成功！");
			}
		}
	}
}
