/*
 * Tests the game's start-up and how its main activity behaves, each on a fresh GameHost. The tests
 * check that the stage fills a full-screen window, that the SDK login opens, and that a
 * once-a-second tick drives the model's server time. They also check that back closes the top
 * window before it exits, that audio mutes on screen-off or when stopped and comes back only while
 * started, and that closing the host stops ticks and sends. The last test shows how a server reply
 * reaches every bound handler on the main thread.
 */
package com.pelmebex.sanguo;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galneza.user.LoginActivity;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.GameAudioManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameStage;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest
{
	private GameHost host;

	@Before
	public void setUp() throws Exception
	{
		// Request 8001 gets two replies in order: 18001 with status 0 and {"r": 5}, then 18002
		// with 7.
		host = new GameHost("{\"8001\": [[18001, 0, {\"r\": 5}], [18002, 7]]}");
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	@Test
	public void startShowsTheStageFullScreenAndRunsTheTick()
	{
		SanGuoActivity activity = host.start();
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof GameStage);
		assertSame(content, GameMain.getInstance().getGameStage());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The login screen comes up through a started intent, and only GameHost.step turns that
		// into a top activity, so this polls instead of checking once.
		assertTrue("-19 opens the SDK login", host.runUntil(() -> host.top() instanceof LoginActivity, 5000));

		final List<Long> ticks = new ArrayList<>();
		GameMain.getInstance().addTimeTickListener(ticks::add);
		// idleFor moves the paused main looper's clock on by 3 seconds without real waiting. Three
		// ticks are expected, a second apart: for example 1000, 1001 and 1002, so the first plus 2
		// equals the third, and the model's server time equals the last tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(3, ticks.size());
		assertEquals(ticks.get(0) + 2, (long) ticks.get(2));
		assertEquals((long) ticks.get(2), GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
	}

	@Test
	public void backClosesTheTopWindowThenExits()
	{
		SanGuoActivity activity = host.start();
		GameStage stage = GameMain.getInstance().getGameStage();
		View main = new View(activity);
		View popup = new View(activity);
		stage.setMainWindow(main, true);
		stage.setPopupWindow(popup, true);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back removes only the popup, and onKeyDown returns true because it used the
		// key.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(popup.getParent() == null && main.getParent() != null);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.getParent() == null);
		assertFalse(activity.isFinishing());

		// With neither window left, the third back finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void audioMutesWhenHiddenAndRestoresSavedSettingsOnlyWhileStarted()
	{
		host.start();
		// commit writes the saved volumes before any broadcast, so the restore below has 0.4 and
		// 0.6 to read back.
		PreferenceManager.getInstance().edit().putFloat(GameAudioManager.KEY_MUSIC_VOLUME, 0.4f)
				.putFloat(GameAudioManager.KEY_SOUND_EFFECT_VOLUME, 0.6f).commit();
		GameAudioManager audio = GameMain.getInstance().getAudioManager();
		SanGuoActivity activity = host.game();

		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0f, audio.getMusicVolume(), 0f);
		assertEquals(0f, audio.getSoundEffectVolume(), 0f);
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.4f, audio.getMusicVolume(), 0f);
		assertEquals(0.6f, audio.getSoundEffectVolume(), 0f);

		// Calls the lifecycle methods directly, without the controller. After onStop, even
		// onResume plus screen-on leaves the music at 0, and only onStart brings back the saved
		// 0.4.
		activity.onPause();
		activity.onStop();
		assertEquals(0f, audio.getMusicVolume(), 0f);
		activity.onResume();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("stopped: no restore", 0f, audio.getMusicVolume(), 0f);
		activity.onStart();
		assertEquals(0.4f, audio.getMusicVolume(), 0f);
	}

	@Test
	public void shutDownStopsTheLoopTicksAndConnection() throws Exception
	{
		host.start();
		final List<Long> ticks = new ArrayList<>();
		GameMain.getInstance().addTimeTickListener(ticks::add);
		// Closing the host destroys the game activity and stops both stub servers. After that, 3
		// simulated seconds bring no tick.
		host.close();
		assertTrue(host.game().isDestroyed());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(ticks.isEmpty());
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8001), 0);
		// The real 200 ms sleep gives a send time to reach the stub before the check that it got
		// nothing.
		Thread.sleep(200);
		assertTrue(host.gameServer.getReceived().isEmpty());
	}

	/** Records the replies it hears. */
	private static class Recorder implements IBindable
	{
		final List<Object> replies = new ArrayList<>();
		/**
		 * Starts true and is ANDed with each call's thread check, so a single off-main-thread
		 * delivery leaves it false.
		 */
		boolean onMainThread = true;

		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(18001)
		private void onReply(Message msg)
		{
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
			replies.add(msg.obj);
		}
	}

	@Test
	public void serverReplyReachesEveryBoundHandlerAndEndsTheWait() throws Exception
	{
		host.start();
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		BindManager firstBinding = new BindManager(first);
		firstBinding.bindIBindableToMessage(first);
		// Binds the same object twice, and the test later expects only one reply for it, not two.
		firstBinding.bindIBindableToMessage(first);
		new BindManager(second).bindIBindableToMessage(second);
		GameStage stage = GameMain.getInstance().getGameStage();

		// The 18001 argument names the reply to wait for. The waiting panel shows at once and must
		// hide when that reply arrives.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8001, 3, "a"), 18001);
		assertTrue(stage.isWaitingPanelShown());
		assertTrue(host.runUntil(() -> !second.replies.isEmpty(), 5000));
		assertFalse(stage.isWaitingPanelShown());
		assertEquals(1, first.replies.size());
		assertTrue(first.onMainThread && second.onMainThread);
		// msg.obj holds the scripted reply without its id: for example [0, {"r": 5}], with status
		// 0 at index 0 and the object at index 1.
		JSONArray reply = (JSONArray) first.replies.get(0);
		assertEquals(0, reply.getInt(0));
		assertEquals(5, reply.getJSONObject(1).getInt("r"));
		// The stub records the request as sent: the id 8001 followed by the arguments 3 and "a".
		assertEquals("[8001,3,\"a\"]", host.gameServer.getReceived().get(0).toString());

		// After unbindAll the first recorder hears nothing more, while the second still gets the
		// next 18001 and reaches 2 replies.
		firstBinding.unbindAll();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8001), 18001);
		assertTrue(host.runUntil(() -> second.replies.size() == 2, 5000));
		assertEquals(1, first.replies.size());
	}
}
