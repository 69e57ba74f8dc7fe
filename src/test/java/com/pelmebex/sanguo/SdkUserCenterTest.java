/*
 * Covers the user centre that the floating ball's first button opens: its four tabs, password
 * change, phone binding, the security question, the recharge records and the VIP sign-up. The
 * helpers look views up in whichever activity is on top, so the same calls work after the centre
 * opens another screen. They click with one host.step so that synchronous checks can be read right
 * away. Most tests log in and open the centre through openCentre. One test opens the centre only
 * after changing the platform's account, and one starts from the login screen instead.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galneza.config.AppConfig;
import com.galneza.floatPoat.MyTextView;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;
import com.galneza.user.LoginMessage;
import com.galneza.user.Modify_pwdActivity;
import com.galneza.user.UserBangDingFragment;
import com.galneza.user.UserCenterActivity;
import com.galneza.user.Vipactivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import static com.pelmebex.sanguo.SdkLoginTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkUserCenterTest
{
	private GameHost host;
	/**
	 * Set by openCentre, or directly by a test that must change the platform between logging in
	 * and opening the centre.
	 */
	private MyTextView ball;
	/**
	 * The centre activity; page and popup look in it even while another screen is on top.
	 */
	private Activity centre;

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

	private Activity openCentre()
	{
		ball = SdkFloatMenuTest.loginWithIcon(host);
		centre = SdkFloatMenuTest.open(host, ball.button1, UserCenterActivity.class);
		return centre;
	}

	private View view(String name)
	{
		return host.top().findViewById(id(host.top(), name));
	}

	private String text(String name)
	{
		return ((TextView) view(name)).getText().toString();
	}

	private void type(String name, String text)
	{
		((EditText) view(name)).setText(text);
	}

	private void click(String name)
	{
		view(name).performClick();
		host.step();
	}

	private boolean toasted(String text)
	{
		return host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	private int page()
	{
		return ((ViewPager) centre.findViewById(id(centre, "usre_vpager"))).getCurrentItem();
	}

	@Test
	public void tabsSwitchThePagesTheHintShowsUntilBoundAndBackReturnsToTheGame()
	{
		openCentre();
		// The hint is shown only after a wait, while the account's bind state arrives; the tabs
		// then map to pages 1, 2, 3 and back to 0.
		assertEquals("from=info opens the account page", 0, page());
		assertTrue(host.runUntil(() -> view("tv_account_bang").getVisibility() == View.VISIBLE, 5000));
		assertEquals("账号：player01", text("user_info_name"));
		click("tv_bangding_lin");
		assertEquals(1, page());
		click("tv_user_rechager_lin");
		assertEquals(2, page());
		click("tv_user_message_lin");
		assertEquals(3, page());
		click("tv_userinfo_lin");
		assertEquals(0, page());
		click("user_info_modify");
		assertTrue(host.runUntil(() -> host.top() instanceof Modify_pwdActivity, 3000));
		assertEquals("player01", text("edit_user"));
		click("back");
		assertTrue(host.runUntil(() -> host.top() == centre, 3000));
		SdkFloatMenuTest.backToGame(host);
	}

	@Test
	public void aPasswordChangedInTheCentreIsTheOneTheNextStartLogsInWith() throws Exception
	{
		openCentre();
		// The uid of the first login's game message is kept so the login after the restart can be
		// matched to the same account.
		String uid = host.gameServer.getReceived().get(0).getString(1);
		click("user_info_modify");
		assertTrue(host.runUntil(() -> host.top() instanceof Modify_pwdActivity, 3000));
		type("edit_new_pwd", "newpass1");
		click("modify");
		assertTrue(toasted("密码修改成功"));

		// Counting the game messages before the restart makes get(sent) the first message sent
		// after it: a 101 carrying the same uid, reached by auto-login with the changed password.
		int sent = host.gameServer.getReceived().size();
		host.restart();
		assertTrue("the auto-login reaches the game", host.runUntil(() -> host.gameServer.getReceived().size() > sent, 15000));
		assertEquals(101, host.gameServer.getReceived().get(sent).getInt(0));
		assertEquals(uid, host.gameServer.getReceived().get(sent).getString(1));
	}

	@Test
	public void aSecuredAccountShowsNoHint()
	{
		ball = SdkFloatMenuTest.loginWithIcon(host);
		// The account is secured on the platform before the centre opens. The test waits for the
		// centre's answer check, then lets 1000 pass before reading the hint.
		host.sdkPlatform.secureAccount("player01", "", "你最喜欢的武将是谁？", "关羽");
		centre = SdkFloatMenuTest.open(host, ball.button1, UserCenterActivity.class);
		assertTrue(host.runUntil(() -> host.sdkPlatform.getReceived().contains("V7/Accounts/CheckAnswer"), 5000));
		host.runUntil(() -> false, 1000);
		assertEquals(View.GONE, view("tv_account_bang").getVisibility());
	}

	@Test
	public void bindPhoneChecksTheNumberCountsDownAndBinds()
	{
		openCentre();
		click("tv_bangding_lin");
		type("et_phone", "12345");
		// Check order as traced: a 5-digit number is refused by the code button. With that number
		// and no code, binding reports the empty code. With both fields empty, it reports the
		// empty phone first.
		click("button_ma");
		assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
		click("button_tu");
		assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
		type("et_phone", "");
		click("button_tu");
		assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast());

		type("et_phone", "13800000000");
		click("button_ma");
		assertTrue(toasted("验证码已发送"));
		// After sending the code, the button counts down (58s is seen) and refuses clicks. Binding
		// with the recorded code then shows the bound result, swaps the panels and hides the hint.
		assertTrue(host.runUntil(() -> text("button_ma").equals("58s"), 5000));
		assertFalse(view("button_ma").isClickable());
		type("et_yzma", host.sdkPlatform.getSentCode("13800000000"));
		click("button_tu");
		assertTrue(host.runUntil(() -> "此账号已绑定手机".equals(text("tv_zhresult")), 5000));
		assertEquals(View.VISIBLE, view("ll_bangdint").getVisibility());
		assertEquals(View.GONE, view("user_info").getVisibility());
		assertTrue(host.runUntil(() -> view("tv_account_bang").getVisibility() == View.GONE, 3000));
	}

	@Test
	public void securityQuestionIsPickedCheckedAndSet() throws Exception
	{
		openCentre();
		click("tv_bangding_lin");
		click("tv_user_mibao");
		// The form opens on the first question. Picking position 1 from the popup changes it.
		assertTrue(host.runUntil(() -> "你的出生地是哪里？".equals(text("edit_question")), 5000));
		assertEquals(View.VISIBLE, view("ll_mibao").getVisibility());
		click("user_up");
		ListView questions = (ListView) popup().getContentView().findViewById(id(centre, "poplist"));
		questions.performItemClick(null, 1, 1);
		assertEquals("你最喜欢的武将是谁？", text("edit_question"));

		click("but_submit");
		// Submit checks the answer, then the password, before any request; only a wrong password
		// needs a wait.
		assertEquals("请输入密保答案", ShadowToast.getTextOfLatestToast());
		type("edit_answer", "关羽");
		click("but_submit");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type("edit_password", "wrong1");
		click("but_submit");
		assertTrue(toasted("密码错误"));
		type("edit_password", "secret01");
		click("but_submit");
		assertTrue(host.runUntil(() -> "此账号已申请密保".equals(text("tv_zhresult")), 5000));
		// The toast shadow is reset so the repeated click must toast again on its own.
		ShadowToast.reset();
		click("tv_user_mibao");
		assertTrue(toasted("此账号已申请密保"));
	}

	@Test
	public void rechargeRecordsPageThroughTheOrders()
	{
		openCentre();
		click("tv_user_rechager_lin");
		assertTrue(host.runUntil(() -> view("record_empty").getVisibility() == View.VISIBLE, 5000));
		// Six orders, bill1 to bill6 with amounts 10 to 60, are placed through the SDK. The wait
		// counts AlipayQuick requests until all six arrive.
		for (int i = 1; i <= 6; i++)
		{
			SiJiuSDK.get().startAlipayQuick(centre, AppConfig.appId, AppConfig.appKey, "bill" + i, AppConfig.uid, "" + i * 10, "1",
					"三国", "0", "", "", "x", "1", null);
		}
		assertTrue(host.runUntil(() -> host.sdkPlatform.getReceived().stream().filter(p -> p.equals("Common/Pay/AlipayQuick")).count() == 6, 5000));
		// Only bill1 is marked paid; the first row shown must be bill1 with the paid status.
		host.sdkPlatform.setPaid("bill1");

		ListView list = (ListView) view("record_list");
		// A pull reloads the records; the first page holds 5 of the 6 orders, plus header and
		// footer.
		pull(list);
		assertTrue(host.runUntil(() -> list.getAdapter().getCount() == 5 + 2, 5000));
		assertEquals(View.GONE, view("record_empty").getVisibility());
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("订单号：bill1", ((TextView) first.findViewById(id(centre, "record_billno"))).getText().toString());
		assertEquals("已支付", ((TextView) first.findViewById(id(centre, "record_status"))).getText().toString());
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		assertTrue(host.runUntil(() -> list.getAdapter().getCount() == 6 + 2, 5000));
		// After the footer loads the sixth order, a second click finds no more and leaves the
		// count at 6 + 2.
		footer.performClick();
		assertTrue(toasted("亲，没有更多数据了!"));
		assertEquals(6 + 2, list.getAdapter().getCount());
	}

	/** The bind page's question popup (a private field: the page hands it to nobody). */
	private PopupWindow popup() throws Exception
	{
		// Returns the popup of the first attached bind fragment, or null when none is attached.
		for (Fragment f : ((FragmentActivity) centre).getSupportFragmentManager().getFragments())
		{
			if (f instanceof UserBangDingFragment)
			{
				Field field = UserBangDingFragment.class.getDeclaredField("popupWindow");
				field.setAccessible(true);
				return (PopupWindow) field.get(f);
			}
		}
		return null;
	}

	/**
	 * The touch goes down at y 10, moves to 150 and goes up at 200, so the list sees a downward
	 * drag.
	 */
	private static void pull(View list)
	{
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200, 0));
	}

	@Test
	public void modifyPasswordFromTheLoginLinkChangesTheAccountsPassword() throws Exception
	{
		Activity login = SdkLoginTest.openLogin(host);
		SdkLoginTest.stopAutoLogin(host);
		// The name that init handed out; the password screen must open with it filled in.
		String user = AppConfig.initMap.get("userName");
		login.findViewById(id(login, "modify_pwd")).performClick();
		assertTrue(host.runUntil(() -> host.top() instanceof Modify_pwdActivity, 3000));
		assertEquals(user, text("edit_user"));
		click("modify");
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
		type("edit_new_pwd", "newpass1");
		click("modify");
		assertTrue(toasted("密码修改成功"));
		assertTrue(host.runUntil(() -> host.top() == login, 3000));
		// A direct logon with init's old password must now fail and one with the new password
		// succeed. The login screen itself was filled with the new password.
		assertFalse(logsIn(login, user, AppConfig.initMap.get("password")));
		assertTrue(logsIn(login, user, "newpass1"));
		assertEquals("newpass1", ((EditText) login.findViewById(id(login, "edit_pwd"))).getText().toString());
		login.findViewById(id(login, "login")).performClick();
		assertTrue(host.runUntil(SdkLoginTest::inGame, 10000));
	}

	/** Logs on to the platform, as the login screen does. */
	private boolean logsIn(Activity a, String user, String password)
	{
		// The reply is captured only on success. onError leaves it null, so the wait fails the
		// assertion instead of reaching getResult on null.
		AtomicReference<LoginMessage> reply = new AtomicReference<>();
		SiJiuSDK.get().startLogon(a, AppConfig.appId, AppConfig.appKey, "", user, password, "", "",
				new ApiRequestListener()
				{
					@Override
					public void onSuccess(Object obj)
					{
						reply.set((LoginMessage) obj);
					}

					@Override
					public void onError(int code)
					{
					}
				});
		assertTrue(host.runUntil(() -> reply.get() != null, 5000));
		return reply.get().getResult();
	}

	@Test
	public void vipSignUpLoadsPicksAGameChecksAndSubmits()
	{
		openCentre();
		click("user_info_vip");
		assertTrue(host.runUntil(() -> host.top() instanceof Vipactivity && "三国".equals(text("game_Edit")), 5000));
		click("rl_ima");
		Dialog games = ShadowDialog.getLatestDialog();
		assertTrue(games.isShowing());
		((ListView) games.findViewById(id(centre, "lv_payv"))).performItemClick(null, 0, 0);
		// The list in the picker dialog sets the game field from position 0.
		assertEquals("三国", text("game_Edit"));

		click("submit_vip");
		// Submit reports the missing QQ number first and a 4-digit mobile next. Only the valid
		// form is sent, and it returns to the centre.
		assertEquals("请输入qq号", ShadowToast.getTextOfLatestToast());
		type("qq_Edit", "12345678");
		type("name_Edit", "张三");
		type("card_Edit", "110101199001011234");
		type("mobilbe_Edit", "1234");
		click("submit_vip");
		assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
		type("mobilbe_Edit", "13800000000");
		click("submit_vip");
		assertTrue(toasted("提交成功"));
		assertTrue(host.runUntil(() -> host.top() instanceof UserCenterActivity, 3000));
	}
}
