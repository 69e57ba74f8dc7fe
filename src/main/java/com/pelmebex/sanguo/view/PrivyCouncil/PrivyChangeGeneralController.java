/*
 * Links the change-general view to server messages while it is attached: each attach binds the
 * inner processor to data and messages, and each detach unbinds all. When message 10806 arrives,
 * the processor asks the view to refresh its detail panel.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class PrivyChangeGeneralController extends
		GameViewControllerBase<IPrivyChangeGeneralView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public PrivyChangeGeneralController(IPrivyChangeGeneralView uiView) {
		super(uiView);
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
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		/**
		 * This is the same number the view passes when it requests data for a general missing from
		 * the active list.
		 */
		@BindToMessage(10806)
		public void receiver_recruit_recruited_general_update_resp(Message msg) {
			getViewInterface().updateData();
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
