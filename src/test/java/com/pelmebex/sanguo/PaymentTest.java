/*
 * Robolectric tests that drive the in-game recharge flow from the main screen's 充值 dialog through
 * the PaymentActivity's method lists, confirm button and result dialogs. Each test logs in as
 * player01 against the scripted SDK platform in setUp, then works the screen through helpers that
 * share host and pay. openPayment must run before any helper that reads pay. Requests are checked
 * by polling the platform for the last JSON body posted to a path. The bill number is read from
 * Sjyx.payInfo, so checks on it hold only after an order has been made.
 */
package com.pelmebex.sanguo;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.pay.PaymentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.pelmebex.sanguo.SdkLoginTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest
{
	/**
	 * Built fresh in setUp and closed in tearDown, so no emulated game or platform state crosses
	 * tests.
	 */
	private GameHost host;
	/**
	 * Set only by openPayment; until then it is null, so text, confirm, answer and payPage need
	 * openPayment first.
	 */
	private PaymentActivity pay;

	@Before
	public void setUp() throws Exception
	{
		// Login follows a fixed order: register the account with the platform, open the login
		// screen, stop automatic login, then tap login with the same credentials and wait up to 10
		// seconds for the game screen.
		host = new GameHost(SdkLoginTest.SCRIPT);
		host.sdkPlatform.addAccount("player01", "secret01");
		SdkLoginTest.openLogin(host);
		SdkLoginTest.stopAutoLogin(host);
		SdkLoginTest.tapLogin(host, "player01", "secret01");
		assertTrue(host.runUntil(SdkLoginTest::inGame, 10000));
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/** The main screen's 充值 with the coin count typed. */
	private void recharge(int coins)
	{
		host.tap("充值");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.msg_dialog_edit)).setText(coins + "");
		d.findViewById(R.id.msg_dialog_confirm).performClick();
		host.step();
	}

	/** Opens the payment screen for 100 coins and waits for the pay methods. */
	private void openPayment()
	{
		recharge(100);
		// Waits for both the activity switch and a non-empty pay_list, because the methods arrive
		// only after the config request is answered.
		assertTrue(host.runUntil(() -> host.top() instanceof PaymentActivity && list("pay_list").getCount() > 0, 5000));
		pay = (PaymentActivity) host.top();
	}

	private AbsListView list(String name)
	{
		// Resolves the id by name against whatever activity is on top, so it only finds payment
		// views while the payment screen is there.
		return (AbsListView) host.top().findViewById(id(host.top(), name));
	}

	private View cell(String list, int position)
	{
		AbsListView l = list(list);
		// Passing null as the recycled view makes the adapter build a new cell from its current
		// data, independent of what the list has laid out.
		return l.getAdapter().getView(position, null, l);
	}

	private void click(String list, int position)
	{
		AbsListView l = list(list);
		// Fires the list's item click listener for that position with a freshly built view and id
		// 0; the step then lets the resulting work run.
		l.performItemClick(cell(list, position), position, 0);
		host.step();
	}

	private String text(View v, String name)
	{
		// Looks the id up against pay rather than the top activity, which also serves views inside
		// dialogs and cells.
		return ((TextView) v.findViewById(id(pay, name))).getText().toString();
	}

	private void confirm()
	{
		// Clears recorded dialogs first so later waits see only dialogs opened by this confirm,
		// not an earlier result dialog.
		ShadowDialog.reset();
		pay.findViewById(id(pay, "pay_confirm")).performClick();
	}

	/** Waits for the answer's dialog and gives its text. */
	private Dialog answer(String expected)
	{
		// Polls up to 5 seconds for a dialog that is showing, then compares the text of its result
		// view with the expected string.
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(expected, ((TextView) d.findViewById(id(pay, "result"))).getText().toString());
		return d;
	}

	private JSONObject sent(String path)
	{
		// getLastBody stays null until the platform gets a request on that path; when a path is
		// posted twice, only the newest body is seen.
		assertTrue(host.runUntil(() -> host.sdkPlatform.getLastBody(path) != null, 5000));
		return host.sdkPlatform.getLastBody(path);
	}

	private String bill()
	{
		return Sjyx.payInfo.getBillNo();
	}

	private WebView payPage()
	{
		WebView web = (WebView) pay.findViewById(id(pay, "pay_web"));
		// Waiting for the web view to become visible makes sure a page flow has started before its
		// URL is read.
		assertTrue(host.runUntil(() -> web.getVisibility() == View.VISIBLE, 5000));
		return web;
	}

	@Test
	public void rechargeOpensThePaymentScreenWithTheOrderAndThePayMethods() throws Exception
	{
		// 5 coins is under the 10-coin minimum, so a toast appears and no payment screen opens.
		recharge(5);
		assertEquals("至少充值10金币", ShadowToast.getTextOfLatestToast());
		assertFalse(host.top() instanceof PaymentActivity);

		openPayment();
		assertTrue(bill().matches("\\d+_1_1"));
		// 100 coins is shown as 10元, and GetConfig carries chargeMoney 10, the same 10 coins per
		// yuan.
		assertEquals("订单号：" + bill() + "  金额：10元（100元宝）", text(pay.getWindow().getDecorView(), "pay_order"));
		JSONObject config = sent("Common/Pay/GetConfig");
		assertEquals("10", config.getString("chargeMoney"));
		// Seven methods come back; the tests below use position 1 for bank cards, 2 for prepaid
		// cards, 3 for Mo9Pay, 4 for VnetonePay, and 5 and 6 for platform coin.
		assertEquals(7, list("pay_list").getCount());
		assertEquals("支付宝", text(cell("pay_list", 0), "list_tv"));
		assertEquals("支付宝网页", text(cell("pay_sub_grid", 1), "list_tv"));
		assertEquals("50元", text(cell("pay_value_grid", 1), "list_tv"));
		// The fourth value cell holds an editable amount field instead of a fixed value.
		assertEquals(View.VISIBLE, cell("pay_value_grid", 3).findViewById(id(pay, "edit_able_amount")).getVisibility());

		// Choosing position 2 switches the value grid to four entries and shows the card number
		// fields.
		click("pay_list", 2);
		assertEquals(4, list("pay_value_grid").getCount());
		assertEquals(View.VISIBLE, pay.findViewById(id(pay, "pay_card")).getVisibility());
	}

	@Test
	public void payConfigFailureShowsTheNetworkText()
	{
		// With the platform closed the config request fails, so the screen shows the network toast
		// and an empty method list.
		host.sdkPlatform.close();
		recharge(100);
		assertTrue(host.runUntil(() -> "网络连接失败，请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(0, list("pay_list").getCount());
	}

	@Test
	public void alipayQuickAndWebSendTheTypedAmountAndShowTheAnswer() throws Exception
	{
		openPayment();
		((EditText) cell("pay_value_grid", 3).findViewById(id(pay, "edit_able_amount"))).setText("30");
		host.step();
		confirm();
		// Nothing has been marked paid, so the result dialog reads 未支付.
		answer("未支付");
		JSONObject quick = sent("Common/Pay/AlipayQuick");
		assertEquals("30", quick.getString("amount"));
		assertEquals(bill(), quick.getString("billno"));
		assertEquals(AppConfig.uid, quick.getString("uid"));

		click("pay_sub_grid", 1);
		host.sdkPlatform.setPaid(bill());
		confirm();
		// Sub option 1 loads the platform's Page path with the bill number instead of showing a
		// result dialog.
		assertEquals(host.sdkPlatform.getBaseUrl() + "/Common/Pay/Page?billno=" + bill(), shadowOf(payPage()).getLastLoadedUrl());
		// Back from the web page returns to the payment body rather than closing the activity.
		pay.onBackPressed();
		assertEquals(View.VISIBLE, pay.findViewById(id(pay, "pay_body")).getVisibility());
	}

	@Test
	public void bankCardPaysWithABoundCardOrANewOneOnTheWebPage() throws Exception
	{
		// One card is bound to the logged-in uid before payment opens, so the bind list has a row.
		host.sdkPlatform.bindCard(AppConfig.uid, "b1", "工商银行", "6789");
		openPayment();
		click("pay_list", 1);
		click("pay_sub_grid", 1);
		confirm();
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
		Dialog cards = ShadowDialog.getLatestDialog();
		// Confirm first asks for bound cards with cardType 2; the row shows the bank name and the
		// number masked to ** plus the last four digits.
		assertEquals("2", sent("Common/Pay/GetYeepayBindList").getString("cardType"));
		AbsListView l = (AbsListView) cards.findViewById(id(pay, "yeepaylist"));
		View row = l.getAdapter().getView(0, null, l);
		assertEquals("工商银行", text(row, "yeepayName"));
		assertEquals("**6789", text(row, "yeepayAccount"));
		// Reset before the row click so answer waits for the result dialog, not the card list.
		ShadowDialog.reset();
		l.performItemClick(row, 0, 0);
		answer("未支付");
		assertEquals("b1", sent("Common/Pay/YeepayOneKeyBindPay").getString("bindId"));

		host.sdkPlatform.setPaid(bill());
		confirm();
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
		// turnToWeb in the card dialog opens the web page and sends YeepayOnekeyPay with cardType
		// 2.
		ShadowDialog.getLatestDialog().findViewById(id(pay, "turnToWeb")).performClick();
		assertTrue(shadowOf(payPage()).getLastLoadedUrl().endsWith("billno=" + bill()));
		assertEquals("2", sent("Common/Pay/YeepayOnekeyPay").getString("cardType"));
	}

	@Test
	public void prepaidCardsNeedTheirFieldsAndSendTheCardCodes() throws Exception
	{
		openPayment();
		click("pay_list", 2);
		click("pay_sub_grid", 1);
		confirm();
		// Fields are checked in order: an empty card number is refused before the password is
		// looked at.
		assertEquals("请输入卡号!", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(id(pay, "pay_card_num"))).setText("1234567890");
		confirm();
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(id(pay, "pay_card_pwd"))).setText("0000");
		confirm();
		answer("未支付");
		JSONObject junnet = sent("Common/Pay/YeePay");
		// Sub option 1 sends payType junnet with the typed card number.
		assertEquals("junnet", junnet.getString("payType"));
		assertEquals("1234567890", junnet.getString("cardNum"));

		click("pay_sub_grid", 0);
		confirm();
		// Sub option 0 also posts to YeePay; the poll waits until the latest body carries pmId
		// CMJFK.
		assertTrue(host.runUntil(() -> host.sdkPlatform.getLastBody("Common/Pay/YeePay").optString("pmId").equals("CMJFK"), 5000));
		click("pay_sub_grid", 2);
		confirm();
		answer("未支付");
		// Sub option 2 posts to Pay19 instead, with its own pcId.
		assertEquals("DXJFK00010001", sent("Common/Pay/Pay19").getString("pcId"));
	}

	@Test
	public void mo9OpensItsPageAndSmsShowsItsAnswer() throws Exception
	{
		openPayment();
		click("pay_list", 4);
		confirm();
		Dialog d = answer("未支付");
		// This method's result dialog hides resultbutton_e.
		assertEquals(View.GONE, d.findViewById(id(pay, "resultbutton_e")).getVisibility());
		sent("Common/Pay/VnetonePay");

		click("pay_list", 3);
		host.sdkPlatform.setPaid(bill());
		confirm();
		assertTrue(shadowOf(payPage()).getLastLoadedUrl().endsWith("billno=" + bill()));
		sent("Common/Pay/Mo9Pay");
	}

	@Test
	public void platformCoinShowsBalanceBonusAndRulesAndPays() throws Exception
	{
		openPayment();
		TextView info = (TextView) pay.findViewById(id(pay, "pay_info"));
		click("pay_list", 5);
		// The info line fills only after the balance arrives: balance 0 at 1 yuan to 10 coins.
		assertTrue(host.runUntil(() -> "平台币余额：0  1元=10平台币".equals(info.getText().toString()), 5000));
		confirm();
		answer("未支付");
		sent("Common/Pay/Platform");

		click("pay_list", 6);
		assertTrue(host.runUntil(() -> "充值赠送：10%  充值即送10%平台币".equals(info.getText().toString()), 5000));
		host.sdkPlatform.setPaid(bill());
		confirm();
		// With the bill marked paid, position 6 shows 支付成功 and sends orderType 8.
		answer("支付成功");
		assertEquals("8", sent("Common/Pay/givePlatform").getString("orderType"));

		ShadowDialog.reset();
		// pay_desc shows the rules text in the same result view that answer reads.
		pay.findViewById(id(pay, "pay_desc")).performClick();
		answer("平台币可用于支付游戏内充值。");
	}

	@Test
	public void closingReturnsToTheGameAndTellsTheListener()
	{
		openPayment();
		confirm();
		Dialog d = answer("未支付");
		// Closing the result dialog returns to SanGuoActivity and logs 充值界面关闭 plus the bill number
		// under tag kk, which is how the listener call is observed.
		d.findViewById(id(pay, "resultbutton_e")).performClick();
		assertTrue(host.runUntil(() -> host.top() instanceof SanGuoActivity, 3000));
		assertTrue(ShadowLog.getLogsForTag("kk").stream().anyMatch(l -> l.msg.equals("充值界面关闭" + bill())));
	}
}
