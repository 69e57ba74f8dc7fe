/*
 * Exercises soul refining and the war-defence refining beside it through ScreenDriver against one
 * fixed server script. setUp logs in, waits until the login reply's game step 13000 is stored,
 * opens 战魂炼魂, and waits for its [3707] request and reply, so each test starts with 武器 selected.
 * The 3708 request's second field is 1 for high and 0 for low refining. Its third field is 0 for
 * once, 1 for ten times and 2 for all, as the three tests' requests show.
 */
package com.pelmebex.sanguo;

import android.view.View;

import com.pelmebex.sanguo.model.GameModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 战魂炼魂 (gem card 5) and the war-defence refining beside it (card 6). */
@RunWith(RobolectricTestRunner.class)
public class RefineTest
{
	/** 武器 at 1, 铠甲 full, 拒马 at 2; 55 of 60 high soul refines and 25 of 30 legion refines used. */
	private static final String SCRIPT = "{\"101\": [[10101, 0, {\"pid\": 1, \"nn\": \"p\", \"lv\": 1, \"gl\": 10000}, {\"id\": 1}, true]],"
			+ " \"login\": [[10001, 0, {\"pi\": {\"gs\": 13000}}]],"
			+ " \"3707\": [[13707, 0, {\"sc\": [{\"lv\": 1}, {\"lv\": 10}, {}, {}, {}, {}, {\"lv\": 2}, {}, {}], \"gt\": 55, \"st\": 0, \"zsun\": 0, \"zlun\": 25}]],"
			+ " \"3708\": [[10001, 0, {\"gr\": {\"sc\": [{\"lv\": 2}, {\"lv\": 10}, {}, {}, {}, {}, {\"lv\": 2}, {}, {}], \"gt\": 56}}],"
			+ " [13708, 0, {\"ts\": 2, \"add\": 30, \"opt\": 1, \"tp\": 0, \"bn\": 1}]],"
			+ " \"1726\": [[11727, 0, {\"feat\": 120}]], \"3709\": [[13709, 0, 1, 1, 7, 20]]}";
	private ScreenDriver screen;

	@Before
	public void setUp() throws Exception
	{
		screen = new ScreenDriver(SCRIPT);
		// The awaited 13000 is the gs of the script's "login" entry.
		screen.open(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() == 13000, "战魂炼魂");
		screen.request("[3707]");
	}

	@After
	public void tearDown() throws Exception
	{
		screen.close();
	}

	@Test
	public void soulRefineOnceLevelsUpAndLowRefinesTen()
	{
		assertEquals("武器 炼魂1层", screen.text(R.id.refine_info));
		// Five high refines remain because gt is 55 of 60.
		assertEquals("高级炼魂剩余5次（每次272金币起），低级炼魂剩余30次", screen.text(R.id.refine_price));
		screen.click("高级炼魂");
		screen.click("1次");
		assertNotNull(screen.find("高级练魂1次，需花费272金币。您确认进行高级炼魂吗？"));
		screen.click("确定");
		screen.request("[3708,0,1,0]");
		screen.toast("高级炼魂小暴击，武器获得30炼魂经验");
		assertEquals("武器炼魂升至2层！", screen.text(R.id.refine_levelup));
		// The reply's gt of 56 leaves four.
		assertEquals("高级炼魂剩余4次（每次272金币起），低级炼魂剩余30次", screen.text(R.id.refine_price));
		screen.click("低级炼魂");
		screen.click("10次");
		screen.request("[3708,0,0,1]");
	}

	@Test
	public void soulRefineChecksTheCapsAndSumsUpAll()
	{
		screen.click("铠甲\n10层");
		screen.click("高级炼魂");
		// 铠甲 has lv 10, the full level, so no request is sent.
		screen.toast("铠甲炼魂层数已满");
		screen.click("武器\n1层");
		screen.click("高级炼魂");
		screen.click("10次");
		// Ten asked against five remaining is refused locally.
		screen.toast("剩余炼魂次数不足！");
		screen.click("全部");
		screen.click("确定");
		screen.request("[3708,0,1,2]");
		assertNotNull(screen.find("已完成1次高级炼魂，共消耗272金币，武器获得30炼魂经验！"));
	}

	@Test
	public void warDefenceRefinesWithLegionMeritAndGold()
	{
		screen.click("城防炼化");
		screen.request("[1726]");
		assertEquals("法阵 炼魂0层", screen.text(R.id.refine_info));
		assertEquals("军团功勋：120", screen.text(R.id.refine_feat));
		screen.click("拒马\n2层");
		screen.click("低级炼魂（军团功勋）");
		screen.click("10次");
		screen.toast("剩余炼魂次数不足！");
		screen.click("1次");
		// The second field is 1 for the legion-merit refine. The 6 matches the index of the lv 2
		// entry in sc, and 0 means once.
		screen.request("[3709,1,6,0]");
		screen.toast("低级炼魂小暴击，法阵获得20炼魂经验");
		screen.click("高级炼魂（金币）");
		screen.click("全部");
		screen.click("确定");
		// The 2 in the second field is the gold refine, and the final 2 means all.
		screen.request("[3709,2,6,2]");
		assertNotNull(screen.find("已完成40次高级炼魂，共消耗3400金币,低级炼魂小暴击，法阵获得20炼魂经验"));
	}
}
