/*
 * Robolectric tests for the static game tables and the helpers that read them: reward names, icons
 * and colours, general figures raised by science levels, and general sorting. Each test starts the
 * host with a script that includes LOGIN (player 7, level 3, 120 gold) and logs in with fixed
 * credentials. It then waits for the waiting panel to close. The helpers read model data that
 * login and later replies fill, so they are checked only after that wait.
 */
package com.pelmebex.sanguo;

import android.graphics.BitmapFactory;

import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.general.GeneralListUtil;
import com.pelmebex.sanguo.view.rechargeIntegral.IntegralRewardType;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RawDataTest
{
	private static final String LOGIN = "\"101\": [[10101, 0, {\"pid\": 7, \"nn\": \"甲\", \"lv\": 3, \"gl\": 120, \"vl\": 0, \"ki\": 0}]]";
	private GameHost host;

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	private void startAndLogin(String script) throws Exception
	{
		// The test's fragment is appended after LOGIN inside one object, so it must be one or more
		// id/reply pairs without braces.
		host = new GameHost("{" + LOGIN + ", " + script + "}");
		host.start();
		UnionCommon.loginGame("u", "s", "t");
		// The hidden waiting panel marks the end of login.
		assertTrue(host.runUntil(() -> !GameMain.getInstance().getGameStage().isWaitingPanelShown(), 5000));
	}

	@Test
	public void rewardHelpersGiveNameIconAndAmount() throws Exception
	{
		startAndLogin("\"8001\": [[18001, 0, {\"wa\": [5, 6, 7], \"gl\": 9}]]");
		// 8001 is sent directly, and the wait for 9 soul stones makes sure its reply is in before
		// the other counts are read.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8001), 18001);
		assertTrue(host.runUntil(() -> RewardType.getRewardNum(RewardType.SOULSTONE) == 9, 5000));

		// Gold comes from LOGIN's 120, not from this reply.
		assertEquals(120, RewardType.getRewardNum(RewardType.GOLD));
		assertEquals(6, RewardType.getRewardNum(RewardType.DU_KANG_JIU));
		assertEquals("关羽", RewardType.getRewardInfoByTypeAndNum(RewardType.GENERAL, 1));
		assertEquals("500银币,2级貂蝉", RewardType.getRewardContent(new int[][] { { 3, 500 }, { 10, 1, 2 } }));
		// Types 1 and 22 get different colours, the same ARGB values getRewardColor returns below.
		assertEquals("<font color=\"#fd4d30\">关羽</font>", RewardType.getRewardInfoByTypeAndNum3(new int[] { 1, 1 }));
		assertEquals("<font color=\"#ffff00\">猛虎</font>", RewardType.getRewardInfoByTypeAndNum3(new int[] { 22, 1 }));
		assertEquals("金币X20", RewardType.getRewardInfoByTypeAndNum2(RewardType.GOLD, 20));
		assertEquals(R.drawable.giftbag_silver, RewardType.getRewardResId(RewardType.SILVER, 0));
		int soul = RewardType.getRewardResId(RewardType.WARPATHSOUL, 2);
		assertEquals(R.drawable.gem_down_2, soul);
		// Decoding the drawable shows the returned id names a real image.
		assertNotNull(BitmapFactory.decodeResource(host.game().getResources(), soul));
		assertNotNull(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(1).getHeadId()));

		assertEquals("5星2级貂蝉", IntegralRewardType.getRewardInfo(new int[] { 10, 1, 2 }));
		assertEquals("装备:青龙偃月刀", IntegralRewardType.getRewardInfo(new int[] { 2, 1 }));
		assertEquals(0xffffff00, IntegralRewardType.getRewardColor(new int[] { 22, 1 }));
		assertEquals(0xfffd4d30, IntegralRewardType.getRewardColor(new int[] { 2, 1 }));
	}

	@Test
	public void generalFiguresFollowTheTablesAndScienceLevels() throws Exception
	{
		startAndLogin("\"login\": [[10001, 0, {\"sc\": {\"sll\": [4, 0, 3, 0, 2, 0, 1, 5, 0, 6, 0, 7, 0, 2]}}]]");
		GeneralRaw guanYu = GeneralRawDataMgr.getInstance().getData(1);
		// Science levels from login raise the figures; waiting for normal attack 240 makes sure
		// they have been applied.
		assertTrue(host.runUntil(() -> guanYu.getNormalAttack() == 240, 5000));
		assertEquals(150 + 7, guanYu.getNormalDefense());
		// Each figure is its base plus a science level times a step, e.g. war attack 180 + 2 × 25
		// = 230.
		assertEquals(180 + 2 * 25, guanYu.getWarAttack());
		assertEquals(120 + 5 * 18, guanYu.getWarDefense());
		assertEquals(60 + 6 * 12, guanYu.getPolicyAttack());
		assertEquals(90 + 7 * 10, guanYu.getPolicyDefense());
		assertEquals(100 + 30 + 40, guanYu.getSoldierNumMax());
		assertEquals("拖刀计", guanYu.getSkillName());
		assertEquals("步兵", guanYu.getSoldierRaw().getName());
		assertEquals(0.1f, guanYu.getWithstand(), 0f);
		assertEquals("240", guanYu.getNormalDamageStr());
		// Skill damage equals that war attack, 230.
		assertEquals(String.valueOf(180 + 50), guanYu.getSkillDamageStr());
		assertEquals("无", guanYu.getStratagemAttackStr());
		assertEquals("一阶", guanYu.getSoldierLevelName());
		assertNotNull(guanYu.getSoldierAnimRaw());

		GeneralRaw zhangFei = GeneralRawDataMgr.getInstance().getData(2);
		// Zhang Fei has neither a normal nor a skill damage figure, so both show as 无.
		assertEquals("无", zhangFei.getNormalDamageStr());
		assertEquals("无", zhangFei.getSkillDamageStr());
		assertEquals(String.valueOf(250 + 72), GeneralRawDataMgr.getInstance().getData(3).getStratagemAttackStr());
		GeneralRaw xiangYong = GeneralRawDataMgr.getInstance().getData(4);
		assertEquals("无", xiangYong.getSkillName());
		assertEquals("<font color=\"#ffffff\">乡勇</font>", xiangYong.getColorName());

		assertEquals("乌恒势力", GameStepDefine.getCompletedMapName(GameStepDefine.DEFEATED_LV_BU));
		assertEquals(59, GameStepDefine.getCompleteMapId(75000));
	}

	@Test
	public void generalListPutsTheFormationFirstThenQualityThenId() throws Exception
	{
		startAndLogin("\"login\": [[10001, 0, {\"fm\": {\"dfi\": 1, \"fl\": [[1, 0], [4, 0, -1]]},"
				+ " \"ge\": {\"agl\": [{\"ri\": 1}, {\"ri\": 2}, {\"ri\": 3}, {\"ri\": 4}, {\"ri\": 5}]}}]]");
		// Waiting for default formation 1 makes sure the login data is in the model before
		// sorting.
		assertTrue(host.runUntil(() -> GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId() == 1, 5000));
		List<General> sorted = GeneralListUtil.sort(GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList());
		List<Integer> ids = new ArrayList<>();
		for (General g : sorted)
		{
			ids.add(g.getRawId());
		}
		assertEquals("[4, 3, 5, 1, 2]", ids.toString());
		List<Integer> rawIds = new ArrayList<>(List.of(2, 9, 4));
		// sortId reorders the list in place, here [2, 9, 4] to [9, 4, 2].
		GeneralListUtil.sortId(rawIds);
		assertEquals("[9, 4, 2]", rawIds.toString());
	}
}
