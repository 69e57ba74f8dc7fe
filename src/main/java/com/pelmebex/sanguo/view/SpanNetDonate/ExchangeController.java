/*
 * Routes reply 18906 to the exchange view while the view is attached: the inner processor's
 * handler is bound through BindManager on attach and released on detach. On result 0 it passes the
 * "pdcn" value of the second array element to upData and shows a success toast. On -1 it shows an
 * error toast, and any other result is ignored.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ExchangeController extends GameViewControllerBase<IExchange> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ExchangeController(IExchange exchangeView) {
		super(exchangeView);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

		// Binding happens on first attachment and again on each attach, as unbindAll on detach
		// releases it.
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

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(18906)
		public void recive_activity_exchange_resource_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			// optInt yields 0 when the first element is missing or not numeric, which sends that
			// case down the success branch.
			int result = ja.optInt(0);
			if (0 == result) {
				// 0－兑换成功
				getViewInterface().upData(
						ja.optJSONObject(1).optInt("pdcn"));
				ToastMgr.getInstance().showToast("兑换成功");
			} else if (-1 == result) {
				// -1－非法操作
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}
