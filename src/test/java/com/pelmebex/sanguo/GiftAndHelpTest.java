/*
 * Logs in through ScreenProbe with a script and checks the gift collection screen, a consumption
 * row's reward texts and the help pages. The gift test taps the main-screen button, checks that
 * only bags still running are listed, and opens one in a popup. It then removes that bag by
 * message and expects the emptied collection to send -5612, which onMessage records in heard. The
 * help test sends -3900 once with a type and once with a layout key, and reads the URL the WebView
 * loaded.
 */
package com.pelmebex.sanguo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.playerInfo.GiftCollection.GiftCollectionView;
import com.pelmebex.sanguo.view.playerInfo.consumptionactivity.GridObject;
import com.pelmebex.sanguo.view.userdefinedgiftbag.UserDefineGiftCollectionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.pelmebex.sanguo.ScreenProbe.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 礼包 (gift collection), a consumption activity's reward text and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class GiftAndHelpTest
{
	private GameHost host;
	private final List<Integer> heard = new ArrayList<>();

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	private GameStage login(String script) throws Exception
	{
		host = ScreenProbe.loginWith(script);
		return GameMain.getInstance().getGameStage();
	}

	private void onMessage(Message msg)
	{
		heard.add(msg.what);
	}

	@Test
	public void giftCollectionShowsTheRunningBagsAndOpensOne() throws Exception
	{
		// Reads the server time before login so the second bag's end, now minus 100, is already
		// past while the first bag's end lies far ahead.
		long now = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		GameStage stage = login("\"8501\": [[18501, 0, [{\"ati\": 5, \"aot\": 0, \"act\": 99999999999, \"agn\": \"春节_礼包\", \"an\": \"春节礼包\", \"ada\": \"登录即送\"},"
				+ " {\"ati\": 6, \"aot\": 0, \"act\": " + (now - 100) + ", \"agn\": \"已过\", \"an\": \"x\", \"ada\": \"y\"}]]]");
		// Binds this test's onMessage by name to -5612, the message the emptied collection is
		// expected to send.
		new com.pelmebex.sanguo.common.BindManager(this).bindMethodToMessage(-5612, "onMessage");
		host.tap("礼包");
		assertTrue(host.runUntil(() -> find(stage, "春节") != null, 5000));
		assertTrue(stage.findViewById(R.id.gift_collection_layout).getParent() instanceof GiftCollectionView);
		// Tapping 礼包 must send [8501,3400] as the last request the stub received.
		assertEquals("[8501,3400]", host.gameServer.getReceived().get(host.gameServer.getReceived().size() - 1).toString());
		GridView grid = (GridView) stage.findViewById(R.id.gift_collection_gridview);
		assertEquals("the ended bag is left out", 1, grid.getAdapter().getCount());
		assertNotNull(find(stage, "礼包"));

		// Clicking the first bag's image opens a UserDefineGiftCollectionView that shows the bag's
		// an and ada texts.
		grid.getChildAt(0).findViewById(R.id.totalactivity_item_image).performClick();
		View popup = find(stage, "春节礼包");
		assertTrue(popup.getParent() instanceof UserDefineGiftCollectionView);
		assertNotNull(find(stage, "登录即送"));

		// -5611 with 5, the running bag's ati, removes that bag, so the grid drops to 0 entries.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5611, 5));
		host.step();
		assertEquals(0, grid.getAdapter().getCount());
		// Only after the team window is cleared and the looper has run does the test expect -5612.
		stage.setTeamWindow(null, false);
		host.step();
		assertEquals("an empty collection tells the main screen", List.of(-5612), heard);
	}

	@Test
	public void consumptionRewardTextNamesEachRewardAndSkipsGeneralsAlreadyRecruitable() throws Exception
	{
		// The login data puts general 1 in the recruitable list (crl), which the text below must
		// skip.
		login("\"login\": [[10001, 0, {\"ge\": {\"crl\": [1]}}]]");
		host.runUntil(() -> GameModel.getInstance().getModelDataRoot().getGeneralModelData().getCanRecruitGeneralRawIdList().contains(1), 5000);
		// Each arl pair is a type and a value: two generals (1 and 2), 200 silver (type 3) and 3
		// stones (type 8). gifttoString(true) leaves out the recruitable general 1.
		// criticalgifttoString keeps both generals and gives five times the amounts: 200 becomes
		// 1000 and 3 becomes 15.
		GridObject row = GameModel.getGson().fromJson("{\"arl\": [[1, 1], [1, 2], [3, 200], [8, 3]]}", GridObject.class);
		assertEquals("武将: 张飞、 200银币、 3魂石", row.gifttoString(true));
		assertEquals(2, row.getGeneralId());
		assertTrue(row.getHaveHunShi());
		assertEquals("武将: 关羽、 武将: 张飞、 1000银币、 15魂石", row.criticalgifttoString());
	}

	@Test
	public void helpButtonsOpenTheirHelpPageInAWebView() throws Exception
	{
		// A script with no replies to add, since this test only opens help pages.
		GameStage stage = login("\"0\": []");
		Bundle type = new Bundle();
		// Type 24 is expected to open the page help56.1.
		type.putInt("type", 24);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, type));
		host.step();
		// The help screen is expected as the stage's second-to-last child, with the WebView as its
		// first child.
		WebView help = (WebView) ((android.view.ViewGroup) stage.getChildAt(stage.getChildCount() - 2)).getChildAt(0);
		assertEquals("file:///android_asset/help/index.html?help56.1", shadowOf(help).getLastLoadedUrl());

		Bundle key = new Bundle();
		// The key is a layout id joined to "_-1", and it is expected to open the page help3.2.
		key.putString("key", R.layout.mcsubsystem_official + "_-1");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, key));
		host.step();
		help = (WebView) ((android.view.ViewGroup) stage.getChildAt(stage.getChildCount() - 2)).getChildAt(0);
		assertEquals("file:///android_asset/help/index.html?help3.2", shadowOf(help).getLastLoadedUrl());
	}
}
