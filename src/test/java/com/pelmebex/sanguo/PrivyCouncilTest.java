/*
 * Robolectric tests for the 枢密院 council screens and the 捐献处 donation office, run through
 * ScreenDriver against a scripted game server. login builds the script, mapping each request id to
 * a canned reply. council supplies the overview payload and departments the per-department slot
 * payload. Every test must call login, directly or through openCouncil, before using screen.
 * Requests are checked by their JSON array text, such as [8802,0,1].
 */
package com.pelmebex.sanguo;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivyCouncilTest
{
	/**
	 * Ordered like the departments arrays built below: council(3) gives 3级 at index 0 and 9级 at
	 * index 6.
	 */
	private static final String[] LEVEL_IDS = { "privy_yaoguan_level", "privy_kaiyang_level", "privy_yuheng_level",
			"privy_tianji_level", "privy_tianxuan_level", "privy_tianquang_level", "privy_tianshu_level" };
	private ScreenDriver screen;

	/** Logs in as a player of the level with 120 gold; the server answers the council's requests. */
	private void login(int level) throws Exception
	{
		JSONObject script = new JSONObject();
		// The player gets the given level and 120 gold; the level decides the 捐献处 gate checked at
		// the end, where 100 opens and 99 is refused.
		script.put("101", ScreenDriver.reply(10101, 0, new JSONObject("{\"pid\": 1, \"nn\": \"甲\", \"lv\": " + level + ", \"gl\": 120, \"vl\": 0, \"ki\": 0}"),
				new JSONObject("{\"id\": 1, \"name\": \"一区\"}"), false));
		script.put("login", ScreenDriver.reply(10001, 0, new JSONObject("{\"ge\": {\"agl\": [{\"ri\": 4, \"sl\": 2, \"aa\": [1, 2, 3]}],"
				+ " \"crl\": [1, 2, 3], \"rgl\": [4], \"rdl\": [{\"ri\": 4, \"sl\": 2, \"aa\": [1, 2, 3]}], \"gm\": 3}}")));
		script.put("8001", ScreenDriver.reply(18001, 0, new JSONObject("{\"fgn\": 320}")));
		script.put("8801", ScreenDriver.reply(18801, 0, council(3)));
		// 8802 answers twice: its own reply, then the first element of an 18804 reply built at
		// level 4, so an upgrade is followed by a refresh of every department at level 4.
		script.put("8802", ScreenDriver.reply(18802, 0).put(ScreenDriver.reply(18804, 0, departments(4)).get(0)));
		// The 5 in this reply is what the donation test sees as 获得了 5兵牌.
		script.put("8803", ScreenDriver.reply(18803, 0, 5, 0, 0));
		script.put("8804", ScreenDriver.reply(18804, 0, departments(3)));
		// Each of 8805 to 8808 gets an empty success reply numbered id plus 10000.
		for (int id : new int[] { 8805, 8806, 8807, 8808 })
		{
			script.put(String.valueOf(id), ScreenDriver.reply(id + 10000, 0));
		}
		script.put("806", ScreenDriver.reply(10806, 0, new JSONObject("{\"ri\": 3, \"sl\": 1, \"aa\": [5, 0, 0]}")));
		screen = new ScreenDriver(script.toString());
	}

	@After
	public void tearDown() throws Exception
	{
		screen.close();
	}

	/** The 18801 payload: every department at the level, one general each, two donations left. */
	private static JSONObject council(int level) throws Exception
	{
		JSONArray departments = new JSONArray();
		for (int i = 0; i < 7; i++)
		{
			// Department i gets level plus i, so council(3) spans 3 to 9.
			departments.put(new JSONObject().put("level", level + i).put("gn", 1));
		}
		// Two donations left and resource counts 100, 40 and 10, as the donation office shows
		// them.
		return new JSONObject().put("departments", departments).put("remainDonateTims", 2).put("seal", 100).put("helm", 40).put("jade", 10);
	}

	/**
	 * The 18804 payload: 摇光部 has general 4 in slot 0, slots 1 and 2 to open, slot 3 empty, the
	 * rest locked; the other departments have only locked slots.
	 */
	private static JSONObject departments(int level) throws Exception
	{
		JSONArray departments = new JSONArray();
		for (int i = 0; i < 7; i++)
		{
			JSONArray slots = new JSONArray();
			int[] ids = i == 0 ? new int[] { 4, -1, -1, 0, -2, -2, -2 } : new int[] { -2, -2, -2, -2, -2, -2, -2 };
			for (int id : ids)
			{
				// Only general 4 carries a score, 321, shown under slot 0 in the detail.
				slots.put(new JSONObject().put("general_id", id).put("general_score", id == 4 ? 321 : 0));
			}
			departments.put(new JSONObject().put("level", level).put("general_num", i == 0 ? 1 : 0).put("total_score", 1000)
					.put("general_list", slots));
		}
		return new JSONObject().put("departments", departments).put("gh", new JSONObject().put("4", 0));
	}

	private void openCouncil() throws Exception
	{
		login(100);
		screen.host.tap("枢密院");
		// Waiting on the last department's text makes sure the whole council reply has been drawn
		// before any level is read.
		screen.waitText("privy_tianshu_level", "9级 武将1");
	}

	@Test
	public void councilShowsLevelsAndOneDepartmentPanelAtATime() throws Exception
	{
		openCouncil();
		assertTrue(screen.sent("[8001]"));
		assertEquals("3级 武将1", screen.text(LEVEL_IDS[0]));
		// Selecting a department shows its panel and hides the one shown before.
		screen.click(R.id.privy_kaiyang);
		assertEquals(View.VISIBLE, screen.view(R.id.privy_kaiyang_ll).getVisibility());
		screen.click(R.id.privy_tianshu);
		assertEquals(View.INVISIBLE, screen.view(R.id.privy_kaiyang_ll).getVisibility());
		assertEquals(View.VISIBLE, screen.view(R.id.privy_tianshu_ll).getVisibility());

		final List<Integer> help = new ArrayList<>();
		// A listener bound to message -3900 records the Bundle type sent by the help button; this
		// screen sends 24.
		new BindManager(null).bindIBindableToMessage(new IBindable()
		{
			@Override
			public boolean isBindValid()
			{
				return true;
			}

			@BindToMessage(-3900)
			public void help(Message msg)
			{
				help.add(((android.os.Bundle) msg.obj).getInt("type"));
			}
		});
		screen.click(R.id.privy_help);
		assertEquals("[24]", help.toString());
		screen.click(R.id.privy_close);
		// After close the council's views are no longer found.
		assertNull(screen.view(R.id.privy_yaoguan_level));
	}

	@Test
	public void upgradeShowsCostsRefusesWhatIsShortAndFollowsTheLevelReply() throws Exception
	{
		openCouncil();
		screen.click(R.id.privy_yaoguan);
		screen.click("升级");
		// The upgrade panel fills only after its data arrives, so the first field is waited on
		// before the others are read.
		screen.waitText("privy_soldier_num", "40");
		assertEquals("摇光部 属性：普攻、普防", screen.text("privy_updata_name"));
		assertEquals("等级：3 (属性+3%,下一级+4%)", screen.text("privy_updata_info"));
		assertEquals("20", screen.text("privy_helm_num"));
		assertEquals("8", screen.text("privy_ckng_num"));

		// Ten levels are refused for lack of 兵牌 and no [8802,0,10] is sent; a single level goes
		// out as [8802,0,1].
		screen.click(R.id.privy_updata_bt10);
		screen.waitToast("兵牌不足");
		assertFalse(screen.sent("[8802,0,10]"));
		screen.click(R.id.privy_updata_bt1);
		screen.waitToast("升级成功");
		assertTrue(screen.sent("[8802,0,1]"));
		// The second part of the 8802 reply redraws all departments at level 4, and only the first
		// has a general.
		screen.waitText(LEVEL_IDS[0], "4级 武将1");
		screen.waitText(LEVEL_IDS[6], "4级 武将0");
	}

	@Test
	public void departmentDetailOpensSlotsPicksGuardsAndGarrisons() throws Exception
	{
		openCouncil();
		screen.click(R.id.privy_yaoguan);
		screen.click("进入");
		screen.waitText("privy_enter_name", "摇光部");
		assertEquals("评分： 321", screen.text("privy_enten_gen_0_tv"));
		assertEquals("100金\n开启位置", screen.text("privy_enten_gen_1_iv_na"));
		assertEquals("选择武将", screen.text("privy_enten_gen_3_iv_na"));
		assertEquals("摇光部\n15级开放", screen.text("privy_enten_gen_4_iv_na"));

		// With 120 gold, slot 2 is refused with 金币不足, while slot 1's 100-gold open goes through a
		// confirm and sends [8808,0,1].
		screen.click(R.id.privy_enten_gen_2_iv);
		screen.waitToast("金币不足");
		screen.click(R.id.privy_enten_gen_1_iv);
		assertEquals("开启当前驻将位置需要消耗 100金币，您确认要开启吗？", screen.confirm());
		screen.waitToast("开启成功");
		assertTrue(screen.sent("[8808,0,1]"));

		screen.click(R.id.privy_enten_gen_3_iv);
		assertEquals("请选择驻守*摇光部*的武将", screen.text("privy_changegen_title"));
		android.widget.GridView grid = screen.view(R.id.privy_changegen_gridview);
		// A null view is enough here to fire the grid's item click listener for cell 0.
		grid.performItemClick(null, 0, 0);
		screen.waitText("privy_changegen_tong", "统： 97"); // the first cell shows the highest id
		screen.click(R.id.privy_changegen_bt);
		// The choice goes out as [8805,0,3,3] and the picker closes.
		assertTrue(screen.sent("[8805,0,3,3]"));
		assertNull(screen.view(R.id.privy_changegen_bt));

		screen.click("一键驻将");
		screen.confirm();
		screen.waitToast("一键驻将成功！");
		assertTrue(screen.sent("[8807,0]"));
		screen.click("一键撤离");
		screen.confirm();
		screen.waitToast("所有驻守武将撤离成功！");
		assertTrue(screen.sent("[8806,0]"));
		// 开阳部 has only locked slots and no generals, so both one-click actions are refused with
		// toasts.
		screen.click("开阳部");
		assertEquals("开阳部", screen.text("privy_enter_name"));
		screen.click("一键驻将");
		screen.waitToast("没有可用的驻守武将位置！");
		screen.click("一键撤离");
		screen.waitToast("没有可撤换的已驻守武将！");
	}

	@Test
	public void donationOfficeDonatesTheSelectedResource() throws Exception
	{
		openCouncil();
		screen.click(R.id.privy_juanxiang);
		// The count of 2 and the resource line come from the council payload.
		screen.waitText("privy_donate_num", "今日可捐献次数： 2");
		assertEquals("当前拥有：兵牌： 100 帅印： 40 玉玺： 10", screen.text("privy_donate_res_num"));
		screen.click("捐献");
		screen.waitToast("请选择捐献资源");
		AbsListView left = screen.view(R.id.privy_donate_lv1);
		// The left list shows 320, the figure from the 8001 reply.
		assertNotNull(ScreenDriver.find(left, "320"));
		left.performItemClick(null, 0, 0);
		// The step lets the selection settle before 捐献 reads it.
		screen.host.step();
		screen.click("捐献");
		assertEquals("您确定要捐献100兽羽吗", screen.confirm());
		screen.waitToast("获得了 5兵牌");
		assertTrue(screen.sent("[8803,16]"));
	}

	@Test
	public void donationOfficeOpensFromTheMainScreenFromLevel100() throws Exception
	{
		login(100);
		screen.host.tap("捐献处");
		screen.waitText("privy_donate_num", "今日可捐献次数： 2");
		assertNotNull(ScreenDriver.find(screen.view(R.id.privy_donate_lv2), "赤铜"));
	}

	@Test
	public void donationOfficeRefusesBelowLevel100() throws Exception
	{
		login(99);
		screen.host.tap("捐献处");
		screen.waitToast("主城100级可以进入捐献处");
		// Below level 100 no main window is opened.
		assertNull(GameMain.getInstance().getGameStage().getMainWindow());
	}
}
