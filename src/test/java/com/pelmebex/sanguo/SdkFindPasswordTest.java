/*
 * Tests the SDK's find-password screen against the scripted SDK platform. setUp registers player01
 * with a bound phone and a security question, opens the login screen, stops auto-login and follows
 * find_pwd until FindpwdActivity is on top. Each test opens a dialog by a button's id name, fills
 * its fields and reads toasts. Ids are resolved through SdkLoginTest.id against the activity find,
 * even for views inside the dialog.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galneza.config.AppConfig;
import com.galneza.user.FindpwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelmebex.sanguo.SdkLoginTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkFindPasswordTest
{
	private GameHost host;
	private Activity find;

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost(SdkLoginTest.SCRIPT);
		host.sdkPlatform.addAccount("player01", "secret01");
		host.sdkPlatform.secureAccount("player01", "13900000000", "你最喜欢的武将是谁？", "关羽");
		Activity login = SdkLoginTest.openLogin(host);
		// Auto-login is stopped before find_pwd is tapped.
		SdkLoginTest.stopAutoLogin(host);
		login.findViewById(id(login, "find_pwd")).performClick();
		assertTrue(host.runUntil(() -> host.top() instanceof FindpwdActivity, 3000));
		find = host.top();
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/**
	 * Returns the latest dialog, on the assumption that the click opened it at once.
	 */
	private Dialog open(String button)
	{
		find.findViewById(id(find, button)).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void findByBoundPhoneChecksTheNumberAndAccount()
	{
		Dialog d = open("telephone");
		((EditText) d.findViewById(id(find, "userEdit"))).setText("player01");
		((EditText) d.findViewById(id(find, "phoneEdit"))).setText("0139");
		d.findViewById(id(find, "resultbutton")).performClick();
		// Format and length are checked locally, so their toasts are read at once without waiting.
		assertEquals("格式有误", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(id(find, "phoneEdit"))).setText("1390000");
		d.findViewById(id(find, "resultbutton")).performClick();
		assertEquals("电话位数有误", ShadowToast.getTextOfLatestToast());

		((EditText) d.findViewById(id(find, "phoneEdit"))).setText("13900000001");
		d.findViewById(id(find, "resultbutton")).performClick();
		// Comparing with the bound phone needs the platform, so the toast is polled.
		assertTrue(host.runUntil(() -> "账号与绑定手机不符".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// A fresh dialog is opened for the attempt with the bound number.
		d = open("telephone");
		((EditText) d.findViewById(id(find, "userEdit"))).setText("player01");
		((EditText) d.findViewById(id(find, "phoneEdit"))).setText("13900000000");
		d.findViewById(id(find, "resultbutton")).performClick();
		assertTrue(host.runUntil(() -> "密码已发送到绑定手机".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void securityAnswerSetsANewPasswordThatLogsIn()
	{
		Dialog d = open("but_mibao");
		((EditText) d.findViewById(id(find, "userEdit"))).setText("player01");
		// Tapping the question field fetches the account's question, which arrives later and is
		// polled.
		d.findViewById(id(find, "tv_mibao")).performClick();
		TextView question = (TextView) d.findViewById(id(find, "tv_mibao"));
		assertTrue(host.runUntil(() -> "你最喜欢的武将是谁？".equals(question.getText().toString()), 5000));

		((EditText) d.findViewById(id(find, "phoneEdit"))).setText("张飞");
		((EditText) d.findViewById(id(find, "et_newpa"))).setText("newpass1");
		d.findViewById(id(find, "resultbutton")).performClick();
		assertTrue(host.runUntil(() -> "密保答案错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		((EditText) d.findViewById(id(find, "phoneEdit"))).setText("关羽");
		d.findViewById(id(find, "resultbutton")).performClick();
		assertTrue(host.runUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A successful change closes the dialog.
		assertFalse(d.isShowing());

		find.findViewById(id(find, "back")).performClick();
		assertTrue(host.runUntil(() -> !(host.top() instanceof FindpwdActivity), 3000));
		// Logging in with the new password proves the change reached the platform.
		SdkLoginTest.tapLogin(host, "player01", "newpass1");
		assertTrue(host.runUntil(SdkLoginTest::inGame, 10000));
	}

	@Test
	public void hotlineShowsTheSupportContactsAndCalls()
	{
		// Waits until the init data holds a phone, before the hotline dialog reads it.
		assertTrue(host.runUntil(() -> AppConfig.initMap.containsKey("phone"), 3000));
		Dialog d = open("home_phone");
		assertEquals("客服QQ：800000001", ((TextView) d.findViewById(id(find, "dialog_qq"))).getText().toString());
		assertEquals("客服电话：02000000001", ((TextView) d.findViewById(id(find, "dialog_tel"))).getText().toString());
		d.findViewById(id(find, "dialog_phone")).performClick();
		// Robolectric records the ACTION_CALL intent instead of starting it.
		Intent call = shadowOf(find.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02000000001", call.getDataString());
		assertFalse(d.isShowing());
	}
}
