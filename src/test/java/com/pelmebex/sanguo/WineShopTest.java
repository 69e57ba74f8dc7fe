/*
 * Tests the 名将酒肆 tavern, a PageCard with wine, advance, drop and evolution-list cards, against a
 * scripted server. open formats SCRIPT with the player's game step, the wine stock, the searches
 * left and any extra replies, then logs in and waits for the first card to show the 8601 data. The
 * helpers read and click inside tavern and step the main looper after each action. Requests are
 * checked as text in the fake server's received list, and toasts and dialogs are read through
 * Robolectric's shadows.
 */
package com.pelmebex.sanguo;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.wineShops.WineShopView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WineShopTest
{
	/** The player (game step), generals and wine (stock, searches left) of the tests; the last %s adds script lines. */
	private static final String SCRIPT = "{\"101\": [[10101, 0, {\"pid\": 1, \"nn\": \"p\", \"lv\": 100, \"ol\": 55, \"ww\": 2000, \"gl\": 100, \"gs\": %d, \"ki\": 0}, {\"id\": 1, \"name\": \"一区\"}, false]],"
			+ " \"login\": [[10001, 0, {\"ge\": {\"agl\": [{\"ri\": 4}], \"crl\": [2, 5], \"rgl\": [4], \"rdl\": [{\"ri\": 4}], \"gm\": 3},"
			+ " \"sc\": {\"sll\": [0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]}}]],"
			+ " \"8601\": [[18601, 0, {\"pi\": 0, \"nrt\": 0, \"wa\": %s, \"rta\": %s, \"tfta\": [0, 6]}]]%s}";
	/**
	 * Stock used by most tests, placed into wa; it shows as 5000, 10000 and 3 on the three
	 * counters.
	 */
	private static final String WINE = "[5000, 10000, 3]";

	private GameHost host;
	/**
	 * The tavern window taken from the stage after tapping; every lookup below searches it.
	 */
	private PageCard tavern;

	@Before
	public void setUp()
	{
		// The flag is static and shared across tests, so it is reset before each one.
		WineShopView.isDefBoxDialog = false;
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/** Logs in, taps 名将酒肆 on the main screen and waits for the first card's wine (8601 → 18601). */
	private void open(int gameStep, String wine, String searches, String more) throws Exception
	{
		// The arguments fill SCRIPT in order: game step, wine stock, searches left, then extra
		// script entries.
		host = new GameHost(String.format(SCRIPT, gameStep, wine, searches, more));
		host.loginToMainScreen();
		GameStage stage = GameMain.getInstance().getGameStage();
		// Waits until the login push has put generals into the model before the tavern opens.
		assertTrue(host.runUntil(() -> GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().size() > 0, 5000));
		host.tap("名将酒肆");
		tavern = (PageCard) stage.getMainWindow();
		// An empty count means the 8601 reply has not been drawn yet.
		assertTrue(host.runUntil(() -> text(R.id.wineshop_one_num).length() > 0, 20000));
	}

	private String text(int id)
	{
		return ((TextView) tavern.findViewById(id)).getText().toString();
	}

	private void click(int id)
	{
		tavern.findViewById(id).performClick();
		host.step();
	}

	private void card(String title)
	{
		ArrayList<View> tabs = new ArrayList<>();
		tavern.findViewsWithText(tabs, title, View.FIND_VIEWS_WITH_TEXT);
		tabs.get(0).performClick();
		host.step();
	}

	private Dialog dialog()
	{
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a dialog that is still showing counts, so a closed one reads as null.
		return d != null && d.isShowing() ? d : null;
	}

	private String dialogText()
	{
		return ((TextView) dialog().findViewById(R.id.msg_dialog_message)).getText().toString();
	}

	private void confirm()
	{
		dialog().findViewById(R.id.msg_dialog_confirm).performClick();
		host.step();
	}

	private String toastAfter(Runnable action)
	{
		// Clears old toasts first so a stale one is not returned; the result is null if no toast
		// appears within 20 s.
		ShadowToast.reset();
		action.run();
		host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the request; its text as sent, e.g. [8602,0]. */
	private boolean sent(String request)
	{
		// Matches against the received list's whole text, so a request counts if it was sent at
		// any point.
		return host.runUntil(() -> host.gameServer.getReceived().toString().contains(request), 20000);
	}

	/** The server's data push (10001) with this data. */
	private void push(String data) throws Exception
	{
		// Wraps data as [0, data] under message 10001 and posts it to the main thread; step runs
		// its handlers before the test goes on.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10001, new JSONArray("[0, " + data + "]")));
		host.step();
	}

	private void selectRow(int listId, int row)
	{
		ListView list = (ListView) tavern.findViewById(listId);
		// Clicks by position with no row view; the position also serves as the id.
		list.performItemClick(null, row, row);
		host.step();
	}

	@Test
	public void wineStockShowsTheServersCountsAndCosts() throws Exception
	{
		open(1000, WINE, "[3, 0]", "");
		assertEquals("5000", text(R.id.wineshop_qingmei_tv));
		assertEquals("10000", text(R.id.wineshop_dukang_tv));
		assertEquals("3", text(R.id.wineshop_jiuyun_tv));
		// The first count in rta shown over 30.
		assertEquals("3/30", text(R.id.wineshop_one_num));
		assertEquals("0/30", text(R.id.wineshop_two_num));
		assertEquals("50金币", text(R.id.wineshop_two_expend));
	}

	@Test
	public void searchesAndExchangesSendTheirRequestsAndToastTheResults() throws Exception
	{
		// The 8602 script answers with a 2x crit of 40 杜康酒, then a fresh 8601 state with 杜康酒 at
		// 10040 and one search fewer.
		open(1000, WINE, "[3, 0]", ", \"8602\": [[18602, 0, true, 1, 40], [18601, 0, {\"wa\": [5000, 10040, 3], \"rta\": [2, 0], \"tfta\": [0, 6]}]],"
				+ " \"8603\": [[18603, 0, 1, 20]]");
		assertEquals("2倍暴击,获得40杜康酒", toastAfter(() -> click(R.id.wineshop_one_bt)));
		assertTrue(sent("[8602,0]"));
		assertTrue(host.runUntil(() -> text(R.id.wineshop_one_num).equals("2/30"), 20000));
		assertEquals("10040", text(R.id.wineshop_dukang_tv));

		// The second count in rta is 0, so the advanced search is refused without a request, as
		// the last assertion confirms.
		assertEquals("今日高级寻酒次数已用完", toastAfter(() -> click(R.id.wineshop_two_bt)));
		click(R.id.wineshop_three_bt);
		// Exchange 1 trades 1000 青梅酒 for 20 杜康酒, and the toast takes its 20 from the 8603 reply.
		assertEquals("是否花费1000青梅酒兑换20杜康酒？", dialogText());
		assertEquals("获得20个杜康酒", toastAfter(this::confirm));
		assertTrue(sent("[8603,1]"));
		// Exchange 2 trades 10000 杜康酒 for one 九酝春.
		click(R.id.wineshop_four_bt);
		assertEquals("是否花费10000杜康酒兑换1九酝春？", dialogText());
		confirm();
		assertTrue(sent("[8603,2]"));
		assertFalse(host.gameServer.getReceived().toString().contains("8602,1"));
	}

	@Test
	public void searchAndExchangeChecksStopBeforeAnythingIsSent() throws Exception
	{
		// Stock sits just below each exchange price (999 and 9999); no normal searches are left
		// and two advanced ones remain.
		open(1000, "[999, 9999, 0]", "[0, 2]", "");
		assertEquals("今日普通寻酒次数已用完", toastAfter(() -> click(R.id.wineshop_one_bt)));
		click(R.id.wineshop_three_bt);
		// The checks run on confirm: the dialog closes and nothing is sent.
		assertEquals("青梅酒不足", toastAfter(this::confirm));
		assertNull(dialog());
		click(R.id.wineshop_four_bt);
		assertEquals("杜康酒不足", toastAfter(this::confirm));

		click(R.id.wineshop_two_bt);
		assertEquals("你确定花费50金币进行高级寻酒吗？", dialogText());
		dialog().findViewById(R.id.msg_dialog_cancel).performClick();
		// Only the login and 8601 requests exist, so neither the checks nor the cancel sent
		// anything.
		assertEquals("[[8601]]", host.gameServer.getReceived().subList(1, 2).toString());
		assertEquals(2, host.gameServer.getReceived().size());

		click(R.id.wineshop_two_bt);
		((android.widget.CheckBox) dialog().findViewById(R.id.msg_dialog_checkbox)).setChecked(true);
		// Confirming with the box ticked sends 8602,1, and later advanced searches no longer ask;
		// the fourth request is that unasked one.
		confirm();
		assertTrue(sent("[8602,1]"));
		click(R.id.wineshop_two_bt);
		assertNull("not asked again", dialog());
		assertTrue(host.runUntil(() -> host.gameServer.getReceived().size() == 4, 20000));
	}

	@Test
	public void advanceComparesTheGeneralsAndSendsTheChosenOne() throws Exception
	{
		// 837 is answered with 10843, which brings up the success dialog.
		open(1000, WINE, "[3, 0]", ", \"837\": [[10843, 0]]");
		card("武将进阶");
		assertEquals("张飞", text(R.id.winegeninfo_generalName));
		assertEquals("关羽", text(R.id.winegeninfo_generalName2));
		assertEquals("统95", text(R.id.winefeninfo_general_attributeOne2));
		assertEquals("进阶条件：武将未招募、董卓势力", text(R.id.winegenup_condition_tv));
		// The cost line fills in later, so it is polled for.
		assertTrue(host.runUntil(() -> text(R.id.winegenup_expend_tv).equals("进阶消耗:青梅酒2000   杜康酒100   九酝春1"), 20000));

		click(R.id.winegenup_bt);
		assertEquals("确定要进阶张飞吗？\n需要消耗2000青梅酒，100杜康酒，1九酝春。", dialogText());
		confirm();
		assertTrue(sent("[837,2]"));
		assertTrue(host.runUntil(() -> dialog() != null, 20000));
		assertEquals("进阶成功！获得武将关羽，是否前去招募界面？", dialogText());
		// Recorder is bound to message -703, which confirming the success dialog must send.
		Recorder recruit = new Recorder();
		new BindManager(recruit).bindIBindableToMessage(recruit);
		confirm();
		assertTrue(host.runUntil(() -> recruit.got, 20000));
	}

	@Test
	public void advanceChecksStopAtTheFirstFailure() throws Exception
	{
		open(1000, "[0, 0, 0]", "[3, 0]", "");
		card("武将进阶");
		// Each row fails a different check: row 2 has an owned target, row 1 fails war progress at
		// game step 1000, and row 0 lacks wine because the stock is all zero.
		selectRow(R.id.winegen_lv, 2);
		assertEquals("乡勇", text(R.id.winegeninfo_generalName));
		assertEquals("已拥有该进阶武将！", toastAfter(() -> click(R.id.winegenup_bt)));
		selectRow(R.id.winegen_lv, 1);
		assertEquals("未满足征战进度条件", toastAfter(() -> click(R.id.winegenup_bt)));
		selectRow(R.id.winegen_lv, 0);
		click(R.id.winegenup_bt);
		assertEquals("进阶需要消耗2000青梅酒,100杜康酒,1九酝春,材料不足，进阶失败", dialogText());
		// The material failure shows a dialog; confirming only closes it, and no 837 is sent.
		confirm();
		assertNull(dialog());
		host.step();
		assertFalse(host.gameServer.getReceived().stream().anyMatch(r -> r.optInt(0) == 837));
	}

	@Test
	public void advanceSendsTheGeneralItsDialogNamedAfterADataPush() throws Exception
	{
		// Game step 2000 lets row 1 pass the progress check that fails at 1000.
		open(2000, WINE, "[3, 0]", "");
		card("武将进阶");
		selectRow(R.id.winegen_lv, 1);
		click(R.id.winegenup_bt);
		assertTrue(dialogText().startsWith("确定要进阶赵云吗？"));
		// The push changes the shown selection to 张飞 while the dialog is open, yet the request
		// still carries the dialog's general, 5.
		push("{\"ge\": {\"gm\": 4}}");
		assertEquals("张飞", text(R.id.winegeninfo_generalName));
		confirm();
		assertTrue(sent("[837,5]"));
	}

	@Test
	public void dropAsksForOkAndSendsTheGeneral() throws Exception
	{
		// 838 is answered with 10844, which brings up the drop result.
		open(1000, WINE, "[3, 0]", ", \"838\": [[10844, 0]]");
		card("武将降阶");
		assertEquals("张飞", text(R.id.winegeninfo_generalName));
		assertEquals("乡勇", text(R.id.winegeninfo_generalName2));
		assertTrue(host.runUntil(() -> text(R.id.winegenup_expend_tv).equals("降阶获得：青梅酒800   杜康酒16   九酝春0"), 20000));

		click(R.id.winegenup_bt_drop);
		assertEquals("确定要降阶张飞吗？\n降阶可获得800青梅酒，16杜康酒，0九酝春。\n请输入OK确认降阶", dialogText());
		EditText edit = (EditText) dialog().findViewById(R.id.msg_dialog_edit);
		edit.setText("no");
		// Wrong text toasts and leaves the dialog open; the accepted input is trimmed and ignores
		// case, since " Ok " passes.
		assertEquals("输入错误，请重新输入", toastAfter(this::confirm));
		edit.setText(" Ok ");
		confirm();
		assertTrue(sent("[838,2]"));
		assertTrue(host.runUntil(() -> dialog() != null && dialogText().startsWith("张飞降阶成功"), 20000));
		assertEquals("张飞降阶成功！\n获得800青梅酒，16杜康酒，0九酝春。", dialogText());
	}

	@Test
	public void dropSendsTheGeneralItsDialogNamedAfterADataPush() throws Exception
	{
		open(1000, WINE, "[3, 0]", "");
		// Extends the drop list before opening the card, so row 1 (诸葛亮) exists.
		push("{\"ge\": {\"crl\": [2, 3]}}");
		card("武将降阶");
		selectRow(R.id.winegen_lv_drop, 1);
		click(R.id.winegenup_bt_drop);
		assertTrue(dialogText().startsWith("确定要降阶诸葛亮吗？"));
		((EditText) dialog().findViewById(R.id.msg_dialog_edit)).setText("OK");
		// As with advance, the push re-selects 张飞, but the request carries the dialog's general,
		// 3.
		push("{\"ge\": {\"gm\": 4}}");
		assertEquals("张飞", text(R.id.winegeninfo_generalName));
		confirm();
		assertTrue(sent("[838,3]"));
	}

	@Test
	public void evolutionListShowsTheKingdomsGeneralsAndComparesOnTap() throws Exception
	{
		open(1000, WINE, "[3, 0]", "");
		card("进阶列表");
		ListView list = (ListView) tavern.findViewById(R.id.wine_evolution_lv);
		// Two rows for the kingdom's generals; row 1 pairs 张飞 with 关羽.
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("张飞", ((TextView) row.findViewById(R.id.wine_evolution_item_one)).getText().toString());
		assertEquals("关羽", ((TextView) row.findViewById(R.id.wine_evolution_item_two)).getText().toString());
		assertEquals("董卓势力", ((TextView) row.findViewById(R.id.wine_evolution_item_three)).getText().toString());
		View info = tavern.findViewById(R.id.wine_evolution_info_rl);
		assertEquals(View.GONE, info.getVisibility());

		// The fourth cell opens the compare panel, and tapping the panel hides it.
		row.findViewById(R.id.wine_evolution_item_four).performClick();
		host.step();
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals("关羽", ((TextView) info.findViewById(R.id.winegeninfo_generalName2)).getText().toString());
		info.performClick();
		assertEquals(View.GONE, info.getVisibility());
	}

	/**
	 * Receives the recruit message -703 through BindManager; got turns true when it arrives.
	 */
	private static class Recorder implements IBindable
	{
		boolean got;

		@Override
		public boolean isBindValid()
		{
			// Always valid, so the binding stays live for the whole test.
			return true;
		}

		@BindToMessage(-703)
		private void onRecruit(Message msg)
		{
			got = true;
		}
	}
}
