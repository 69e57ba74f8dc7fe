/*
 * Tests the floating SDK icon shown over the game after an SDK login: how it follows the game
 * activity's lifecycle, how dragging docks it, the menu each side opens, init flags that hide
 * buttons, and the customer-service screen. loginWithIcon, open and backToGame are static so other
 * tests can reuse them with their own host. MyTextView keeps params and popupWindow in static
 * fields, which the tests read directly.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.floatPoat.CustomerActivity;
import com.galneza.floatPoat.MyTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.pelmebex.sanguo.SdkLoginTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkFloatMenuTest
{
	private GameHost host;

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost(SdkLoginTest.SCRIPT);
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/** Logs in with a typed account and waits for the floating icon over the game. */
	static MyTextView loginWithIcon(GameHost host)
	{
		host.sdkPlatform.addAccount("player01", "secret01");
		SdkLoginTest.openLogin(host);
		SdkLoginTest.stopAutoLogin(host);
		SdkLoginTest.tapLogin(host, "player01", "secret01");
		// Both the game and the shown icon must be present, within 10 s.
		assertTrue(host.runUntil(() -> SdkLoginTest.inGame() && Sjyx.icon != null && Sjyx.icon.isShown(), 10000));
		return (MyTextView) Sjyx.icon;
	}

	/** Opens a screen with a menu button and waits for it on top. */
	static Activity open(GameHost host, View menuButton, Class<? extends Activity> screen)
	{
		menuButton.performClick();
		// Opening a menu screen hides the icon at once.
		assertEquals(View.GONE, Sjyx.icon.getVisibility());
		assertTrue(host.runUntil(() -> screen.isInstance(host.top()), 3000));
		return host.top();
	}

	/** Back on a menu screen returns to the game with the icon shown. */
	static void backToGame(GameHost host)
	{
		Activity screen = host.top();
		// Sends a full key press, down then up.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(host.runUntil(() -> host.top() == host.game() && Sjyx.icon.isShown(), 3000));
	}

	/** A touch at the raw screen x, the given x inside the icon. */
	private static void touch(View ball, int action, float rawX, float localX, float y)
	{
		// obtain puts rawX as both raw and local x. offsetLocation then moves only the local x by
		// localX - rawX, so getRawX stays rawX while getX reads localX.
		MotionEvent e = MotionEvent.obtain(0, 0, action, rawX, y, 0);
		e.offsetLocation(localX - rawX, 0);
		ball.dispatchTouchEvent(e);
	}

	private static void tap(View ball, float rawX, float localX)
	{
		touch(ball, MotionEvent.ACTION_DOWN, rawX, localX, 100);
		touch(ball, MotionEvent.ACTION_UP, rawX, localX, 100);
	}

	private static boolean menuShows(Activity a, String button)
	{
		return MyTextView.popupWindow.isShowing()
				&& MyTextView.popupWindow.getContentView().findViewById(id(a, button)) != null;
	}

	@Test
	public void iconComesWithTheLoginAndFollowsTheGamesLifecycle()
	{
		MyTextView ball = loginWithIcon(host);
		// Stopping the game hides the icon and restarting shows it again.
		host.gameController().pause().stop();
		assertEquals(View.GONE, ball.getVisibility());
		host.gameController().restart().start().resume();
		assertEquals(View.VISIBLE, ball.getVisibility());
		host.gameController().pause().stop().destroy();
		// One step lets the icon's removal after destroy run.
		host.step();
		assertNull(Sjyx.icon);
		assertFalse(ball.isAttachedToWindow());
	}

	@Test
	public void dragDocksAndShrinksATapRestoresAndTheNextOpensTheMenuOfItsSide()
	{
		MyTextView ball = loginWithIcon(host);
		int width = host.game().getWindowManager().getDefaultDisplay().getWidth();
		touch(ball, MotionEvent.ACTION_DOWN, 20, 20, 100);
		// While dragging, params.x is the raw x minus the grip x, e.g. 360 - 20 = 340 on a
		// 480-wide screen.
		touch(ball, MotionEvent.ACTION_MOVE, width * 3 / 4, 20, 150);
		assertEquals(width * 3 / 4 - 20, MyTextView.params.x);
		touch(ball, MotionEvent.ACTION_UP, width * 3 / 4, 20, 150);
		// Releasing on the right half docks the icon at x = width.
		assertEquals("docked to the right edge", width, MyTextView.params.x);
		// Some time after docking the icon shrinks, so its height exceeds its width.
		assertTrue(host.runUntil(() -> MyTextView.params.height > MyTextView.params.width, 5000));

		// The first tap on the docked icon only restores its full size.
		tap(ball, width - 10, 5);
		assertEquals("a tap restores the full icon", MyTextView.params.width, MyTextView.params.height);
		assertFalse(MyTextView.popupWindow.isShowing());
		// On the right side, the next tap opens the menu holding button_l_1 and the one after
		// closes it.
		tap(ball, width - 10, 5);
		assertTrue(menuShows(host.game(), "button_l_1"));
		tap(ball, width - 10, 5);
		assertFalse(MyTextView.popupWindow.isShowing());
		// A tap at raw x 25 opens the menu holding button1 instead.
		tap(ball, 25, 5);
		assertTrue(menuShows(host.game(), "button1"));
	}

	@Test
	public void initFlagsHideTheButtonsOfTheirOwnScreen() throws Exception
	{
		// The flag value "0" hides button5 and button_l_1, one in each menu, and leaves the eight
		// other buttons visible.
		host.sdkPlatform.setInit("MoregameFloat", "0");
		MyTextView ball = loginWithIcon(host);
		assertEquals(View.GONE, ball.button5.getVisibility());
		assertEquals(View.GONE, ball.button_l_1.getVisibility());
		for (View b : new View[] {ball.button1, ball.button2, ball.button3, ball.button4, ball.button_l_2, ball.button_l_3,
				ball.button_l_4, ball.button_l_5})
		{
			assertEquals(View.VISIBLE, b.getVisibility());
		}
	}

	@Test
	public void customerServiceShowsTheServiceAndCallsItsPhone()
	{
		MyTextView ball = loginWithIcon(host);
		// button3 opens CustomerActivity.
		Activity service = open(host, ball.button3, CustomerActivity.class);
		TextView phone = (TextView) service.findViewById(id(service, "customer_phone"));
		// The contacts are filled in later, so the phone text is polled.
		assertTrue(host.runUntil(() -> "客服电话：02000000001".equals(phone.getText().toString()), 5000));
		assertEquals("客服QQ：800000001", ((TextView) service.findViewById(id(service, "customer_qq"))).getText().toString());
		assertEquals("玩家QQ群：100000001", ((TextView) service.findViewById(id(service, "customer_qqgroup"))).getText().toString());
		assertEquals("客服时间 9:00-21:00", ((TextView) service.findViewById(id(service, "customer_notice"))).getText().toString());

		phone.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog without starting any activity.
		d.findViewById(id(service, "dialog_cancel")).performClick();
		assertFalse(d.isShowing());
		assertNull(shadowOf(service.getApplication()).peekNextStartedActivity());
		phone.performClick();
		// The dialog's phone button starts an ACTION_CALL to the service number.
		ShadowDialog.getLatestDialog().findViewById(id(service, "dialog_phone")).performClick();
		Intent call = shadowOf(service.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02000000001", call.getDataString());
		// Back returns to the game, and the icon survives the trip.
		backToGame(host);
		assertNotNull(Sjyx.icon);
	}
}
