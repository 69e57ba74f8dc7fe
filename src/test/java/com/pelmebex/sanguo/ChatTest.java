/*
 * Runs the chat window inside GameHost, which logs in from the stub server script with extra login
 * pushes and scripted answers to chat request 300, then opens 聊天. The tests read the chat list's
 * TextViews as strings, post main-thread messages, and inspect the last request the stub server
 * received. Where the game works asynchronously they wait with runUntil.
 */
package com.pelmebex.sanguo;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.ScrollView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest
{
	private GameHost host;

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/** Logs in with the launcher's script, the pushes after it and the lines answering a chat, and opens the chat. */
	private void open(JSONArray pushes, String chatAnswers) throws Exception
	{
		// Pushes are appended to the script's login answer so they arrive right after login. Key
		// 300 sets the replies to each sent chat.
		JSONObject script = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/game-server-script.json")), "UTF-8"));
		for (int i = 0; i < pushes.length(); i++)
		{
			script.getJSONArray("login").put(pushes.get(i));
		}
		script.put("300", new JSONArray(chatAnswers));
		host = new GameHost(script.toString());
		host.loginToMainScreen();
		host.tap("聊天");
	}

	private View view(int id)
	{
		return host.game().findViewById(id);
	}

	private void click(int id)
	{
		view(id).performClick();
		host.step();
	}

	private List<String> lines()
	{
		LinearLayout list = (LinearLayout) view(R.id.chat_msg_list);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
		{
			texts.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	private TextView lastLine()
	{
		LinearLayout list = (LinearLayout) view(R.id.chat_msg_list);
		return (TextView) list.getChildAt(list.getChildCount() - 1);
	}

	private JSONArray lastRequest()
	{
		List<JSONArray> received = host.gameServer.getReceived();
		// At least one request must have been received, otherwise get(-1) throws.
		return received.get(received.size() - 1);
	}

	private void post(int what, Object obj)
	{
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(what, obj));
		host.step();
	}

	private boolean waitForLine(String text)
	{
		// Lines render asynchronously, so they are awaited for up to 5000 ms instead of being read
		// at once.
		return host.runUntil(() -> lines().contains(text), 5000);
	}

	@Test
	public void openShowsTabsListAndInput() throws Exception
	{
		open(new JSONArray(), "[]");
		assertSame(view(R.id.chat_full), GameMain.getInstance().getGameStage().getMainWindow());
		assertEquals("全部", ((TextView) view(R.id.chat_btn_area6)).getText().toString());
		assertEquals("世界", ((TextView) view(R.id.chat_btn_area5)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.chat_input).getVisibility());
		assertEquals("[系统]抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。", lines().get(0));
	}

	@Test
	public void pushesShowInTheirAreasWithLinksAndSwitchedOffAreasHide() throws Exception
	{
		// In each 10300 push, the second element picks the kind of line: world, area, private,
		// system notice, general, badge, team invite, battle report or beauty. JSON payloads are
		// escaped twice, once for JSON and once for Java.
		open(new JSONArray("[[10300, 15, \"张三\", \"\", \"卖外挂\", 0, 0], [10300, 33, \"李四\", \"\", \"{\\\"ri\\\": 1}\"],"
				+ "[10300, 1, \"孙七\", \"新玩家\", \"在吗\"], [10300, 10005, 7, \"天下英雄齐聚\"],"
				+ "[10300, 45, \"赵云\", \"\", \"{\\\"ri\\\": 4}\", true], [10300, 115, \"钱九\", \"\", \"{\\\"rawId\\\": 1}\"],"
				+ "[10300, 165, \"周八\", \"{\\\"teamName\\\": \\\"先锋队\\\"}\"], [10300, 175, \"周八\", 3, 7, \"魏\", \"先锋队\", \"蜀\", \"后卫队\"],"
				+ "[10300, 65, \"王五\", \"{\\\"id\\\": 1001}\"]]"), "[]");
		// The last push is awaited first. Once it shows, the earlier ones are expected to be
		// listed as well.
		assertTrue(waitForLine("[世界]王五后宫的美人貂蝉向大家嫣然一笑，深施一礼"));
		assertTrue(lines().contains("[世界]『魏•王』张三：卖**"));
		assertTrue(lines().contains("[私聊]孙七对新玩家说：在吗"));
		assertTrue(lines().contains("[世界]天下英雄齐聚"));
		assertTrue(lines().contains("[地区]李四 淡定地展示了拥有的装备 青龙偃月刀。"));
		assertTrue(lines().contains("[世界]赵云 淡定地展示了麾下武将 乡勇。【武将对比】"));
		assertTrue(lines().contains("[世界]钱九 展示了 猛虎 徽章。"));
		assertTrue(lines().contains("[世界]周八发出加入先锋队的邀请【加入】"));
		assertTrue(lines().contains("[世界]周八分享了 魏·先锋队 进攻 蜀·后卫队 的总战报。【战报】"));

		// Child 3 is the equipment line, because two lines come before the pushes; the tab test
		// likewise relies on child 2. Its text carries two URL spans.
		CharSequence equipment = ((TextView) ((LinearLayout) view(R.id.chat_msg_list)).getChildAt(3)).getText();
		assertEquals(2, ((Spanned) equipment).getSpans(0, equipment.length(), URLSpan.class).length);

		// Switching preference "5" off hides the world area. Refreshing 全部 then leaves four lines
		// without the world notice, and the world tab shows nothing.
		PreferenceManager.getInstance().edit().putBoolean("5", false).commit();
		click(R.id.chat_btn_area6);
		assertEquals(4, lines().size());
		assertFalse(lines().contains("[世界]天下英雄齐聚"));
		click(R.id.chat_btn_area5);
		assertTrue(lines().isEmpty());
		click(R.id.chat_btn_area3);
		assertEquals(List.of("[地区]李四 淡定地展示了拥有的装备 青龙偃月刀。"), lines());
	}

	@Test
	public void sendMasksSensitiveWordsAndRefusesAnEmptyInput() throws Exception
	{
		open(new JSONArray(), "[]");
		int sent = host.gameServer.getReceived().size();
		click(R.id.chat_input_submit);
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		// An empty input sends nothing, so the received count stays the same.
		assertEquals(sent, host.gameServer.getReceived().size());

		((EditText) view(R.id.chat_input)).setText("收代练私服");
		click(R.id.chat_input_submit);
		assertTrue(host.runUntil(() -> host.gameServer.getReceived().size() > sent, 5000));
		// A sent chat is [300, area, target, text]. Here it goes to area 5 with no target, and
		// 代练私服 becomes four asterisks, one per character.
		assertEquals("[300,5,\"\",\"收****\"]", lastRequest().toString());
	}

	@Test
	public void commandsShowHideAndFillTheChat() throws Exception
	{
		open(new JSONArray(), "[]");
		// -101 hides the chat window, and -104 brings it back as the main window.
		post(-101, null);
		assertNull(GameMain.getInstance().getGameStage().getMainWindow());
		post(-104, null);
		assertSame(view(R.id.chat_full), GameMain.getInstance().getGameStage().getMainWindow());

		Bundle player = new Bundle();
		player.putString("nickName", "孙七");
		// -202 sets a private chat partner. The tab shows the nickname cut to 孙..., and later
		// sends go to area 1 with that name.
		post(-202, player);
		assertEquals("孙...", ((TextView) view(R.id.chat_btn_area1)).getText().toString());
		((EditText) view(R.id.chat_input)).setText("你好");
		click(R.id.chat_input_submit);
		assertTrue(host.runUntil(() -> lastRequest().toString().equals("[300,1,\"孙七\",\"你好\"]"), 5000));

		// -305 shares a general's JSON with that partner as area 31.
		post(-305, "{\"ri\":2}");
		assertTrue(host.runUntil(() -> lastRequest().toString().equals("[300,31,\"孙七\",\"{\\\"ri\\\":2}\"]"), 5000));

		// -58 appends a system line and -100 a team invitation, each at the end of the list.
		post(-58, "系统维护");
		assertEquals("[系统]系统维护", lastLine().getText().toString());
		Bundle team = new Bundle();
		team.putString("nickName", "周八");
		team.putString("teamName", "先锋队");
		post(-100, team);
		assertEquals("[组队]周八邀请你加入先锋队", lastLine().getText().toString());
	}

	@Test
	public void tabsShowStoredLinesAsTheyWereShown() throws Exception
	{
		open(new JSONArray("[[10300, 106, \"张三\", 1]]"), "[]");
		assertTrue(waitForLine("[世界]恭喜！张三已经达成成就初出茅庐。"));
		post(-59, "全服开启双倍经验");
		TextView live = lastLine();
		// Child 2 is the achievement push and the live line is the -59 broadcast. The world tab
		// must rebuild both from storage with the same tags and colour.
		List<Object> tags = List.of(((LinearLayout) view(R.id.chat_msg_list)).getChildAt(2).getTag(), live.getTag());
		click(R.id.chat_btn_area5);
		assertEquals(List.of("[世界]恭喜！张三已经达成成就初出茅庐。", "[世界]全服开启双倍经验"), lines());
		assertEquals(tags, List.of(((LinearLayout) view(R.id.chat_msg_list)).getChildAt(0).getTag(), lastLine().getTag()));
		assertEquals(live.getCurrentTextColor(), lastLine().getCurrentTextColor());
	}

	@Test
	public void voiceMessagesAreSentAndListed() throws Exception
	{
		open(new JSONArray("[[10300, 1005, \"张三\", \"\", \"\", \"k1\", 3]]"), "[]");
		assertTrue(waitForLine("[世界]张三： [语音3秒](未听)"));
		click(R.id.chat_btn_voice);
		// Two taps start and stop a recording. The upload goes out as a 1005 request whose element
		// 4 names a voice_ file.
		click(R.id.chat_btn_voice);
		assertTrue(host.runUntil(() -> lastRequest().optInt(1) == 1005, 5000));
		assertTrue(lastRequest().toString(), lastRequest().optString(4).startsWith("voice_"));
		assertEquals(1, lastRequest().optInt(5));
	}

	@Test
	public void linesThatCameWhileReadingBackShowWhenTheChatCloses() throws Exception
	{
		JSONArray pushes = new JSONArray();
		for (int i = 0; i < 60; i++)
		{
			pushes.put(new JSONArray("[10300, 5, \"张三\", \"\", \"第" + i + "句\"]"));
		}
		open(pushes, "[[10300, 5, \"李四\", \"\", \"新消息\"]]");
		assertTrue(waitForLine("[世界]张三：第59句"));
		ScrollView scroll = (ScrollView) view(R.id.chat_scroll);
		// Scrolling to the end and back to the top puts the chat into reading back, so lines that
		// arrive now are held.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		scroll.scrollTo(0, 0);
		((EditText) view(R.id.chat_input)).setText("在");
		click(R.id.chat_input_submit);
		// A never-true condition simply waits 500 ms, giving the scripted 李四 answer time to arrive
		// while it is held.
		host.runUntil(() -> false, 500);
		assertFalse(lines().contains("[世界]李四：新消息"));
		click(R.id.chat_pack_close);
		// Closing the full chat releases the held line to the end of the simple view.
		assertTrue(((TextView) view(R.id.chat_simple_list)).getText().toString().endsWith("[世界]李四：新消息"));
	}
}
