/*
 * Tests the main screen's buttons and the shortcuts of ActiveConstant.sendMsgByIndex for players
 * with chosen stats. login builds a script from level, game step, official level, castle level and
 * legion, logs in to the main screen, and records into heard the ids in SENT_IDS that onMessage
 * receives. The tests check which window opens above the main screen, whether the main screen
 * still shows, how back steps out, and, through assertToast, which toast each shortcut gives or
 * whether it sends its message instead.
 */
package com.pelmebex.sanguo;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.playerInfo.GiftCollection.GiftCollectionView;
import com.pelmebex.sanguo.view.sevenStarHuntingLife.SevenStarHuntingLifeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	/**
	 * The ids the shortcuts send when they let the player through, bound in login.
	 */
	private static final int[] SENT_IDS = { -8300, -4100, -5700, -8200 };
	private GameHost host;
	/** The ids of the main-thread messages heard, in order. */
	private final List<Integer> heard = new ArrayList<>();

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/** Logs in as a player with these values and listens to the messages the shortcuts send. */
	private GameStage login(int level, int gameStep, int officialLevel, int castleLevel, String legion) throws Exception
	{
		// Reply 10101 carries the player level. The login data carries the game step (gs), the
		// official level (ol), building 15 at the castle level beside building 3 at 99, and the
		// legion (jli), which is null for no legion or an object such as {"id": 3}.
		host = new GameHost("{\"101\": [[10101, 0, {\"pid\": 7, \"nn\": \"甲\", \"lv\": " + level + ", \"gl\": 0, \"vl\": 0, \"ki\": 1}]],"
				+ " \"login\": [[10001, 0, {\"pi\": {\"gs\": " + gameStep + ", \"ol\": " + officialLevel + "},"
				+ " \"mc\": {\"bl\": [{\"ri\": 15, \"lv\": " + castleLevel + "}, {\"ri\": 3, \"lv\": 99}]}, \"lg\": {\"jli\": " + legion + "}}]]}");
		host.loginToMainScreen();
		BindManager binding = new BindManager(this);
		for (int id : SENT_IDS)
		{
			binding.bindMethodToMessage(id, "onMessage");
		}
		// Waits until the login data's game step is in the model, so the checks below see the
		// script's values.
		host.runUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() == gameStep, 5000);
		return GameMain.getInstance().getGameStage();
	}

	private void onMessage(Message msg)
	{
		heard.add(msg.what);
	}

	@Test
	public void huntButtonOpensTheHuntAboveTheMainScreenWhichShowsAgainWhenItCloses() throws Exception
	{
		GameStage stage = login(1, 16000, 0, 1, "null");
		View mainScreen = stage.getMainScreen();
		assertTrue(mainScreen.isShown());

		// The hunt view opens as the main window and hides the main screen. Its quick-hunt button
		// sends -8300.
		host.tap("猎命");
		assertTrue(stage.getMainWindow() instanceof SevenStarHuntingLifeView);
		assertFalse(mainScreen.isShown());
		stage.getMainWindow().findViewById(R.id.sevenstar_quick_hunt).performClick();
		host.step();
		assertEquals(List.of(-8300), heard);

		stage.setMainWindow(null, false);
		assertTrue(mainScreen.isShown());
		host.tap("猎命");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back closes the hunt and shows the main screen again, and only the second back
		// finishes the game.
		host.game().onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNull(stage.getMainWindow());
		assertTrue(mainScreen.isShown());
		assertFalse(host.game().isFinishing());
		host.game().onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(host.game().isFinishing());
	}

	@Test
	public void aCardsOwnCloseAndATouchOutsideTheGiftsPanelLeaveTheMainScreenShowing() throws Exception
	{
		GameStage stage = login(1, 16000, 0, 1, "null");
		View mainScreen = stage.getMainScreen();
		host.tap("官职");
		assertTrue(stage.getMainWindow() instanceof PageCard);
		// Finds the card's own close button by the game_close text.
		ScreenProbe.find(stage.getMainWindow(), host.game().getString(R.string.game_close)).performClick();
		assertNull(stage.getMainWindow());
		assertTrue(mainScreen.isShown());

		host.tap("礼包");
		View gifts = (View) stage.findViewById(R.id.gift_collection_layout).getParent();
		assertTrue(gifts instanceof GiftCollectionView);
		assertTrue(mainScreen.isShown());
		// A touch down at (1, 1) counts as outside the panel. It detaches the gifts panel, and the
		// main screen stays up.
		gifts.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(gifts.isAttachedToWindow());
		assertTrue(mainScreen.isShown());
		host.game().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("back on the main screen exits", host.game().isFinishing());
	}

	private void assertToast(int index, String toast)
	{
		// Resetting first lets a null expectation mean this shortcut showed no toast at all.
		ShadowToast.reset();
		ActiveConstant.sendMsgByIndex(index);
		host.step();
		assertEquals("index " + index, toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortcutsRefuseAPlayerBelowTheirChecks() throws Exception
	{
		// Level 50, step 12999, official level 54, castle 60 and no legion each fail a check, so
		// every shortcut toasts or does nothing and none of them sends.
		GameStage stage = login(50, 12999, 54, 60, "null");
		assertToast(17, "请先加入一个军团");
		assertToast(18, "请先加入一个军团");
		assertToast(21, "需要主城等级达到61级");
		assertToast(23, "击败吕布开放战魂炼魂");
		// Index 24 gives no toast here, yet heard stays empty, so it also sends nothing.
		assertToast(24, null);
		assertToast(25, "击败山越开放猎命");
		assertToast(31, "威望官职55级可以进入名将酒肆");
		assertToast(32, "主城100级可以进入捐献处");
		assertTrue(heard.isEmpty());
		assertNull(stage.getMainWindow());
	}

	@Test
	public void shortcutsOpenTheirScreensForAPlayerPastTheChecks() throws Exception
	{
		// Past the checks that refused before, but at level 99: index 31 now fails only on the 100
		// it asks for, until the level is set to 100 directly.
		GameStage stage = login(99, 16000, 55, 61, "{\"id\": 3}");
		assertToast(31, "主城100级可以进入名将酒肆");
		assertToast(21, null);
		assertToast(24, null);
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().level = 100;
		assertToast(31, null);
		// Indices 21, 24 and 31 sent -4100, -5700 and -8200 in that order.
		assertEquals(List.of(-4100, -5700, -8200), heard);
		// Indices 23 and 32 open a PageCard as the main window straight away, with no message, and
		// that hides the main screen.
		ActiveConstant.sendMsgByIndex(23);
		assertTrue(stage.getMainWindow() instanceof PageCard);
		ActiveConstant.sendMsgByIndex(32);
		assertTrue(stage.getMainWindow() instanceof PageCard);
		assertFalse(stage.getMainScreen().isShown());
	}
}
