package com.pelmebex.sanguo;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivyCouncilTest
{
	private static final String[] LEVEL_IDS = { "privy_yaoguan_level", "privy_kaiyang_level", "privy_yuheng_level",
			"privy_tianji_level", "privy_tianxuan_level", "privy_tianquang_level", "privy_tianshu_level" };
	private GameHost host;

	/** Logs in as a player of the level with 120 gold; the server answers the council's requests. */
	private void login(int level) throws Exception
	{
		JSONObject script = new JSONObject();
		script.put("101", reply(10101, 0, new JSONObject("{\"pid\": 1, \"nn\": \"甲\", \"lv\": " + level + ", \"gl\": 120, \"vl\": 0, \"ki\": 0}"),
				new JSONObject("{\"id\": 1, \"name\": \"一区\"}"), false));
		script.put("login", reply(10001, 0, new JSONObject("{\"ge\": {\"agl\": [{\"ri\": 4, \"sl\": 2, \"aa\": [1, 2, 3]}],"
				+ " \"crl\": [1, 2, 3], \"rgl\": [4], \"rdl\": [{\"ri\": 4, \"sl\": 2, \"aa\": [1, 2, 3]}], \"gm\": 3}}")));
		script.put("8001", reply(18001, 0, new JSONObject("{\"fgn\": 320}")));
		script.put("8801", reply(18801, 0, council(3)));
		script.put("8802", reply(18802, 0).put(reply(18804, 0, departments(4)).get(0)));
		script.put("8803", reply(18803, 0, 5, 0, 0));
		script.put("8804", reply(18804, 0, departments(3)));
		for (int id : new int[] { 8805, 8806, 8807, 8808 })
		{
			script.put(String.valueOf(id), reply(id + 10000, 0));
		}
		script.put("806", reply(10806, 0, new JSONObject("{\"ri\": 3, \"sl\": 1, \"aa\": [5, 0, 0]}")));
		host = new GameHost(script.toString());
		host.loginToMainScreen();
		// the SDK's login screen would log in once more by itself (and show the main screen anew)
		host.top().finish();
		host.step();
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	private static JSONArray reply(Object... values) throws Exception
	{
		return new JSONArray().put(new JSONArray(values));
	}

	/** The 18801 payload: every department at the level, one general each, two donations left. */
	private static JSONObject council(int level) throws Exception
	{
		JSONArray departments = new JSONArray();
		for (int i = 0; i < 7; i++)
		{
			departments.put(new JSONObject().put("level", level + i).put("gn", 1));
		}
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
				slots.put(new JSONObject().put("general_id", id).put("general_score", id == 4 ? 321 : 0));
			}
			departments.put(new JSONObject().put("level", level).put("general_num", i == 0 ? 1 : 0).put("total_score", 1000)
					.put("general_list", slots));
		}
		return new JSONObject().put("departments", departments).put("gh", new JSONObject().put("4", 0));
	}

	/** The shown view under the root whose text is the text. */
	private static View find(View root, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
		{
			if (v.isShown() && text.equals(((TextView) v).getText().toString()))
			{
				return v;
			}
		}
		return null;
	}

	private void click(String text)
	{
		View v = find(host.game().getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
		host.step();
	}

	/** Confirms the message dialog; returns its message. */
	private String confirm()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.msg_dialog_message)).getText().toString();
		dialog.findViewById(R.id.msg_dialog_confirm).performClick();
		host.step();
		return message;
	}

	private void click(int id)
	{
		host.game().findViewById(id).performClick();
		host.step();
	}

	private String text(String idName)
	{
		int id = host.game().getResources().getIdentifier(idName, "id", host.game().getPackageName());
		return ((TextView) host.game().findViewById(id)).getText().toString();
	}

	private boolean sent(String request)
	{
		for (JSONArray r : host.gameServer.getReceived())
		{
			if (r.toString().equals(request))
			{
				return true;
			}
		}
		return false;
	}

	private void waitToast(String toast)
	{
		assertTrue(toast, host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null
				&& toast.equals(ShadowToast.getTextOfLatestToast().toString()), 5000));
	}

	private void openCouncil() throws Exception
	{
		login(100);
		host.tap("枢密院");
		assertTrue(host.runUntil(() -> host.game().findViewById(R.id.privy_yaoguan_level) != null
				&& text("privy_tianshu_level").equals("9级 武将1"), 5000));
	}

	@Test
	public void councilShowsLevelsAndOneDepartmentPanelAtATime() throws Exception
	{
		openCouncil();
		assertTrue(sent("[8001]"));
		assertEquals("3级 武将1", text(LEVEL_IDS[0]));
		click(R.id.privy_kaiyang);
		assertEquals(View.VISIBLE, host.game().findViewById(R.id.privy_kaiyang_ll).getVisibility());
		click(R.id.privy_tianshu);
		assertEquals(View.INVISIBLE, host.game().findViewById(R.id.privy_kaiyang_ll).getVisibility());
		assertEquals(View.VISIBLE, host.game().findViewById(R.id.privy_tianshu_ll).getVisibility());

		final List<Integer> help = new ArrayList<>();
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
		click(R.id.privy_help);
		assertEquals("[24]", help.toString());
		click(R.id.privy_close);
		assertNull(host.game().findViewById(R.id.privy_yaoguan_level));
	}

	@Test
	public void upgradeShowsCostsRefusesWhatIsShortAndFollowsTheLevelReply() throws Exception
	{
		openCouncil();
		click(R.id.privy_yaoguan);
		click("升级");
		assertTrue(host.runUntil(() -> host.game().findViewById(R.id.privy_updata_info) != null
				&& text("privy_soldier_num").equals("40"), 5000));
		assertEquals("摇光部 属性：普攻、普防", text("privy_updata_name"));
		assertEquals("等级：3 (属性+3%,下一级+4%)", text("privy_updata_info"));
		assertEquals("20", text("privy_helm_num"));
		assertEquals("8", text("privy_ckng_num"));

		click(R.id.privy_updata_bt10);
		waitToast("兵牌不足");
		assertTrue(!sent("[8802,0,10]"));
		click(R.id.privy_updata_bt1);
		waitToast("升级成功");
		assertTrue(sent("[8802,0,1]"));
		assertTrue(host.runUntil(() -> text(LEVEL_IDS[0]).equals("4级 武将1") && text(LEVEL_IDS[6]).equals("4级 武将0"), 5000));
	}

	@Test
	public void departmentDetailOpensSlotsPicksGuardsAndGarrisons() throws Exception
	{
		openCouncil();
		click(R.id.privy_yaoguan);
		click("进入");
		assertTrue(host.runUntil(() -> host.game().findViewById(R.id.privy_enter_name) != null
				&& text("privy_enter_name").equals("摇光部"), 5000));
		assertEquals("评分： 321", text("privy_enten_gen_0_tv"));
		assertEquals("100金\n开启位置", text("privy_enten_gen_1_iv_na"));
		assertEquals("选择武将", text("privy_enten_gen_3_iv_na"));
		assertEquals("摇光部\n15级开放", text("privy_enten_gen_4_iv_na"));

		click(R.id.privy_enten_gen_2_iv);
		waitToast("金币不足");
		click(R.id.privy_enten_gen_1_iv);
		assertEquals("开启当前驻将位置需要消耗 100金币，您确认要开启吗？", confirm());
		waitToast("开启成功");
		assertTrue(sent("[8808,0,1]"));

		click(R.id.privy_enten_gen_3_iv);
		assertEquals("请选择驻守*摇光部*的武将", text("privy_changegen_title"));
		android.widget.GridView grid = host.game().findViewById(R.id.privy_changegen_gridview);
		grid.performItemClick(null, 0, 0);
		assertTrue("the first cell shows the highest id", host.runUntil(() -> text("privy_changegen_tong").equals("统： 97"), 5000));
		click(R.id.privy_changegen_bt);
		assertTrue(sent("[8805,0,3,3]"));
		assertNull(host.game().findViewById(R.id.privy_changegen_bt));

		click("一键驻将");
		confirm();
		waitToast("一键驻将成功！");
		assertTrue(sent("[8807,0]"));
		click("一键撤离");
		confirm();
		waitToast("所有驻守武将撤离成功！");
		assertTrue(sent("[8806,0]"));
		click("开阳部");
		assertEquals("开阳部", text("privy_enter_name"));
		click("一键驻将");
		waitToast("没有可用的驻守武将位置！");
		click("一键撤离");
		waitToast("没有可撤换的已驻守武将！");
	}

	@Test
	public void donationOfficeDonatesTheSelectedResource() throws Exception
	{
		openCouncil();
		click(R.id.privy_juanxiang);
		assertTrue(host.runUntil(() -> host.game().findViewById(R.id.privy_donate_num) != null
				&& text("privy_donate_num").equals("今日可捐献次数： 2"), 5000));
		assertEquals("当前拥有：兵牌： 100 帅印： 40 玉玺： 10", text("privy_donate_res_num"));
		click("捐献");
		waitToast("请选择捐献资源");
		AbsListView left = host.game().findViewById(R.id.privy_donate_lv1);
		assertNotNull(find(left, "320"));
		left.performItemClick(null, 0, 0);
		host.step();
		click("捐献");
		assertEquals("您确定要捐献100兽羽吗", confirm());
		waitToast("获得了 5兵牌");
		assertTrue(sent("[8803,16]"));
	}

	@Test
	public void donationOfficeOpensFromTheMainScreenFromLevel100() throws Exception
	{
		login(100);
		host.tap("捐献处");
		assertTrue(host.runUntil(() -> host.game().findViewById(R.id.privy_donate_num) != null
				&& text("privy_donate_num").equals("今日可捐献次数： 2"), 5000));
		assertNotNull(find(host.game().findViewById(R.id.privy_donate_lv2), "赤铜"));
	}

	@Test
	public void donationOfficeRefusesBelowLevel100() throws Exception
	{
		login(99);
		host.tap("捐献处");
		waitToast("主城100级可以进入捐献处");
		assertNull(GameMain.getInstance().getGameStage().getMainWindow());
	}
}
