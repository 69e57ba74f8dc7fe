/*
 * Shows the first-charge reward adapter in a four-column grid set as the main window. A
 * BindManager listens for the detail messages that a tap on a reward image posts. The tests check
 * each cell's name, the running animation of the first cell, which rewards open which detail, and
 * that a recycled cell drops the old row's tap.
 */
package com.pelmebex.sanguo;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.dailyFirstCharge.DailyFirstChargeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** No screen of this program holds the first-charge rewards: the test shows them in a grid. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeRewardTest
{
	/**
	 * Each entry is a reward type followed by its values. For example, type 3 with 500 shows
	 * 500银币, and type 10 with 1, 3 shows 3级貂蝉.
	 */
	private static final int[][] REWARDS = { { 1, 1 }, { 2, 1 }, { 3, 500 }, { 9, 2 }, { 10, 1, 3 }, { 22, 1 }, { 24, 7 } };
	private GameHost host;
	private GridView grid;
	private final List<Message> heard = new ArrayList<>();

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost("{\"101\": [[10101, 0, {\"pid\": 1, \"nn\": \"p\", \"lv\": 1}, {\"id\": 1}, true]]}");
		host.loginToMainScreen();
		BindManager binding = new BindManager(this);
		for (int id : new int[] { -713, -309, -5206, -7302 })
		{
			binding.bindMethodToMessage(id, "onMessage");
		}
		grid = new GridView(host.game());
		grid.setNumColumns(4);
		grid.setAdapter(new DailyFirstChargeAdapter(REWARDS));
		GameMain.getInstance().getGameStage().setMainWindow(grid, false);
		// step lets the grid lay out its cells, so getChildAt can find them.
		host.step();
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	private void onMessage(Message msg)
	{
		// Message.obtain keeps a copy, because the message passed in is recycled once its handling
		// returns.
		heard.add(Message.obtain(msg));
	}

	private View row(int position)
	{
		return grid.getChildAt(position);
	}

	private String name(View row)
	{
		return ((TextView) row.findViewById(R.id.daily_firstCharge_rewardName)).getText().toString();
	}

	private void tap(View row)
	{
		row.findViewById(R.id.daily_firstCharge_rewardImage).performClick();
		host.step();
	}

	@Test
	public void rewardsShowTheirNamesAndTapsAskForDetails()
	{
		assertEquals(REWARDS.length, grid.getChildCount());
		String[] names = { "关羽", "青龙偃月刀", "500银币", "2级战魂", "3级貂蝉", "猛虎", "" };
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], name(row(i)));
		}
		assertTrue(((AnimationDrawable) row(0).findViewById(R.id.daily_firstCharge_rewardAnim).getBackground()).isRunning());
		for (int i = 0; i < REWARDS.length; i++)
		{
			tap(row(i));
		}
		// Four of the seven rewards post a detail, in tap order: general, equipment, beauty and
		// badge. Silver, 战魂 and the blank last reward post nothing.
		assertEquals(4, heard.size());
		assertEquals(-713, heard.get(0).what);
		assertEquals("关羽", ((GeneralRaw) heard.get(0).obj).getName());
		assertEquals(-309, heard.get(1).what);
		assertEquals(1, heard.get(1).obj);
		assertEquals(-5206, heard.get(2).what);
		assertEquals("貂蝉", ((ShowGirl) heard.get(2).obj).getShowGirlRaw().getName());
		assertEquals(-7302, heard.get(3).what);
		assertEquals(1, heard.get(3).obj);
	}

	@Test
	public void aRecycledRowOpensNoDetailOfTheRowBefore()
	{
		// Row 0 is handed back as the convertView for position 2, the silver reward, so its tap
		// must not post the general's detail.
		View recycled = grid.getAdapter().getView(2, row(0), grid);
		assertEquals("500银币", name(recycled));
		tap(recycled);
		assertTrue(heard.isEmpty());
	}
}
