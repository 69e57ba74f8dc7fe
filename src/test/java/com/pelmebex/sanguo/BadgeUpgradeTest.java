/*
 * Drives the badge screen against a scripted server. ScreenDriver answers each request id with the
 * script's reply, and the tests tap controls, expect toasts and requests, and read labels. Setup
 * waits until the login push has set 45 badge pieces before it opens 徽章, so both tests start from
 * the same model.
 */
package com.pelmebex.sanguo;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.model.GameModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BadgeUpgradeTest
{
	/**
	 * General 4 (乡勇) wears badge 11 (猛虎, LV1); badge 12 (智者, LV10) is worn by no one, until
	 * the upgrade's reply gives it to general 1 (关羽).
	 */
	private static final String SCRIPT = "{\"101\": [[10101, 0, {\"pid\": 1, \"nn\": \"p\", \"lv\": 1, \"gl\": 100}, {\"id\": 1}, true]],"
			+ " \"login\": [[10001, 0, {\"ge\": {\"agl\": [{\"ri\": 4}, {\"ri\": 1}]}, \"pb\": {\"bpn\": 45, \"bl\": ["
			+ "{\"rawId\": 1, \"ensureId\": 11, \"wearingPosition\": 0, \"wearingHeroId\": 4, \"level\": 1, \"startNumber\": 2}, {\"rawId\": 2, \"ensureId\": 12, \"level\": 10, \"startNumber\": 1}]}}]],"
			+ " \"7205\": [[17205, 0, {\"bpn\": 5, \"bl\": [{\"rawId\": 1, \"ensureId\": 11, \"wearingPosition\": 0, \"wearingHeroId\": 4, \"level\": 2, \"startNumber\": 2},"
			+ " {\"rawId\": 2, \"ensureId\": 12, \"wearingPosition\": 0, \"wearingHeroId\": 1, \"level\": 10, \"startNumber\": 1}]}]],"
			+ " \"7206\": [[17206, 0, {\"bpn\": 95, \"bl\": [{\"rawId\": 1, \"ensureId\": 11, \"wearingPosition\": 0, \"wearingHeroId\": 4, \"level\": 1, \"startNumber\": 2},"
			+ " {\"rawId\": 2, \"ensureId\": 12, \"level\": 9, \"startNumber\": 1}]}]]}";
	private ScreenDriver screen;

	@Before
	public void setUp() throws Exception
	{
		screen = new ScreenDriver(SCRIPT);
		screen.open(() -> GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber() == 45, "徽章");
	}

	@After
	public void tearDown() throws Exception
	{
		screen.close();
	}

	@Test
	public void selectAGeneralsBadgeAndUpgradeIt()
	{
		// Upgrading before a badge is chosen is refused with a toast.
		screen.click(R.id.badge_upgrade_btn);
		screen.toast("请选择徽章");
		assertNull("a general without badges is not listed", screen.find("关羽"));
		screen.click("乡勇");
		clickFirstBadge();
		assertEquals("类型：攻击", screen.text(R.id.badge_upgrade_type));
		assertEquals("LV1→2", screen.text(R.id.badge_upgrade_level));
		// The script holds none of 10→12, the cost of 40 or 5%. These come from the badge's level
		// data for 猛虎.
		assertEquals("武力：10→12", screen.text(R.id.badge_upgrade_attr_1));
		assertEquals("强化消耗碎片: 40", screen.text(R.id.badge_upgrade_consume));
		assertEquals("暴击伤害：5%", screen.text(R.id.badge_addition_attr_value));
		screen.click(R.id.badge_upgrade_btn);
		// The 7205 reply lifts badge 11 to level 2 and leaves 5 pieces, and the level and count
		// labels then show this.
		screen.request("[7205,11]");
		assertEquals(View.VISIBLE, screen.view(R.id.badge_upgrade_animation).getVisibility());
		assertEquals("LV2→3", screen.text(R.id.badge_upgrade_level));
		assertEquals("拥有徽章碎片: 5", screen.text(R.id.badge_pieces_count));
		// With 5 pieces left, the next upgrade is refused with 徽章碎片不足.
		screen.click(R.id.badge_upgrade_btn);
		screen.toast("徽章碎片不足");
		// Reopening 乡勇 rebuilds the generals list from the 7205 reply, in which badge 12 is now
		// worn by general 1.
		screen.click("乡勇");
		assertNotNull("a general given a badge since is listed", screen.find("关羽"));
	}

	@Test
	public void degradeAnUnwornBadgeAndRefuseBeyondTheLevels()
	{
		// 未佩戴徽章 lists badges nobody wears. Badge 12, at level 10, is its first row.
		screen.click("未佩戴徽章");
		screen.click(R.id.badge_degrade_btn);
		screen.toast("请选择徽章");
		clickFirstBadge();
		assertEquals("LV10", screen.text(R.id.badge_upgrade_level));
		// At the top level the cost reads 0, and upgrading is refused.
		assertEquals("强化消耗碎片: 0", screen.text(R.id.badge_upgrade_consume));
		screen.click(R.id.badge_upgrade_btn);
		screen.toast("徽章已是最高等级");
		screen.click(R.id.badge_degrade_btn);
		assertNotNull(screen.find("是否降级智者徽章，降级可获得50徽章碎片。"));
		screen.click("确定");
		// The 7206 reply drops badge 12 to level 9 and raises the pieces from 45 to 95, the 50
		// that the prompt promised.
		screen.request("[7206,12]");
		screen.toast("降级成功！获得50徽章碎片");
		assertEquals("LV9→10", screen.text(R.id.badge_upgrade_level));
		screen.click("未佩戴徽章");
		// The 7206 reply leaves badge 11 on 乡勇 at level 1, so degrading it is refused.
		screen.click("乡勇");
		clickFirstBadge();
		screen.click(R.id.badge_degrade_btn);
		screen.toast("徽章已是最低等级");
	}

	/** Taps the first badge of the list (row 1: row 0 is the header button). */
	private void clickFirstBadge()
	{
		ViewGroup list = (ViewGroup) screen.view(R.id.badge_upgrade_list);
		// Each row is a group whose first child is the tappable badge.
		screen.click(((ViewGroup) list.getChildAt(1)).getChildAt(0));
	}
}
