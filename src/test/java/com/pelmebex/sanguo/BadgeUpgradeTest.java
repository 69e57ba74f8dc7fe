package com.pelmebex.sanguo;

import android.view.View;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.union.UnionCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BadgeUpgradeTest
{
	/** General 4 (乡勇) wears badge 11 (猛虎, LV1); badge 12 (智者, LV10) is worn by no one. */
	private static final String SCRIPT = "{\"101\": [[10101, 0, {\"pid\": 1, \"nn\": \"p\", \"lv\": 1, \"gl\": 100}, {\"id\": 1}, true]],"
			+ " \"login\": [[10001, 0, {\"ge\": {\"agl\": [{\"ri\": 4}, {\"ri\": 1}]}, \"pb\": {\"bpn\": 45, \"bl\": ["
			+ "{\"ri\": 1, \"ei\": 11, \"wp\": 0, \"wh\": 4, \"lv\": 1, \"sn\": 2}, {\"ri\": 2, \"ei\": 12, \"lv\": 10, \"sn\": 1}]}}]],"
			+ " \"7205\": [[17205, 0, {\"bpn\": 5, \"bl\": [{\"ri\": 1, \"ei\": 11, \"wp\": 0, \"wh\": 4, \"lv\": 2, \"sn\": 2},"
			+ " {\"ri\": 2, \"ei\": 12, \"lv\": 10, \"sn\": 1}]}]],"
			+ " \"7206\": [[17206, 0, {\"bpn\": 95, \"bl\": [{\"ri\": 1, \"ei\": 11, \"wp\": 0, \"wh\": 4, \"lv\": 1, \"sn\": 2},"
			+ " {\"ri\": 2, \"ei\": 12, \"lv\": 9, \"sn\": 1}]}]]}";
	private GameHost host;
	private ScreenDriver screen;

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost(SCRIPT);
		screen = new ScreenDriver(host);
		host.start();
		UnionCommon.loginGame("u", "s", "t");
		assertTrue(host.runUntil(() -> GameMain.getInstance().getGameStage().getMainWindow() != null
				&& GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber() == 45, 5000));
		GameMain.getInstance().getGameStage().setMainWindow(host.game().getLayoutInflater().inflate(R.layout.badge_upgrade, null), false);
		host.step();
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	@Test
	public void selectAGeneralsBadgeAndUpgradeIt()
	{
		screen.click(R.id.badge_upgrade_btn);
		screen.toast("请选择徽章");
		assertNull("a general without badges is not listed", screen.find("关羽"));
		screen.click("乡勇");
		screen.click(((android.view.ViewGroup) ((android.view.ViewGroup) host.game().findViewById(R.id.badge_upgrade_list)).getChildAt(1)).getChildAt(0));
		assertEquals("类型：攻击", screen.text(R.id.badge_upgrade_type));
		assertEquals("LV1→2", screen.text(R.id.badge_upgrade_level));
		assertEquals("武力：10→12", screen.text(R.id.badge_upgrade_attr_1));
		assertEquals("强化消耗碎片: 40", screen.text(R.id.badge_upgrade_consume));
		assertEquals("暴击伤害：5%", screen.text(R.id.badge_addition_attr_value));
		screen.click(R.id.badge_upgrade_btn);
		screen.request("[7205,11]");
		assertEquals(View.VISIBLE, host.game().findViewById(R.id.badge_upgrade_animation).getVisibility());
		assertEquals("LV2→3", screen.text(R.id.badge_upgrade_level));
		assertEquals("拥有徽章碎片: 5", screen.text(R.id.badge_pieces_count));
	}
}
