/*
 * Drives the red-packet screens and the quick life-hunt panel against a scripted game server under
 * Robolectric, and checks shown texts, toasts, dialogs and the exact requests sent. The script is
 * keyed by each request's first number. Each test logs in with its own script, taps through the
 * UI, and uses helpers that poll host.runUntil for up to 5 s. open fills LOGIN with a kingdom
 * value and a legion name, so tests can vary membership. ACTIVITY is the activity entry the
 * red-packet tests share.
 */
package com.pelmebex.sanguo;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.view.redPacket.RedPacketTipsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The red-packet activity (红包: send, frontline, wealth-god ranking, exchange, the tip) and the quick life hunt. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketHuntingTest
{
	/**
	 * The first %s goes in unquoted as the kingdom value and the second in quotes as the legion
	 * name. The second test passes "-1" and "" to get a player the send tab refuses for both
	 * legion and country packets.
	 */
	private static final String LOGIN = "\"101\": [[10101, 0, {\"pid\": 10001, \"nn\": \"甲\", \"lv\": 30, \"gl\": 100, \"jg\": 0,"
			+ " \"spi\": {\"ki\": %s, \"ln\": \"%s\"}}, {\"id\": 1, \"name\": \"一区\"}, false]]";
	/**
	 * Its two-item lists give the two rows of the send tab. The shown 20-packet prices match arepl
	 * times the count: 10×20=200 for the first row, and 20×20=400 and 20×50=1000 for the second.
	 */
	private static final String ACTIVITY = "\"8701\": [[18701, 0, {\"aot\": 1700000000, \"act\": 2000000000, \"areitl\": [11, 12],"
			+ " \"arepl\": [10, 20], \"arel\": [[3, 1000], [4, 50]], \"wref\": 1}]]";
	/**
	 * Created anew by login in each test. Every test calls login, directly or through open, before
	 * tearDown closes it.
	 */
	private GameHost host;

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/**
	 * Joins the formatted login entry and the test's own entries into one script, logs in, and
	 * taps the 红包 button on the main screen.
	 */
	private void open(String kingdom, String legion, String script) throws Exception
	{
		login(String.format(LOGIN, kingdom, legion) + ", " + script);
		host.tap("红包");
	}

	private void login(String script) throws Exception
	{
		// The entries are wrapped in braces here to make one JSON object, so callers pass them
		// without outer braces.
		host = new GameHost("{" + script + "}");
		host.loginToMainScreen();
	}

	/**
	 * Looks up the id on the game stage and returns null until the panel is built, which is why
	 * some waits check for null first.
	 */
	private <T extends View> T view(int id)
	{
		return GameMain.getInstance().getGameStage().findViewById(id);
	}

	private String text(int id)
	{
		return this.<TextView>view(id).getText().toString();
	}

	/**
	 * Returns false on timeout instead of failing, so callers wrap it in assertTrue.
	 */
	private boolean until(BooleanSupplier condition)
	{
		return host.runUntil(condition, 5000);
	}

	private boolean toast(String text)
	{
		// Compares only the latest toast, so an earlier toast with the same text also satisfies
		// it.
		return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private boolean sent(String request)
	{
		// Matches each received request by its full JSON string, so order and spacing must agree
		// exactly, e.g. "[8702,12,2,1]".
		return until(() -> host.gameServer.getReceived().stream().anyMatch(r -> r.toString().equals(request)));
	}

	private void tab(String title)
	{
		// Clicks the first view carrying the title, then steps once so the tab switch is processed
		// before reading views.
		find(GameMain.getInstance().getGameStage(), title).performClick();
		host.step();
	}

	private static View find(View root, String text)
	{
		// Depth-first: children are searched before the root, so the first match in the earliest
		// branch wins, and a non-group skips the loop.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null)
			{
				return v;
			}
		}
		// Only an exact match of the whole text counts.
		return root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
	}

	/** Clicks the i-th link of the text. */
	private static void clickLink(TextView txt, int i)
	{
		// The text must be Spanned; a plain String here throws ClassCastException.
		Spanned text = (Spanned) txt.getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// Sorting by span start makes index i count links in reading order, e.g. 0 for the first
		// link and 1 for the second.
		Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
		links[i].onClick(txt);
	}

	private static void confirmDialog()
	{
		// Takes the latest dialog without checking it is showing, so a dialog must have just been
		// opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.msg_dialog_confirm).performClick();
	}

	private static String dialogText()
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_message)).getText().toString();
	}

	@Test
	public void sendTabShowsPacketsPricesAndSendsTheChosenOne() throws Exception
	{
		// The 8708 entry gives 500 recharge points, and the 8702 entry answers the send.
		open("1", "青龙", ACTIVITY + ", \"8708\": [[18708, 0, {\"rcrp\": 500}]], \"8702\": [[18702, 0]]");
		assertTrue(until(() -> text(R.id.red_packet_own_integral).equals("拥有充值积分:500")));
		assertEquals(2, this.<ViewGroup>view(R.id.red_packet_layout).getChildCount());
		assertEquals("200积分", text(R.id.red_packet_integral_20));
		assertTrue(text(R.id.red_packet_send_time).startsWith("活动时间："));

		// Selecting the second row doubles the prices, from 10 to 20 points per packet.
		this.<ViewGroup>view(R.id.red_packet_layout).getChildAt(1).findViewById(R.id.red_packet_item_select).performClick();
		assertEquals("400积分", text(R.id.red_packet_integral_20));
		assertEquals("1000积分", text(R.id.red_packet_integral_50));
		view(R.id.red_packet_country_img).performClick();
		// Choosing country packets lowers the 20-packet price of the second row from 400 to 360.
		assertEquals("360积分", text(R.id.red_packet_integral_20));

		// 1000 points against the 500 owned fails before any dialog opens.
		view(R.id.red_packet_btn_50).performClick();
		assertTrue(toast("充值积分不足！"));
		view(R.id.red_packet_btn_20).performClick();
		assertEquals("您确定要消耗360积分发放20个50金币国家红包吗？", dialogText());
		confirmDialog();
		// The second field is the selected row's id, 12, taken from areitl.
		assertTrue(sent("[8702,12,2,1]"));
		assertTrue(toast("红包发放成功！"));
	}

	@Test
	public void sendingNeedsALegionForLegionPacketsAndAKingdomForCountryPackets() throws Exception
	{
		// With 5000 points the point check passes, so only missing membership can block a send.
		open("-1", "", ACTIVITY + ", \"8708\": [[18708, 0, {\"rcrp\": 5000}]]");
		assertTrue(until(() -> text(R.id.red_packet_own_integral).equals("拥有充值积分:5000")));
		// The default packet type here is the legion one, which this player cannot send.
		view(R.id.red_packet_btn_20).performClick();
		assertTrue(toast("您还没有加入军团！"));
		// World packets need neither a legion nor a kingdom, so they reach the confirm dialog.
		view(R.id.red_packet_world_img).performClick();
		view(R.id.red_packet_btn_50).performClick();
		assertTrue(dialogText().endsWith("世界红包吗？"));
		view(R.id.red_packet_country_img).performClick();
		view(R.id.red_packet_btn_50).performClick();
		assertTrue(toast("加入国家以后才可以发红包哦！"));
	}

	@Test
	public void frontlineListsRecordsWithWorkingLinksGrabsAndPages() throws Exception
	{
		open("1", "青龙", ACTIVITY + ", \"407\": [[10403, -1]], \"8706\": [[18706, 0]],"
				+ " \"8703\": [[18703, 0, [{\"resi\": 10001, \"rest\": 1, \"resct\": 1, \"sret\": 1700000000, \"reli\": 7, \"rert\": [4, 50]}]]],"
				+ " \"8704\": [[18704, 0, [{\"resn\": \"乙\", \"resct\": 2, \"rernn\": \"丙\", \"rert\": [4, 50], \"resi\": 20002, \"hgcf\": true}]]],"
				+ " \"8705\": [[18705, 0, [{\"resi\": 20003, \"resn\": \"丁\", \"rest\": 1, \"resct\": 3, \"reli\": 9, \"rert\": [4, 50], \"rern\": 0},"
				+ " {\"resi\": 20002, \"resn\": \"乙\", \"rest\": 2, \"resct\": 2, \"reli\": 8, \"rert\": [3, 1000], \"rern\": 5}]]],"
				+ " \"8711\": [[18711, 0, {\"resi\": 10001, \"rest\": 1, \"rert\": [4, 50], \"rern\": 3}]]");
		assertTrue(until(() -> !text(R.id.red_packet_send_time).isEmpty()));
		tab("疯抢前线");
		// Waits for both send records from the paged list to be laid out.
		assertTrue(until(() -> this.<ViewGroup>view(R.id.red_packet_frontline_send_record).getChildCount() == 2));
		ViewGroup sendRecord = view(R.id.red_packet_frontline_send_record);
		TextView open = (TextView) sendRecord.getChildAt(0);
		assertEquals("【国家】乙一掷千金,发放了50个银币红包!大家快抢啊!【抢红包】", open.getText().toString());
		assertTrue(((TextView) sendRecord.getChildAt(1)).getText().toString().endsWith("【已抢完】"));
		assertEquals("第1页", text(R.id.red_packet_frontline_currentPage));
		// Link 1 is 【抢红包】. The request carries that record's resi 20002 and reli 8 from the 8705
		// entry.
		clickLink(open, 1);
		assertTrue(sent("[8706,20002,8]"));
		// The same TextView is rewritten after the grab, so the link changes to 【抢过了】.
		assertTrue(open.getText().toString().endsWith("【抢过了】"));

		TextView grab = (TextView) this.<ViewGroup>view(R.id.red_packet_frontline_grab_record).getChildAt(0);
		assertEquals("【国家】丙抢到了乙发放的金币红包！打开后惊喜地获得了双倍奖励！", grab.getText().toString());
		// Waits for the waiting panel to go so the grab's reply is handled before the next link is
		// clicked.
		assertTrue(until(() -> !GameMain.getInstance().getGameStage().isWaitingPanelShown()));
		// Link 1 of the grab record is the sender's name 乙, and the request carries that name.
		clickLink(grab, 1);
		assertTrue(sent("[407,\"乙\"]"));

		view(R.id.red_packet_frontline_nextPage).performClick();
		// The page request is zero-based ([8705,1]) while the label is one-based (第2页).
		assertTrue(sent("[8705,1]"));
		assertTrue(until(() -> text(R.id.red_packet_frontline_currentPage).equals("第2页")));

		TextView mine = (TextView) this.<ViewGroup>view(R.id.red_packet_frontline_record).getChildAt(0);
		assertTrue(mine.getText().toString().startsWith("【发红包】发放金币军团红包20个！"));
		// Link 0 of the player's own record sends its resi 10001 and reli 7 from the 8703 entry.
		clickLink(mine, 0);
		assertTrue(sent("[8711,10001,7]"));
		assertTrue(until(() -> view(R.id.red_packet_tips_price) != null));
		// The tip shows rern 3 from the 8711 reply against the record's 20 packets.
		assertEquals("3/20个", text(R.id.red_packet_tips_price));
		RedPacketTipsView tips = (RedPacketTipsView) view(R.id.red_packet_tips_layout).getParent();
		// A down touch on the tips view is enough to detach it.
		tips.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(tips.isAttachedToWindow());
	}

	@Test
	public void rankShowsStandingAndListAndTheExchangeChecksRemainingPoints() throws Exception
	{
		// Builds the nine quoted names 财神礼包1 to 财神礼包9 for the trnl list.
		StringBuilder names = new StringBuilder();
		for (int i = 1; i <= 9; i++)
		{
			names.append(i > 1 ? ", " : "").append("\"财神礼包").append(i).append("\"");
		}
		open("1", "青龙", ACTIVITY + ", \"407\": [[10403, -1]], \"8710\": [[18710, 0, [4, 100]]],"
				+ " \"8707\": [[18707, 0, {\"tgpl\": [10, 20, 30, 40, 50, 60, 80, 100, 150], \"tgi\": [1, 2, 3, 4, 5, 6, 7, 8, 9], \"trnl\": [" + names + "]}]],"
				+ " \"8708\": [[18708, 0, {\"hrpn\": 12, \"gtrp\": 3, \"ccrp\": 900, \"sren\": 2, \"ggtp\": 100, \"rgtp\": 15, \"tgrgl\": [5, 5, 5, 3, 3, 3, 1, 1, -1]}]],"
				+ " \"8709\": [[18709, 0, [{\"pnn\": \"乙\", \"prp\": 1, \"ccrp\": 3000}, {\"pnn\": \"丙\", \"prp\": 2, \"ccrp\": 2000}, {\"pnn\": \"甲\", \"prp\": 3, \"ccrp\": 900}]]]");
		assertTrue(until(() -> !text(R.id.red_packet_send_time).isEmpty()));
		tab("财神榜单");
		assertTrue(until(() -> this.<ListView>view(R.id.red_paacket_rank_listview).getAdapter() != null));
		assertEquals("财神排名:3", text(R.id.red_packet_rank_ranking));
		assertEquals("当前财神点:15", text(R.id.red_packet_rank_current_point));
		ListView list = view(R.id.red_paacket_rank_listview);
		// Three ranked players fill two rows, so row 0 holds rank 2 in its right cell.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		TextView right = row.findViewById(R.id.red_packet_rank_item_right);
		assertEquals("2.丙 消耗积分:2000", right.getText().toString());
		// The name in the right cell is link 0, and it sends that player's name.
		clickLink(right, 0);
		assertTrue(sent("[407,\"丙\"]"));

		view(R.id.red_packet_rank_exchange).performClick();
		// The first gift is selected by default once the exchange panel opens.
		assertTrue(until(() -> view(R.id.red_packet_exchange_selectedTxt) != null && text(R.id.red_packet_exchange_selectedTxt).equals("财神礼包1")));
		assertEquals("打开可获得50000银币", text(R.id.red_packet_exchange_desc));
		// The count 5 is the first entry of tgrgl.
		assertEquals("数量:5", text(R.id.red_packet_exchange_number));
		GridView grid = view(R.id.red_packet_exchange_gridViwe);
		// The second gift costs 20 from tgpl. That is more than the 15 points held, so the
		// exchange is refused locally.
		grid.performItemClick(null, 1, 1);
		assertEquals("单价:20", text(R.id.red_packet_exchange_price));
		view(R.id.red_packet_exchange_btn).performClick();
		assertTrue(toast("财神点不足！"));
		// The first gift costs 10, which 15 points can pay.
		grid.performItemClick(null, 0, 0);
		view(R.id.red_packet_exchange_btn).performClick();
		assertTrue(toast("兑换成功,获得了100金币"));
		// Exactly one exchange request proves the refused one sent nothing.
		assertEquals("no request for the dearer one", 1, host.gameServer.getReceived().stream().filter(r -> r.optInt(0) == 8710).count());
		assertTrue(sent("[8710,0]"));
	}

	@Test
	public void quickHuntShowsCountsAndCostsChecksJungongAndHunts() throws Exception
	{
		// Gives 200000 jg, remaining counts 7 and 4 from the 6100 entry, and 90 and 3 as the hunt
		// result.
		login("\"101\": [[10101, 0, {\"pid\": 10001, \"gs\": 16000, \"gl\": 1000, \"jg\": 200000}, {\"id\": 1}, false]],"
				+ " \"6100\": [[16100, 0, {\"jctn\": 7, \"gctn\": 4}]], \"6106\": [[16106, 0, 90, 3]]");
		host.tap("猎命");
		GameMain.getInstance().getGameStage().getMainWindow().findViewById(R.id.sevenstar_quick_hunt).performClick();
		host.step();
		assertTrue(until(() -> view(R.id.quick_jg_excess_num) != null && text(R.id.quick_jg_excess_num).equals("当前军功猎命剩余次数：7")));
		assertTrue(view(R.id.quick_jg_bt).isShown());
		assertEquals("军功：150000", text(R.id.quick_jg_expend_num));
		assertEquals("金币：800", text(R.id.quick_gold_expend_num));
		assertEquals("紫命魂：15-20", text(R.id.quick_jg_purple));

		view(R.id.quick_jg_rb2).performClick();
		// The second jg option costs 210000, more than the 200000 held, so the next press is
		// refused.
		assertEquals("军功：210000", text(R.id.quick_jg_expend_num));
		view(R.id.quick_jg_bt).performClick();
		assertTrue(toast("军功不足"));
		view(R.id.quick_jg_rb1).performClick();
		view(R.id.quick_jg_bt).performClick();
		confirmDialog();
		// The first field is the panel (0 for jg, 1 for gold) and the second is the chosen option
		// (rb1 gives 0, rb2 gives 1), as the later [6106,1,1] shows.
		assertTrue(sent("[6106,0,0]"));
		assertTrue(toast("获得蓝命魂90，紫命魂3"));
		// A finished hunt requests the counts again, giving two 6100 requests in all.
		assertTrue("the counts are asked for again", until(() -> host.gameServer.getReceived().stream().filter(r -> r.optInt(0) == 6100).count() == 2));
		view(R.id.quick_gold_rb2).performClick();
		view(R.id.quick_gold_bt).performClick();
		confirmDialog();
		assertTrue(sent("[6106,1,1]"));
	}

	@Test
	public void quickHuntButtonsDoNothingBeforeTheServersCounts() throws Exception
	{
		// The script has no 6100 entry, so the counts never arrive.
		login("\"101\": [[10101, 0, {\"pid\": 10001, \"gs\": 16000, \"gl\": 1000, \"jg\": 200000}, {\"id\": 1}, false]]");
		host.tap("猎命");
		GameMain.getInstance().getGameStage().getMainWindow().findViewById(R.id.sevenstar_quick_hunt).performClick();
		host.step();
		assertTrue(sent("[6100]"));
		view(R.id.quick_jg_rb2).performClick();
		view(R.id.quick_gold_rb2).performClick();
		view(R.id.quick_jg_bt).performClick();
		view(R.id.quick_gold_bt).performClick();
		assertTrue(view(R.id.quick_jg_bt).isShown());
		// None of the four presses may send a hunt while the counts are missing.
		assertFalse(host.gameServer.getReceived().stream().anyMatch(r -> r.optInt(0) == 6106));
	}
}
