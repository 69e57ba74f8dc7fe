/*
 * Exercises the 军营宝箱 screen against a scripted server whose replies are built for each test from
 * the player's gold and the attack cooldown. The tests tap box claims, gold options and cooldown
 * clearing, then check the toasts and the requests sent.
 */
package com.pelmebex.sanguo;

import com.pelmebex.sanguo.model.GameModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CampBoxTest
{
	private ScreenDriver screen;

	@After
	public void tearDown() throws Exception
	{
		screen.close();
	}

	/** Opens 军营宝箱 for a player with the gold, 2 defence boxes, 1 attack box and the attack cooldown (s). */
	private void open(int gold, int cooldown) throws Exception
	{
		// The server time starts at 1000000, and the 5802 reply sets bt to that time plus the
		// cooldown. For example, 150 s shows as 冷却中 02:30 and counts down.
		screen = new ScreenDriver("{\"101\": [[10101, 0, {\"pid\": 1, \"nn\": \"p\", \"lv\": 1, \"gl\": " + gold + "}, {\"id\": 1}, true]],"
				+ " \"login\": [[10001, 0, {\"gi\": {\"st\": 1000000}}]],"
				+ " \"5816\": [[15816, 0, {\"dbn\": 2, \"abn\": 1, \"wbn\": 0}]],"
				+ " \"5802\": [[15802, 0, {\"bt\": " + (1000000 + cooldown) + ", \"bl\": true}]],"
				+ " \"5817\": [[15817, 0, {\"ty\": 0, \"nu\": 500, \"db\": true}, 0]],"
				+ " \"5830\": [[15832, 0, [100, 0, 5], 0, 1]], \"5823\": [[15823, 0, {\"bl\": false}]]}");
		screen.open(() -> GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() < 1000100, "军营宝箱");
		// The box counts and the cooldown are requested once the screen is open.
		screen.request("[5816]");
		screen.request("[5802]");
	}

	@Test
	public void claimBoxesAndClearTheCooldown() throws Exception
	{
		open(100, 150);
		assertEquals("防守宝箱：2", screen.text(R.id.castle_box_def_num));
		assertEquals("进攻宝箱：1", screen.text(R.id.castle_box_atk_num));
		assertEquals("胜利宝箱：0", screen.text(R.id.castle_box_win_num));
		// Only the minutes are checked, because the clock may already have ticked.
		assertTrue(screen.text(R.id.castle_box_cooldown).startsWith("冷却中 02:"));
		screen.click(R.id.castle_box_win_btn);
		screen.toast("当前没有宝箱可领");
		screen.click(R.id.castle_box_def_btn);
		screen.click("领取1次");
		screen.request("[5817,0,0]");
		screen.toast("人品大爆发，双倍暴击获得500银币");
		screen.click(R.id.castle_box_def_btn);
		screen.click("领取全部");
		screen.request("[5830,0]");
		screen.toast("暴击1次！获得100银币,5战绩值");
		// Ticking the defence gold option turns the next claim into a gold claim behind a 确定
		// prompt, which is sent as [5817,0,1].
		screen.click(R.id.castle_box_def_gold);
		screen.click(R.id.castle_box_def_btn);
		screen.click("确定");
		screen.request("[5817,0,1]");
		screen.toast("人品大爆发，双倍暴击获得500银币，200战绩值");
		screen.click(R.id.castle_box_atk_btn);
		screen.toast("领取冷却中，请稍后再试");
		screen.click(R.id.castle_box_clear_btn);
		// With the cooldown running, the prompt asks for 3 gold, which the player's 100 covers.
		// The 5823 reply then ends the cooldown.
		assertNotNull(screen.find("主公，您确定花费3金币清除领取宝箱的冷却时间吗？"));
		screen.click("确定");
		screen.request("[5823]");
		screen.click(R.id.castle_box_atk_btn);
		screen.click("领取1次");
		screen.request("[5817,1,0]");
	}

	@Test
	public void goldClaimsAndClearingNeedTheGold() throws Exception
	{
		// With 20 gold, every gold action is refused. The clear prompt still opens, but no 5823 is
		// sent.
		open(20, 9000);
		screen.click(R.id.castle_box_def_gold);
		screen.click(R.id.castle_box_def_btn);
		screen.toast("金币不足");
		screen.click(R.id.castle_box_atk_gold);
		screen.click(R.id.castle_box_atk_btn);
		screen.toast("金币不足");
		screen.click(R.id.castle_box_clear_btn);
		screen.click("确定");
		screen.toast("金币不足");
		assertTrue(!screen.sent("[5823]"));
	}
}
