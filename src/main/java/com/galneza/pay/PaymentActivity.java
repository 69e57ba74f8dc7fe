/*
 * Data flows one way. onCreate takes Sjyx.payInfo, prepare() loads the order into the PayRequest
 * singleton, and every later request goes through that singleton and answers on handler, which
 * answer() routes by code. The chosen method, sub-type and amount live in configs, sub and amount:
 * choose, chooseSub and chooseValue must run in that order, since each reads what the one before
 * set. Cell highlights are kept as drawable ids in subBg and valueBg, which are handed to the grid
 * adapters.
 */
package com.galneza.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.user.ResultAndMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 充值界面: the order that Sjyx.payment hands over, the platform's pay methods
 * (Common/Pay/GetConfig), a method's sub-types and amounts, and the chosen one's request through
 * PayRequest. The answers come back on the handler under PayRequest's codes: a pay page opens in
 * the web view, the others show in a ResultDialog. Closing the screen tells Sjyx.payListener.
 */
public class PaymentActivity extends Activity implements View.OnClickListener {
	/** Whether the chosen method takes an amount the player types (GridValueAdpre's edit cell). */
	public static boolean isOtherMoney;
	/** The chosen method's isClose: "1" leaves the result dialog only its first button. */
	public static String ifColse = "0";
	/**
	 * Shown for both failure codes, 1 and 11.
	 */
	private static final String NET_FAIL = "网络连接失败，请检查您的网络连接";

	private SjyxPaymentInfo info;
	private String amount;
	private List<PayConfig> configs;
	private final List<PayName> names = new ArrayList<>();
	private List<PaySub> subs;
	private PaySub sub;
	private List<YeePayBind> binds;
	private final SparseIntArray subBg = new SparseIntArray();
	private final SparseIntArray valueBg = new SparseIntArray();
	private CardAdpre cardAdpre;
	private GridValueAdpre valueAdpre;
	private GridView subGrid, valueGrid;
	private View body, card;
	private EditText cardNum, cardPwd;
	private TextView orderText, infoText;
	private WebView web;
	private ResultDialog resultDialog;
	private YeepayDialog yeepayDialog;

	/**
	 * Bound to the main looper so answer() runs on the UI thread; messages that arrive while the
	 * screen is finishing are dropped, so no dialog opens on a closing activity.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				answer(msg.what, msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "sjpayment", "layout"));
		// Sjyx.payment must set payInfo before it starts this screen; with a null info, the next
		// line throws.
		info = Sjyx.payInfo;
		// The amount the player may change; the order object keeps its own amount.
		amount = info.getAmount();
		ListView payList = (ListView) find("pay_list");
		subGrid = (GridView) find("pay_sub_grid");
		valueGrid = (GridView) find("pay_value_grid");
		body = find("pay_body");
		card = find("pay_card");
		cardNum = (EditText) find("pay_card_num");
		cardPwd = (EditText) find("pay_card_pwd");
		orderText = (TextView) find("pay_order");
		infoText = (TextView) find("pay_info");
		web = (WebView) find("pay_web");
		find("pay_back").setOnClickListener(this);
		find("pay_confirm").setOnClickListener(this);
		find("pay_desc").setOnClickListener(this);
		cardAdpre = new CardAdpre(this, names);
		payList.setAdapter(cardAdpre);
		payList.setOnItemClickListener((parent, view, position, id) -> choose(position));
		subGrid.setOnItemClickListener((parent, view, position, id) -> chooseSub(position));
		valueGrid.setOnItemClickListener((parent, view, position, id) -> chooseValue(position));
		showOrder();
		prepare();
		// Runs after prepare(), so PayRequest already holds the order; the method list comes back
		// as code 12.
		PayRequest.get().initRequest(null);
	}

	private View find(String name) {
		return findViewById(AppConfig.resourceId(this, name, "id"));
	}

	/**
	 * Returns the resource id of the highlighted or the plain cell background.
	 */
	private int drawable(boolean chosen) {
		return AppConfig.resourceId(this, chosen ? "sjcard_type_click" : "sjcard_type", "drawable");
	}

	private void showOrder() {
		// amount must be a whole number: Long.parseLong throws on "" or "10.5". Example: amount
		// "6" with multiple 10 shows 6元 and then 60 followed by getGameMoney().
		orderText.setText("订单号：" + info.getBillNo() + "  金额：" + amount + "元（"
				+ Long.parseLong(amount) * info.getMultiple() + info.getGameMoney() + "）");
	}

	/** Hands the order, as it stands, to PayRequest; its answers come to this screen's handler. */
	private void prepare() {
		PayRequest pay = PayRequest.get();
		// Both handleData overloads run back to back, and only the second passes the sub-type's
		// pay type ("" before one is chosen).
		pay.handleData(this, info.getAppId(), info.getAppKey(), info.getBillNo(), info.getUid(), amount,
				info.getServerId(), "", info.getExtraInfo(), info.getSubject(), info.getIsTest(), "", "", "", handler);
		pay.handleData(this, info.getAppId(), info.getAppKey(), info.getBillNo(), info.getUid(), amount,
				info.getServerId(), "", info.getExtraInfo(), info.getSubject(), info.getIsTest(), handler,
				sub == null ? "" : sub.getPaytype());
	}

	@SuppressWarnings("unchecked")
	private void answer(int what, Object obj) {
		// The codes come from PayRequest; a code not listed here is ignored.
		switch (what) {
		case 1:
		case 11:
			Toast.makeText(this, NET_FAIL, Toast.LENGTH_SHORT).show();
			break;
		case 12:
			SjPayConfig config = (SjPayConfig) obj;
			// On failure, the platform's message is toasted and the method list stays empty.
			if (config.isResult()) {
				showMethods(config.getPayList());
			} else {
				Toast.makeText(this, config.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 13:
		case 18:
		case 21:
			showResult((String) obj);
			break;
		case 14:
			// Code 14 lists the bound cards; picking one closes the dialog and pays with that
			// card's bindId.
			binds = (List<YeePayBind>) obj;
			yeepayDialog = new YeepayDialog(this, AppConfig.resourceId(this, "Sj_MyDialog", "style"), binds,
					info.getOritation(), this::onYeepayButton, (parent, view, position, id) -> {
						yeepayDialog.dismiss();
						PayRequest.get().yeepayList(null, binds.get(position).getBindId());
					});
			yeepayDialog.show();
			break;
		case 17:
			showWeb(((YeePayOnekeyPay) obj).getUrl());
			break;
		case 26:
			showWeb(((MoPay) obj).getPayUrl());
			break;
		case 29:
			showWeb(((AliPayMessage) obj).getCallback());
			break;
		case 20:
		case 22:
		case 33:
		case 101:
			showResult(((AliPayMessage) obj).getMessage());
			break;
		case 34:
		case 102:
			AliPayMessage add = (AliPayMessage) obj;
			// 102 labels the platform coin balance, 34 the recharge bonus.
			infoText.setText((what == 102 ? "平台币余额：" : "充值赠送：") + add.getAddMoney() + "  " + add.getRemark());
			break;
		case 35:
			ResultAndMessage desc = (ResultAndMessage) obj;
			showResult(desc.getResult() ? desc.getData() : desc.getMessage());
			break;
		case 100:
			// Code 100 comes from GridValueAdpre's typed-amount cell. Passing -1 unhighlights
			// every fixed value, the adapter flag is reset and the order line shows the typed
			// money.
			amount = ((OtherMoney) obj).getMoney();
			mark(valueBg, sub.getMoneyList().size(), -1);
			valueAdpre.setFlag(false);
			valueAdpre.notifyDataSetChanged();
			showOrder();
			break;
		}
	}

	private void showMethods(List<PayConfig> list) {
		configs = list;
		// names mirrors configs by index, so a list position maps straight to its config.
		for (PayConfig c : list) {
			names.add(new PayName(c.getClassName()));
		}
		cardAdpre.notifyDataSetChanged();
		if (!list.isEmpty()) {
			// Picks the first method at once, so sub and the amount grid are set before any
			// confirm.
			choose(0);
		}
	}

	/** A method with no sub-types is its own one sub-type. */
	private void choose(int position) {
		// Exactly one row ends with state 1.
		for (int i = 0; i < names.size(); i++) {
			names.get(i).setState(i == position ? 1 : 0);
		}
		cardAdpre.notifyDataSetChanged();
		PayConfig c = configs.get(position);
		ifColse = c.getIsClose();
		subs = c.getPaySubs();
		subGrid.setVisibility(subs == null ? View.GONE : View.VISIBLE);
		if (subs == null) {
			PaySub own = new PaySub();
			own.setClassname(c.getClassName());
			own.setPaytype(c.getPayType());
			own.setPayclass(c.getPayClass());
			own.setSelectmoney(c.getSelectMoney());
			own.setIsFixMoney(c.getIsfixMoney());
			own.setUnit(c.getUnit());
			own.setRate(c.getRate());
			// singletonList is immutable, which is enough because subs is only read.
			subs = Collections.singletonList(own);
		}
		subGrid.setAdapter(new GridCardAdpre(this, subs, subBg));
		// Each time a method is picked, the first sub-type is chosen again.
		chooseSub(0);
	}

	private void chooseSub(int position) {
		sub = subs.get(position);
		mark(subBg, subs.size(), position);
		((BaseAdapter) subGrid.getAdapter()).notifyDataSetChanged();
		String cls = sub.getPayclass();
		// The card number and password fields appear only for YeePay and Pay19, and pay() checks
		// them only while visible.
		card.setVisibility("YeePay".equals(cls) || "Pay19".equals(cls) ? View.VISIBLE : View.GONE);
		infoText.setText("");
		if ("Platform".equals(cls) || "givePlatform".equals(cls)) {
			// Asks with "1" for Platform and "2" for givePlatform; the answer fills infoText,
			// which was cleared just above.
			PayRequest.get().getMyAdd(null, amount, info.getUid(), info.getAppKey(), "Platform".equals(cls) ? "1" : "2");
		}
		isOtherMoney = !"1".equals(sub.getIsFixMoney());
		SparseArray<String> values = new SparseArray<>();
		List<Integer> money = sub.getMoneyList();
		int chosen = -1;
		for (int i = 0; i < money.size(); i++) {
			values.put(i, money.get(i) + sub.getUnit());
			// Highlights the value equal to the current amount: amount "50" in [10, 50, 100] marks
			// index 1, and no match leaves none marked with amount unchanged.
			if ((money.get(i) + "").equals(amount)) {
				chosen = i;
			}
		}
		mark(valueBg, money.size(), chosen);
		valueAdpre = new GridValueAdpre(this, values, valueBg, handler, sub.getUnit(), sub.getRate());
		valueGrid.setAdapter(valueAdpre);
	}

	private void chooseValue(int position) {
		// Positions at or past the list's end are the typed-amount cell, which reports through
		// code 100 instead.
		if (position < sub.getMoneyList().size()) {
			amount = sub.getMoneyList().get(position) + "";
			mark(valueBg, sub.getMoneyList().size(), position);
			valueAdpre.notifyDataSetChanged();
			showOrder();
		}
	}

	private void mark(SparseIntArray bg, int count, int chosen) {
		// Cleared first, so entries from a longer earlier list don't linger; chosen -1 marks none.
		bg.clear();
		for (int i = 0; i < count; i++) {
			bg.put(i, drawable(i == chosen));
		}
	}

	/** Sends the chosen method's request; the prepaid cards need their number and password. */
	private void pay() {
		// Runs prepare() again, so the request carries the amount and sub-type chosen now.
		prepare();
		PayRequest pay = PayRequest.get();
		String cls = sub.getPayclass();
		String num = cardNum.getText().toString().trim();
		String pwd = cardPwd.getText().toString().trim();
		// An empty card number is reported before an empty password; a class not listed below
		// sends nothing.
		if (card.getVisibility() == View.VISIBLE && (num.isEmpty() || pwd.isEmpty())) {
			Toast.makeText(this, num.isEmpty() ? "请输入卡号!" : "请输入密码!", Toast.LENGTH_SHORT).show();
		} else if ("YeePay".equals(cls)) {
			pay.yeepay(null, sub.getPaytype(), num, pwd);
		} else if ("Pay19".equals(cls)) {
			pay.to19pay(null, sub.getPaytype(), num, pwd);
		} else if ("AlipayQuick".equals(cls)) {
			pay.alipayQuick(null);
		} else if ("AlipayQuickWap".equals(cls)) {
			pay.alipayWebRequest(null);
		} else if ("Yeepay".equals(cls)) {
			pay.yeepayOneKey(null);
		} else if ("Mo9Pay".equals(cls)) {
			pay.mo9Pay(null);
		} else if ("VnetonePay".equals(cls)) {
			pay.Sms(null);
		} else if ("Platform".equals(cls)) {
			pay.pingtaibiPay(null);
		} else if ("givePlatform".equals(cls)) {
			pay.addpay(null, sub.getPaytype());
		}
	}

	/** The bound-card dialog's buttons: pay with a new card on the web page, or close. */
	private void onYeepayButton(View v) {
		yeepayDialog.dismiss();
		// Only turnToWeb starts a request; the other button just closes the dialog.
		if (v.getId() == AppConfig.resourceId(this, "turnToWeb", "id")) {
			PayRequest.get().yeepayWeb(null);
		}
	}

	private void showResult(String text) {
		resultDialog = new ResultDialog(this, AppConfig.resourceId(this, "Sj_MyDialog", "style"), text, true, v -> {
			resultDialog.dismiss();
			// resultbutton_e closes the whole screen; any other button closes only the dialog.
			if (v.getId() == AppConfig.resourceId(this, "resultbutton_e", "id")) {
				finish();
			}
		});
		resultDialog.show();
	}

	private void showWeb(String url) {
		body.setVisibility(View.GONE);
		web.setVisibility(View.VISIBLE);
		// Scripts are turned on for the pay pages, which load into this in-screen web view.
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "pay_back", "id")) {
			finish();
		} else if (v.getId() == AppConfig.resourceId(this, "pay_confirm", "id")) {
			pay();
		} else {
			// pay_desc is the only other view with this listener; its answer comes back as code
			// 35.
			PayRequest.get().getPlatformDesc(null);
		}
	}

	/** Back leaves a pay page for the pay methods, else closes the screen. */
	@Override
	public void onBackPressed() {
		// While a pay page shows, back returns to the method panel instead of leaving.
		if (web.getVisibility() == View.VISIBLE) {
			web.setVisibility(View.GONE);
			body.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Sjyx.payListener != null) {
			// Runs on every close with the bill number, whether or not any payment was made; the
			// call carries no result.
			Sjyx.payListener.onSuccess(info.getBillNo());
		}
	}
}
