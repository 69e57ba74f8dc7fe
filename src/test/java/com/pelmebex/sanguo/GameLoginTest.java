/*
 * Checks that a game login which the stub server answers with status 3 shows the "登录游戏失败" (game
 * login failed) toast and builds no main screen.
 */
package com.pelmebex.sanguo;

import com.pelmebex.sanguo.view.union.UnionCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameLoginTest
{
	private GameHost host;

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	@Test
	public void failedGameLoginToastsAndShowsNoScreen() throws Exception
	{
		// The script answers request 101 with one 10101 reply whose second element is 3, where the
		// passing logins in the other tests use 0.
		host = new GameHost("{\"101\": [[10101, 3]]}");
		host.start();
		// Sends the login directly, with no SDK screen in between, and then waits for the toast.
		UnionCommon.loginGame("u1", "s1", "t1");
		assertTrue(host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertEquals("登录游戏失败", ShadowToast.getTextOfLatestToast());
		assertNull(GameMain.getInstance().getGameStage().getMainScreen());
	}
}
