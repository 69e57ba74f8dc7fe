/*
 * Drives the 岱宗封禅 event screen under Robolectric against a scripted game server, and checks what
 * each tab shows and sends. Each test first calls open, which maps request ids to canned replies,
 * logs in as player 7 and waits for the balance line, so the 8902 data has reached the views
 * before anything is read. The screen field then holds the driver, which tearDown closes. Tabs are
 * reached by clicking their titles, and requests are checked by their text as the fake server
 * received them.
 */
package com.pelmebex.sanguo;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpanNetDonateTest
{
	/** The event's window: 2026-12-10 00:00, 12-20 00:00, 12-25 00:00 (UTC). */
	private static final long START = 1797120000L, DONATE_END = 1797984000L, END = 1798416000L;
	/**
	 * Set by open in every test; tearDown closes it.
	 */
	private ScreenDriver screen;

	@After
	public void tearDown() throws Exception
	{
		screen.close();
	}

	/**
	 * Builds one ranking entry in the server's shape: the rank goes under drp, the name under dpn,
	 * the server under dsn and the player id under play_id. Both the my-rank (8903) and top (8904)
	 * replies are built from it.
	 */
	private static JSONObject row(int rank, String name, String server, int points, int playerId) throws Exception
	{
		return new JSONObject().put("drp", rank).put("dpn", name).put("dsn", server).put("personal_donate_value", points)
				.put("play_id", playerId);
	}

	/** Logs in as player 7 of 一区 (VIP 2, war progress as given) and opens 岱宗封禅. */
	private void open(int warProgress) throws Exception
	{
		// Keys are request ids as strings; each value is the reply the fake server gives to that
		// request.
		JSONObject script = new JSONObject();
		// The login reply carries the war progress under wp, so tests can put it just either side
		// of the donation gate: 17000 passes and 16999 is refused.
		script.put("101", ScreenDriver.reply(10101, 0, new JSONObject().put("pid", 7).put("nn", "甲").put("lv", 100).put("vl", 2)
				.put("wp", warProgress), new JSONObject("{\"id\": 1, \"name\": \"一区\"}"), false));
		script.put("8001", ScreenDriver.reply(18001, 0, new JSONObject("{\"fgn\": 300, \"cgn\": 800}")));
		// Overview data: personal points 300 and rank 12 for player 7, altar level 29 with 500 of
		// 1000 built, the three event times, and a balance of 120, which open waits for.
		script.put("8902", ScreenDriver.reply(18902, 0, new JSONArray()
				.put(new JSONObject("{\"pdv\": 300, \"player_id\": 7, \"hdl\": [[16, 3]]}"))
				.put(new JSONObject().put("ftl", 29).put("cbv", 500).put("sbv", 1000).put("ast", START).put("ade", DONATE_END).put("aet", END))
				.put(new JSONObject("{\"pdcn\": 120}")).put(new JSONObject("{\"drp\": 12}"))));
		script.put("8901", ScreenDriver.reply(18901, 0));
		// The second row is player 7's own, which the ranking test expects to be selected.
		script.put("8903", ScreenDriver.reply(18903, 0, new JSONArray().put(row(11, "乙", "二区", 400, 8)).put(row(12, "甲", "一区", 300, 7))));
		script.put("8904", ScreenDriver.reply(18904, 0, new JSONArray().put(row(1, "丙", "三区", 9000, 9))));
		// Reply to the rank reward claim; the claim's toast reads 获得了100岱币,20金币.
		script.put("8905", ScreenDriver.reply(18905, 0, new JSONArray("[[36, 100], [4, 20]]")));
		// The exchange reply sets the balance to 70, which the exchange test reads back after
		// spending.
		script.put("8906", ScreenDriver.reply(18906, 0, new JSONObject("{\"pdcn\": 70}")));
		screen = new ScreenDriver(script.toString());
		screen.host.tap("岱宗封禅");
		// Blocks until the 8902 reply is drawn; without it the tests would read views that are
		// still empty.
		screen.waitText("seal_daibi_num_tv", "拥有岱币:120");
	}

	private static String date(long seconds)
	{
		// Converts epoch seconds to milliseconds and formats with the JVM default locale and time
		// zone, so the expected strings follow the zone the test runs in.
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
	}

	@Test
	public void overviewShowsTheAltarAndRefreshesEvery70Seconds() throws Exception
	{
		open(17000);
		assertTrue(screen.sent("[8001]"));
		assertEquals("封禅台等级:29", screen.text("seal_fengtai_level_tv"));
		assertEquals("累计建筑值:500/1000", screen.text("seal_leiji_jianzhuzhi_tv"));
		assertEquals("个人捐献点:300", screen.text("seal_genren_donate_tv"));
		assertEquals("我的排名:12", screen.text("seal_genren_donate_mingci"));
		assertEquals(View.VISIBLE, screen.view(R.id.seal_daibi_img_1).getVisibility());
		assertEquals(View.GONE, screen.view(R.id.seal_daibi_img_4).getVisibility());
		assertEquals("捐献开放时间:" + date(START) + "-" + date(DONATE_END), screen.text("seal_start_action_time_tv"));
		assertEquals("领取奖励时间:" + date(DONATE_END) + "-" + date(END), screen.text("seal_start_reward_time_tv"));

		// Counts requests so far: after 69 idle seconds none is added, and the 70th second adds
		// exactly one 8902 refresh.
		int before = screen.host.gameServer.getReceived().size();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(69));
		assertEquals(before, screen.host.gameServer.getReceived().size());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Polls for up to 5000 ms, because the send is not seen right after the clock moves.
		assertTrue(screen.host.runUntil(() -> screen.host.gameServer.getReceived().size() == before + 1, 5000));
		assertEquals("[8902]", screen.host.gameServer.getReceived().get(before).toString());
	}

	@Test
	public void donateShowsWhatIsLeftTodayAndSendsTheSelectedResource() throws Exception
	{
		open(17000);
		screen.click("捐献");
		GridView grid = screen.view(R.id.sealkine_donate_gv);
		// Waits for the grid to lay out its four resource rows.
		assertTrue(screen.host.runUntil(() -> grid.getChildCount() == 4, 5000));
		View feathers = grid.getChildAt(0);
		assertNotNull(ScreenDriver.find(feathers, "兽羽"));
		assertNotNull(ScreenDriver.find(feathers, "拥有:300"));
		assertNotNull("VIP 2 gives 7 a day, 3 are made", ScreenDriver.find(feathers, "可捐献次数:4"));
		// Selects the third resource; step lets the selection settle before bt10 is pressed.
		grid.getChildAt(2).findViewById(R.id.sealkine_donate_item_selected).performClick();
		screen.host.step();
		screen.click(R.id.sealkine_donate_bt10);
		// confirm returns the dialog's message, which offers the selected resource.
		assertEquals("捐献500赤铜可获得200捐献点和200岱币\n是否捐献？", screen.confirm());
		screen.waitToast("捐献成功，获得200捐献点，200岱币");
		// The donation request ends with the server name taken from the login reply.
		assertTrue(screen.sent("[8901,20,2,\"一区\"]"));
	}

	@Test
	public void donateRefusesBeforeTheWarPassesShanyue() throws Exception
	{
		// 16999 is one below the progress the other tests use, and the click is refused with a
		// toast.
		open(16999);
		screen.click("捐献");
		screen.click(R.id.sealkine_donate_bt1);
		screen.waitToast("征战未过山越，不能捐献");
	}

	@Test
	public void rankingShowsMyRankAndTheTop() throws Exception
	{
		open(17000);
		screen.click("封禅榜");
		AbsListView list = screen.view(R.id.seal_donate_ranking_lv);
		// Opening 封禅榜 asks for the my-rank list (8903 with true) and selects the player's own row,
		// the second of the reply.
		assertTrue(screen.host.runUntil(() -> list.getAdapter() != null && list.getChildCount() == 2, 5000));
		assertTrue(screen.sent("[8903,true]"));
		assertEquals("my row", 1, list.getSelectedItemPosition());
		// The top tab shows the 8904 rows and hides the my-rank button's background. Pressing 我的排名
		// goes back to the 8903 rows, this time sent with false.
		screen.click("排行榜");
		assertTrue(screen.host.runUntil(() -> ScreenDriver.find(list, "丙") != null, 5000));
		assertEquals(View.GONE, screen.view(R.id.seal_my_ranking_bt_bg).getVisibility());
		screen.click("我的排名");
		assertNotNull(ScreenDriver.find(list, "乙"));
		assertTrue(screen.sent("[8903,false]"));
	}

	@Test
	public void rankRewardsScaleByTheAltarLevelAndClaimOnce() throws Exception
	{
		open(17000);
		screen.click("封禅榜");
		screen.click("排名奖励");
		assertEquals("奖励（封禅台等级：29级）", screen.text("sealkine_pmjl_level1"));
		AbsListView left = screen.view(R.id.sealkine_pmjl_ranking_lv1);
		assertTrue(screen.host.runUntil(() -> left.getChildCount() > 0, 5000));
		// Rewards scale with the altar level: the base 1000 shows as 1500 at level 29.
		assertNotNull("1000 at level 29 (x1.5)", ScreenDriver.find(left.getChildAt(0), "1500"));
		AbsListView right = screen.view(R.id.sealkine_pmjl_ranking_lv2);
		View firstRow = right.getAdapter().getView(0, null, right);
		assertEquals("rank 12 lists ranks from 7", "7", ((TextView) firstRow.findViewById(R.id.sealkine_pmjl_item_ranking)).getText().toString());
		// 下一等级 previews level 30, where the same base shows as 1750; step lets the lists redraw.
		screen.click("下一等级");
		screen.host.step();
		assertEquals("奖励（封禅台等级：30级）", screen.text("sealkine_pmjl_level1"));
		assertNotNull("x1.75", ScreenDriver.find(left.getChildAt(0), "1750"));

		// Counts toasts before claiming, so the check below proves exactly one toast for one
		// claim.
		int toasts = ShadowToast.shownToastCount();
		screen.click("领取排名奖励");
		screen.waitToast("获得了100岱币,20金币");
		assertEquals("the ranking tab, kept attached, shows none", toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void exchangeChecksTheBalanceAndSpendsIt() throws Exception
	{
		open(17000);
		screen.click("兑换");
		screen.waitText("seal_duihuan_count", "拥有岱币:120");
		GridView grid = screen.view(R.id.seal_duihuan_gv);
		// Three exchange items: the third is refused with 岱币不足 against the 120 held, and the
		// second succeeds.
		assertTrue(screen.host.runUntil(() -> grid.getChildCount() == 3, 5000));
		assertNotNull(ScreenDriver.find(grid, "100金币"));
		grid.getChildAt(2).findViewById(R.id.sealkine_dh_item_selected).performClick();
		screen.host.step();
		screen.click(R.id.seal_duihuan_bt);
		screen.waitToast("岱币不足");
		grid.getChildAt(1).findViewById(R.id.sealkine_dh_item_selected).performClick();
		screen.host.step();
		screen.click(R.id.seal_duihuan_bt);
		screen.waitToast("兑换成功");
		// The request carries item number 2, and the new balance of 70 comes from the 8906 reply.
		assertTrue(screen.sent("[8906,2]"));
		assertEquals("拥有岱币:70", screen.text("seal_duihuan_count"));
	}
}
