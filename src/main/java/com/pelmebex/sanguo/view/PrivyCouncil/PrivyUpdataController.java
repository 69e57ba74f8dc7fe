/*
 * Controller for the department upgrade view. Each time the view attaches, it binds BindProcessor
 * and asks the server for resource info with request 8801. The 18801 reply becomes a
 * ProvyCouncilModel through the shared Gson and goes to the view's updateData. The 18802 upgrade
 * reply either tells the view to show its success toast or shows a failure toast. Detaching
 * unbinds everything.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class PrivyUpdataController extends
		GameViewControllerBase<IPrivyUpdataView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	
	public PrivyUpdataController(IPrivyUpdataView viewInterface)
	{
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Sent on every attach, not just the first, so the data is refreshed whenever the view
		// reappears.
		GameMain.getInstance().sendMsgToServer( ProtocolDefine.makeProtocolMsg(8801), 18801 );
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	
	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * 获取各种神器资源信息
		 * @param message
		 */
		@BindToMessage(18801)
		public void receiver_all_resource_info_resp( Message message )
		{
			JSONArray ja = (JSONArray) message.obj;
			// A missing code defaults to -1 and the reply is ignored. Only a result of 0 reaches
			// the view.
			int result =ja.optInt(0, -1);
			if (0== result) 
			{
				String str = ja.optJSONObject(1).toString();
				// Index 1 is re-serialised and mapped onto the model class by the shared Gson.
				ProvyCouncilModel mng = AssetsFileLoader.getInstance().getGson().fromJson(str, ProvyCouncilModel.class);
				getViewInterface().updateData(mng);
			}
		}
		
		/**
		 * 升级部门的结果
		 * @param message
		 */
		@BindToMessage(18802)
		public void receiver_privy_council_upgrade_department_resp( Message message )
		{
			JSONArray ja = (JSONArray) message.obj;
			// optInt without a default yields 0 when index 0 is absent or non-numeric, which takes
			// the success branch.
			int result =ja.optInt(0);
			if (0== result) 
			{
				// The success message is left to the view, while any non-zero code gets the
				// generic failure toast here.
				getViewInterface().ShowToastView();
			}else {
				ToastMgr.getInstance().showToast("升级失败");
			}
		}
		
		
	}

}
