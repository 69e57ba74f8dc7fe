/*
 * Checks two floating-ball screens after a login with the icon. The more-games grid lists games
 * with their icons and opens a download address. The share screen lists the apps that take
 * plain-text sends, drops one of them, and sends the platform's share text to the chosen app.
 * Started intents are read from the application's shadow, and the package manager's shadow
 * supplies the apps the share screen resolves.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galneza.floatPoat.MoreGameActivity;
import com.galneza.floatPoat.MyTextView;
import com.galneza.floatPoat.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pelmebex.sanguo.SdkLoginTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkMoreGamesShareTest
{
	private GameHost host;
	/**
	 * The floating ball from the login; its buttons open the screens, and its being shown again
	 * marks the return to the game.
	 */
	private MyTextView ball;

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost(SdkLoginTest.SCRIPT);
		ball = SdkFloatMenuTest.loginWithIcon(host);
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	private static String text(View cell, String name)
	{
		return ((TextView) cell.findViewById(id((Activity) cell.getContext(), name))).getText().toString();
	}

	@Test
	public void moreGamesShowTheGridWithIconsAndDownloadAnyAddress()
	{
		Activity games = SdkFloatMenuTest.open(host, ball.button5, MoreGameActivity.class);
		GridView grid = (GridView) games.findViewById(id(games, "grid_grme"));
		// The grid must fill with two games before the progress bar is checked as hidden.
		assertTrue(host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000));
		assertEquals(View.GONE, games.findViewById(id(games, "myprogressbar")).getVisibility());
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("仙侠", text(second, "icon_game_name"));
		assertEquals("角色扮演", text(second, "icon_game_sub"));
		assertEquals("| 下载数：350", text(second, "icon_game_sub_ca"));
		// Both laid-out cells must reach the icon width of 32, so each cell's icon has been
		// replaced.
		assertTrue(host.runUntil(() -> SdkGiftCentreTest.iconWidth(grid.getChildAt(0), "icon_game_image") == 32
				&& SdkGiftCentreTest.iconWidth(grid.getChildAt(1), "icon_game_image") == 32, 5000));

		second.findViewById(id(games, "icon_game_button")).performClick();
		// The download button starts an ACTION_VIEW intent for the game's address and toasts. The
		// test reads that intent without it actually running.
		Intent download = shadowOf(games.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.gamehub.example/download?id=2", download.getDataString());
		assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
		games.findViewById(id(games, "game_back_but")).performClick();
		assertTrue(host.runUntil(() -> host.top() == host.game() && ball.isShown(), 3000));
	}

	/**
	 * Builds the minimum ResolveInfo the share screen reads: package, an activity name derived
	 * from it, and a fixed label set through nonLocalizedLabel, so no resources are needed.
	 */
	private static ResolveInfo app(String pkg, String label)
	{
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = pkg;
		app.activityInfo.name = pkg + ".SendActivity";
		app.activityInfo.applicationInfo = new ApplicationInfo();
		app.activityInfo.applicationInfo.packageName = pkg;
		app.nonLocalizedLabel = label;
		return app;
	}

	@Test
	public void shareSendsThePlatformsTextToTheChosenApp()
	{
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		shadowOf(host.game().getPackageManager()).addResolveInfoForIntent(send, app("com.example.chat", "聊天"));
		shadowOf(host.game().getPackageManager()).addResolveInfoForIntent(send, app("com.example.bluetooth", "蓝牙"));
		Activity share = SdkFloatMenuTest.open(host, ball.button4, ShareActivity.class);
		GridView grid = (GridView) share.findViewById(id(share, "grid"));
		// Both apps are registered for the same send intent, yet only the chat app stays in the
		// grid.
		assertEquals("bluetooth is sifted out", 1, grid.getAdapter().getCount());
		assertEquals("聊天", text(grid.getAdapter().getView(0, null, grid), "label"));
		// The test waits for the ShareApp request, then lets a further 1000 pass so its reply can
		// be applied before the item is clicked.
		assertTrue(host.runUntil(() -> host.sdkPlatform.getReceived().contains("V7/Games/ShareApp"), 5000));
		host.runUntil(() -> false, 1000);

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The chosen app receives an ACTION_SEND aimed at its package, carrying the platform's
		// text in EXTRA_TEXT. The screen then closes back to the game.
		Intent sent = shadowOf(share.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.example.chat", sent.getComponent().getPackageName());
		assertEquals("一起来玩三国吧！", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(host.runUntil(() -> host.top() == host.game() && ball.isShown(), 3000));
	}
}
