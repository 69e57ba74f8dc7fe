/*
 * Tests the daily welfare screen and the question form under Robolectric. Each test logs in
 * through ScreenProbe with a script of canned replies and taps the screen's entry on the main
 * view. The welfare tests share WELFARE and read widgets by id. The question test also starts a
 * GameWebStub whose URL goes into the static ServerInfo.setting, so tearDown puts a fresh setting
 * back after every test and closes the stub when one was made.
 */
package com.pelmebex.sanguo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.stubs.GameWebStub;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static com.pelmebex.sanguo.ScreenProbe.clickInDialog;
import static com.pelmebex.sanguo.ScreenProbe.find;
import static com.pelmebex.sanguo.ScreenProbe.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 每日福利 (login rewards and the prayer wheel) and 问题反馈 (the question form). */
@RunWith(RobolectricTestRunner.class)
public class WelfareAndQuestionTest
{
	/**
	 * Created by each test through ScreenProbe.loginWith; tearDown closes it.
	 */
	private GameHost host;
	/**
	 * Only the question test sets this, so tearDown checks it for null.
	 */
	private GameWebStub web;

	@After
	public void tearDown() throws Exception
	{
		host.close();
		// The static server settings outlive a test; replacing them drops the payPoint list and
		// the stub URL set here.
		ServerInfo.setting = new ServerInfo.Setting();
		if (web != null)
		{
			web.close();
		}
	}

	/**
	 * Scripted replies keyed by request: the login push; the claim 3404, which answers with a data
	 * push and then its own reply; and the wheel's 3400, 3401 and 3402.
	 */
	private static final String WELFARE = "\"login\": [[10001, 0, {\"dw\": {\"lrn\": 3, \"iog\": false, \"gnrl\": [[[], []], [[]], [[], []]]}}]],"
			+ " \"3404\": [[10001, 0, {\"dw\": {\"gnrl\": [[[3, 5000], [4, 50]], [[]], [[], []]]}}], [13404, 0, [[3, 5000], [4, 50]]]],"
			+ " \"3400\": [[13400, 0, {\"ct\": 1, \"ic\": 0, \"iu\": 0}]], \"3401\": [[13401, 0, 3, 500, true]], \"3402\": [[13402, 0]]";

	@Test
	public void loginRewardsShowTheNewPlayersDaysAndADayIsClaimedOnce() throws Exception
	{
		host = ScreenProbe.loginWith(WELFARE);
		// Sets the payPoint list after login; its seventh entry is 0, which the assertion below
		// ties to the wheel being hidden.
		ServerInfo.setting = GameModel.getGson().fromJson("{\"other\": {\"payPoint\": [1, 1, 1, 1, 1, 1, 0]}}", ServerInfo.Setting.class);
		View view = ScreenProbe.tap(host, "每日福利");
		assertEquals("pay point 6 hides the prayer wheel", View.INVISIBLE, view.findViewById(R.id.welfare_lotteryView).getVisibility());
		assertEquals("the progress counts the new player's three days", "本轮登陆奖励已全部达成，下一轮自动开始，请先领完本轮奖励",
				text(view, R.id.welfare_accumulativeDayTv));
		View barBg = view.findViewById(R.id.welfare_showLoginProgressBg);
		// Runs a layout pass; the widths are zero until then.
		host.step();
		assertTrue("three logins of the set's three days fill the bar as it opens", barBg.getWidth() > 0
				&& view.findViewById(R.id.welfare_showLoginProgress).getWidth() == barBg.getWidth());
		ListView days = (ListView) view.findViewById(R.id.welfare_rewardList);
		assertEquals(3, days.getAdapter().getCount());
		View day1 = days.getAdapter().getView(0, null, days);
		assertEquals("累计登陆1天", text(day1, R.id.welfare_day_title));
		assertNotNull(find(day1, "x5000"));
		assertTrue(day1.findViewById(R.id.welfare_day_get).isEnabled());

		day1.findViewById(R.id.welfare_day_get).performClick();
		assertTrue(host.runUntil(() -> ScreenProbe.dialogWith("恭喜您领取了登录奖励，获得了5000银币,50金币") != null, 5000));
		// Builds the row anew from the adapter, so the claimed state is read from current data.
		day1 = days.getAdapter().getView(0, null, days);
		assertEquals("已领取", text(day1, R.id.welfare_day_get));
		assertFalse(day1.findViewById(R.id.welfare_day_get).isEnabled());
	}

	@Test
	public void prayerWheelTurnsWhileTurnsLastThrottlesClicksAndChecksConvertAndUpgrade() throws Exception
	{
		host = ScreenProbe.loginWith(WELFARE);
		View view = ScreenProbe.tap(host, "每日福利");
		assertTrue(host.runUntil(() -> "剩余祈福次数：1".equals(text(view, R.id.lottery_time)), 5000));
		// Pressing stop right after start is refused as too fast, while the spin still finishes
		// with the 3401 result.
		view.findViewById(R.id.lottery_begin).performClick();
		view.findViewById(R.id.lottery_end).performClick();
		assertEquals("点击太快，请稍候!", ShadowToast.getTextOfLatestToast());
		assertTrue(host.runUntil(() -> "暴击！祈福获得500银币".equals(text(view, R.id.lottery_result)), 5000));
		assertEquals("剩余祈福次数：0", text(view, R.id.lottery_time));
		// Idles 2 s so the next click is not taken as too fast; it then fails only because no
		// turns are left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		view.findViewById(R.id.lottery_begin).performClick();
		assertEquals("您的祈福次数已用完!", ShadowToast.getTextOfLatestToast());

		// Conversion is gated on level 106, and the upgrade asks for confirmation first.
		view.findViewById(R.id.lottery_conversion).performClick();
		assertEquals("需要等级达到106级才可以转换奖励种类", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.lottery_up_btn).performClick();
		clickInDialog("确定提升奖励稀有度吗？", "确定");
		// 3400 goes out once when the screen opens and again after the upgrade, and the upgrade
		// itself sends a bare 3402.
		assertTrue(host.runUntil(() -> host.gameServer.getReceived().stream().filter(r -> r.optInt(0) == 3400).count() == 2, 5000));
		assertEquals("[3402]", host.gameServer.getReceived().stream().filter(r -> r.optInt(0) == 3402).findFirst().get().toString());
	}

	@Test
	public void questionFormShowsTheLinksAndPostsAQuestionWithTheServersAnswers() throws Exception
	{
		// The stub answers fyzq with three link entries; the empty second one leaves its view
		// invisible.
		web = new GameWebStub(Map.of("fyzq", new JSONArray("[\"http://a.example/bbs\", \"\", \"sgwx\"]")));
		ServerInfo.setting.customUrl = web.getCustomUrl();
		host = ScreenProbe.loginWith("\"0\": []");
		// A freshly inflated layout has an empty third link, so the text seen later must come from
		// the fetch.
		View fresh = LayoutInflater.from(host.game()).inflate(R.layout.question_post, null);
		assertEquals("the links are asked off the UI thread", "", text(fresh, R.id.question_web_three));
		View view = ScreenProbe.tap(host, "问题反馈");
		assertTrue(host.runUntil(() -> "官方微信：sgwx(点击复制)".equals(text(view, R.id.question_web_three)), 5000));
		assertEquals(View.VISIBLE, view.findViewById(R.id.question_web_one).getVisibility());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.question_web_two).getVisibility());

		view.findViewById(R.id.curstomer_btSubmit).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		EditText question = (EditText) view.findViewById(R.id.curstomer_etQuestionInfo);
		// The expected cleanup, traced: the outer spaces are trimmed, the line breaks \r\n\n
		// become one space and the backslash becomes *, giving 卡 住了*.
		question.setText(" 卡\r\n\n住了\\ ");
		// The suggestion radio button posts type 2.
		view.findViewById(R.id.curstomer_rbSuggest).performClick();
		view.findViewById(R.id.curstomer_btSubmit).performClick();
		// There is no toast right after the click; toastShown then waits for the posted result.
		assertFalse("the question is posted off the UI thread", ShadowToast.showedToast("提交成功"));
		assertTrue(ScreenProbe.toastShown(host, "提交成功"));
		// A successful post clears the input.
		assertEquals("", question.getText().toString());
		Map<String, String> posted = web.getQuestions().get(0);
		assertEquals("卡 住了*", posted.get("question"));
		assertEquals("2", posted.get("type"));
		assertEquals("4", posted.get("server"));
		// A second question within a minute is refused with the interval toast.
		question.setText("又卡了");
		view.findViewById(R.id.curstomer_btSubmit).performClick();
		assertTrue(ScreenProbe.toastShown(host, "提问间隔不能小于1分钟，请稍候"));

		// The first link opens an activity with its URL as data; the third is copied to the
		// clipboard instead of opened.
		view.findViewById(R.id.question_web_one).performClick();
		Intent opened = shadowOf(host.game().getApplication()).getNextStartedActivity();
		assertEquals("http://a.example/bbs", opened.getDataString());
		view.findViewById(R.id.question_web_three).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) host.game().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("sgwx", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
