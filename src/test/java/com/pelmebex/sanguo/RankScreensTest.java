/*
 * Robolectric tests for the 副属 deputy-attribute view and the 官职 official rank card. Each test logs
 * in through ScreenProbe with a script fragment mapping request ids to the game server's replies.
 * It then taps a main-screen entry, waits for the view's fields to fill, and clicks controls.
 * Checks cover both the text shown and the last request of an id the server received, read through
 * lastSent. A 10001 reply listed before a request's own reply updates player figures such as gold
 * or rank.
 */
package com.pelmebex.sanguo;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.pelmebex.sanguo.model.ModelDataRoot;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.general.deputyAttr.FreedomDeputyAttView;
import com.pelmebex.sanguo.view.general.deputyAttr.FreedomTenArrView;
import com.pelmebex.sanguo.view.official.OfficialView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.pelmebex.sanguo.ScreenProbe.clickInDialog;
import static com.pelmebex.sanguo.ScreenProbe.find;
import static com.pelmebex.sanguo.ScreenProbe.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 副属 (deputy attributes) and 官职 (official rank) from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RankScreensTest
{
	private GameHost host;

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/** The last request with the id that the game server got. */
	private String lastSent(int id)
	{
		// Walks every received request and keeps the last whose first element equals id, or null
		// if none; the result is the array's JSON text, such as [8203,2].
		String last = null;
		for (JSONArray request : host.gameServer.getReceived())
		{
			last = request.optInt(0) == id ? request.toString() : last;
		}
		return last;
	}

	/**
	 * 8201 fills the view, 8203 sets gold to 900 before its own reply, and 8204 answers a wash
	 * with three result rows.
	 */
	private static final String DEPUTY = "\"8201\": [[18201, 0, {\"aa\": [2, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0],"
			+ " \"av\": [500, 1500, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0], \"al\": [0, -1, -1], \"fl\": 30, \"lzs\": 80}]],"
			+ " \"8203\": [[10001, 0, {\"pi\": {\"gl\": 900}}], [18203, 3]],"
			+ " \"8204\": [[18204, 0, [[1, 520], [0, 520], [2, 520]]]]";

	@Test
	public void deputySlotsShowAndASlotOpensForGoldThatTheGoldFigureFollows() throws Exception
	{
		host = ScreenProbe.loginWith(DEPUTY);
		View view = ScreenProbe.tap(host, "副属");
		assertTrue(view instanceof FreedomDeputyAttView);
		assertTrue(host.runUntil(() -> "攻击".equals(text(view, R.id.freedom_dp_one1_name)), 5000));
		// The first av value 500 is shown as 5.0%, one hundredth of a percent per unit; 520 later
		// shows as 5.2%.
		assertEquals("5.0%", text(view, R.id.freedom_dp_one1_newleverl));
		assertEquals("(20.0)%", text(view, R.id.freedom_dp_one1_nextleverl));
		assertEquals("点击开启\n(100金)", text(view, R.id.freedom_dp_one3_state));
		assertEquals("全阵40级开启(暴击0.0%-20.0%)", text(view, R.id.freedom_dp_one4_state));
		assertEquals("攻击", text(view, R.id.freedom_dp_one_title));
		assertEquals("点击\n激活", text(view, R.id.two_no_live));
		assertEquals("炼阵石：80", text(view, R.id.freedom_dp_lianzhens_nums));
		assertEquals("拥有金币：1000", text(view, R.id.freedom_dp_all_gold));

		// Opening the third slot costs 100 gold; the 10001 reply sets gold to 900, and the gold
		// figure follows it.
		view.findViewById(R.id.freedom_dp_one3_bg).performClick();
		clickInDialog("您确定要花费100金开启此副属吗？", "确定");
		assertTrue(ScreenProbe.toastShown(host, "副属开启成功！"));
		// The third slot is sent as 2, and the second slot below as 1.
		assertEquals("[8203,2]", lastSent(8203));
		assertEquals("拥有金币：900", text(view, R.id.freedom_dp_all_gold));

		view.findViewById(R.id.two_left_rl).performClick();
		// The second tab has nothing to activate and refuses with a toast.
		assertEquals("没有可激活的副属！", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.one_left_rl).performClick();
		view.findViewById(R.id.freedom_dp_one2_bg).performClick();
		assertTrue(host.runUntil(() -> "[8203,1]".equals(lastSent(8203)), 5000));
	}

	@Test
	public void deputyWashesCheckTheirTargetAndThrottleAndTenWashesShowTheirRows() throws Exception
	{
		host = ScreenProbe.loginWith(DEPUTY);
		View view = ScreenProbe.tap(host, "副属");
		assertTrue(host.runUntil(() -> "攻击".equals(text(view, R.id.freedom_dp_one1_name)), 5000));
		view.findViewById(R.id.stone_upgrade).performClick();
		// A wash needs a selected attribute first.
		assertEquals("请选择要洗练的属性！", ShadowToast.getTextOfLatestToast());

		view.findViewById(R.id.freedom_dp_one1_bg).performClick();
		view.findViewById(R.id.gold_upgrade).performClick();
		clickInDialog("您确定要花费50金进行洗练？", "确定");
		assertTrue(ScreenProbe.toastShown(host, "洗炼成功，属性提升！"));
		// The gold wash sends 2 where the stone wash below sends 1; the last flag stays false
		// until the ten-wash box is checked.
		assertEquals("[8204,0,2,false]", lastSent(8204));

		((CheckBox) view.findViewById(R.id.btn_ten_updata)).setChecked(true);
		view.findViewById(R.id.stone_upgrade).performClick();
		clickInDialog("您确定要花费50炼阵石连续洗练10次吗？", "确定");
		GameStage stage = GameMain.getInstance().getGameStage();
		// The ten-wash rows are searched on the whole stage because they are shown outside the
		// deputy view.
		assertTrue(host.runUntil(() -> find(stage, "该副属值已达到上限！洗炼结束") != null, 5000));
		assertEquals("[8204,0,1,true]", lastSent(8204));
		assertNotNull(find(stage, "普通洗炼第1次：洗炼成功，炼阵石-5，攻击5.2%"));
		assertNotNull(find(stage, "普通洗炼第2次：洗炼失败，炼阵石-5，攻击5.2%"));

		// A wash right after the last one is throttled; idling the main looper for 2 seconds lets
		// the view's timer lift it.
		view.findViewById(R.id.stone_upgrade).performClick();
		assertEquals("点击太快，请稍候!", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		view.findViewById(R.id.stone_upgrade).performClick();
		assertNotNull("the tick lifts the throttle", ScreenProbe.dialogWith("您确定要花费50炼阵石连续洗练10次吗？"));
	}

	/**
	 * Login starts at rank 0 with 150 prestige; 1601 and 1600 each answer with a 10001 player
	 * update before their own reply.
	 */
	private static final String OFFICIAL = "\"login\": [[10001, 0, {\"pi\": {\"ol\": 0, \"ww\": 150, \"ds\": false, \"sv\": 5000}}]],"
			+ " \"1601\": [[10001, 0, {\"pi\": {\"ds\": true, \"sv\": 5100}}], [11601, 0]],"
			+ " \"1600\": [[10001, 0, {\"pi\": {\"ol\": 1}}], [11600, 0]]";

	@Test
	public void officialRankDrawsTheSalaryOnceAndPromotesWhilePrestigeLasts() throws Exception
	{
		host = ScreenProbe.loginWith(OFFICIAL);
		View card = ScreenProbe.tap(host, "官职");
		assertTrue(card instanceof PageCard);
		OfficialView official = (OfficialView) card.findViewById(R.id.official_name).getParent().getParent();
		assertTrue(host.runUntil(() -> "威望：150/100".equals(text(official, R.id.official_weiwang)), 5000));
		assertEquals("官职：白身", text(official, R.id.official_name));
		official.findViewById(R.id.official_get_salary).performClick();
		assertTrue(ScreenProbe.toastShown(host, "领取成功，获得100银币"));
		// A second salary click shows 今日俸禄已领取, and exactly one 1601 reaches the server.
		official.findViewById(R.id.official_get_salary).performClick();
		host.step();
		assertEquals("今日俸禄已领取", text(official, R.id.official_tip));
		assertEquals(1, host.gameServer.getReceived().stream().filter(r -> r.optInt(0) == 1601).count());

		// Rank 1 raises the prestige needed from 100 to 200, so the second promotion is refused
		// locally with 150 and only one 1600 is sent.
		official.findViewById(R.id.official_promote).performClick();
		assertTrue(host.runUntil(() -> "官职：1级官职".equals(text(official, R.id.official_name)), 5000));
		assertEquals("恭喜升任1级官职", text(official, R.id.official_tip));
		assertEquals("威望：150/200", text(official, R.id.official_weiwang));
		assertEquals("俸禄：150银币", text(official, R.id.official_salary));
		official.findViewById(R.id.official_promote).performClick();
		assertEquals("威望不足", ShadowToast.getTextOfLatestToast());
		host.step();
		assertEquals(1, host.gameServer.getReceived().stream().filter(r -> r.optInt(0) == 1600).count());

		// A pushed update to rank 3 reaches the card through the main thread; the salary goes 100,
		// 150, 250 for ranks 0, 1 and 3, which is 100 plus 50 per rank.
		Message push = Message.obtain(null, ModelDataRoot.DATA_PUSH, new JSONArray("[0, {\"pi\": {\"ol\": 3}, \"kor\": {}}]"));
		GameMain.getInstance().sendMsgToMainThread(push);
		host.step();
		assertEquals("俸禄：250银币", text(official, R.id.official_salary));
	}

	@Test
	public void officialRankAtTheTopPromotesNoFurther() throws Exception
	{
		// At rank 72, with prestige well above any need, promotion is refused locally and no 1600
		// is sent.
		host = ScreenProbe.loginWith("\"login\": [[10001, 0, {\"pi\": {\"ol\": 72, \"ww\": 99999}}]]");
		View card = ScreenProbe.tap(host, "官职");
		OfficialView official = (OfficialView) card.findViewById(R.id.official_name).getParent().getParent();
		assertTrue(host.runUntil(() -> "官职：72级官职".equals(text(official, R.id.official_name)), 5000));
		official.findViewById(R.id.official_promote).performClick();
		assertEquals("最高官职了", ShadowToast.getTextOfLatestToast());
		assertEquals("已是最高官职", text(official, R.id.official_tip));
		host.step();
		assertEquals(0, host.gameServer.getReceived().stream().filter(r -> r.optInt(0) == 1600).count());
	}
}
