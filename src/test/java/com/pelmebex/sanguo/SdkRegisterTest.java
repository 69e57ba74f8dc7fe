/*
 * Covers the register screen opened from the login screen, by account name and by phone number
 * with an SMS code. Each success ends the same way, which assertLoggedInAs checks. The register
 * screen closes, the login screen's auto-login counts down again and reaches the game, and the
 * first game message carries the new uid. Accounts that exist, and codes that were sent, come from
 * host.sdkPlatform.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galneza.common.AccountPreferences;
import com.galneza.config.AppConfig;
import com.galneza.user.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelmebex.sanguo.SdkLoginTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkRegisterTest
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

	/**
	 * Clicks register on the login screen and waits for the register activity to be on top.
	 */
	private Activity openRegister(Activity login)
	{
		login.findViewById(id(login, "register")).performClick();
		assertTrue(host.runUntil(() -> host.top() instanceof RegisterActivity, 3000));
		return host.top();
	}

	/**
	 * Fills both register fields and clicks, without waiting; callers wait for the toast or for
	 * assertLoggedInAs.
	 */
	private void tapRegister(Activity reg, String user, String pwd)
	{
		((EditText) reg.findViewById(id(reg, "register_edit_user"))).setText(user);
		((EditText) reg.findViewById(id(reg, "register_edit_pwd"))).setText(pwd);
		reg.findViewById(id(reg, "register")).performClick();
	}

	/** The register screen closes and the login screen logs the new account in to the game. */
	private void assertLoggedInAs(Activity reg, String user) throws Exception
	{
		// The game wait comes first, with 15000, because it covers the register call, the closing
		// screen and the full auto-login countdown.
		assertTrue(host.runUntil(SdkLoginTest::inGame, 15000));
		assertTrue(reg.isFinishing());
		assertTrue(ShadowToast.showedToast("注册成功"));
		TextView countdown = (TextView) ShadowDialog.getLatestDialog().findViewById(id(reg, "dialog_text"));
		assertEquals("the auto-login counts down again", "自动登陆游戏中....", countdown.getText().toString());
		assertEquals(user, AppConfig.loginMap.get("user"));
		assertEquals(AppConfig.uid, host.gameServer.getReceived().get(0).getString(1));
	}

	@Test
	public void accountNameRegistrationChecksThenLogsTheNewAccountIn() throws Exception
	{
		host.sdkPlatform.addAccount("taken001", "secret01");
		// A saved account unknown to the platform is stored before the login screen opens. The
		// screen prefills it, and its auto-login fails with a wrong-credentials toast instead of
		// reaching the game.
		new AccountPreferences(RuntimeEnvironment.getApplication()).saveAccount("stale001", "oldpass1", "99");
		Activity login = SdkLoginTest.openLogin(host);
		assertEquals("stale001", ((EditText) login.findViewById(id(login, "edit_user"))).getText().toString());
		assertTrue("the saved account's auto-login fails", host.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		Activity reg = openRegister(login);
		reg.findViewById(id(reg, "register_type_name")).performClick();
		// Choosing registration by name hides the code button.
		assertEquals(View.GONE, reg.findViewById(id(reg, "register_yanzhenma")).getVisibility());

		tapRegister(reg, "", "secret01");
		assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
		// A six-character name such as abcdef is refused by the length rule before any request is
		// sent.
		tapRegister(reg, "abcdef", "secret01");
		assertEquals("账号和密码位数必须大于6位!", ShadowToast.getTextOfLatestToast());
		tapRegister(reg, "taken001", "secret01");
		assertTrue(host.runUntil(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A taken name only toasts and the register screen stays open.
		assertFalse(reg.isFinishing());

		tapRegister(reg, "newbie01", "secret01");
		assertLoggedInAs(reg, "newbie01");
		assertTrue(host.sdkPlatform.getReceived().contains("V7/Accounts/Register"));
	}

	@Test
	public void phoneRegistrationUsesTheSmsCode() throws Exception
	{
		Activity login = SdkLoginTest.openLogin(host);
		SdkLoginTest.stopAutoLogin(host);
		Activity reg = openRegister(login);
		((EditText) reg.findViewById(id(reg, "register_edit_user"))).setText("13800000000");
		reg.findViewById(id(reg, "register_yanzhenma")).performClick();
		assertTrue(host.runUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A code request only toasts; the 200 pause gives the screen time to finish if it were
		// going to.
		host.runUntil(() -> false, 200);
		assertFalse("asking for a code keeps the screen open", reg.isFinishing());

		tapRegister(reg, "13800000000", "00000000");
		assertTrue(host.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// The code the platform recorded for the number is the one that registers. This route
		// never sends the name-registration request.
		tapRegister(reg, "13800000000", host.sdkPlatform.getSentCode("13800000000"));
		assertLoggedInAs(reg, "13800000000");
		assertFalse(host.sdkPlatform.getReceived().contains("V7/Accounts/Register"));
	}
}
