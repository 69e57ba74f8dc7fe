/*
 * Covers the SDK login screen the game opens at start, and holds the shared helpers the other SDK
 * tests import (id, openLogin, stopAutoLogin, tapLogin, inGame, SCRIPT). A login counts as
 * reaching the game only when the main screen exists. The request sent to the game server is read
 * from host.gameServer, and what the platform saw or recorded is read from host.sdkPlatform.
 * Toasts and dialogs come from Robolectric shadows, and the auto-login dialog must be stopped
 * before a test types its own credentials.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galneza.common.AccountFile;
import com.galneza.common.AccountPreferences;
import com.galneza.config.AppConfig;
import com.galneza.user.LoginActivity;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.ModelDataRoot;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest
{
	/**
	 * Game-server script: message 101 is answered with one reply. Its player has lv 1 and its
	 * server is named s1, which the role reports below echo, and which makes a later push of lv 2
	 * count as a level rise.
	 */
	static final String SCRIPT = "{\"101\": [[10101, 0, {\"pid\": 1, \"nn\": \"x\", \"lv\": 1, \"gl\": 0, \"vl\": 0, \"ki\": 0},"
			+ " {\"id\": 1, \"name\": \"s1\"}, true]]}";
	private GameHost host;

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost(SCRIPT);
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/**
	 * Resolves a view id by its resource name through AppConfig.resourceId with type "id". Other
	 * test classes import it statically.
	 */
	static int id(Activity a, String name)
	{
		return AppConfig.resourceId(a, name, "id");
	}

	/** Starts the game, waits for the login screen and its auto-login dialog. */
	static Activity openLogin(GameHost host)
	{
		host.start();
		// Both conditions must hold together: the login activity on top and a dialog shown, since
		// the auto-login dialog can appear after the screen.
		assertTrue(host.runUntil(() -> host.top() instanceof LoginActivity && ShadowDialog.getLatestDialog() != null, 10000));
		return host.top();
	}

	/** Stops the auto-login with the dialog's button. */
	static void stopAutoLogin(GameHost host)
	{
		Dialog d = ShadowDialog.getLatestDialog();
		// dialog_phone is the button in the auto-login dialog that stops it; the dialog must be
		// closed afterwards.
		d.findViewById(id(host.top(), "dialog_phone")).performClick();
		assertFalse(d.isShowing());
	}

	static boolean inGame()
	{
		return GameMain.getInstance().getGameStage().getMainScreen() != null;
	}

	/**
	 * Fills the two fields and clicks login on the top activity without waiting, so callers wait
	 * for the toast or for the game themselves.
	 */
	static void tapLogin(GameHost host, String user, String pwd)
	{
		Activity login = host.top();
		((EditText) login.findViewById(id(login, "edit_user"))).setText(user);
		((EditText) login.findViewById(id(login, "edit_pwd"))).setText(pwd);
		login.findViewById(id(login, "login")).performClick();
	}

	@Test
	public void autoLoginWithTheAccountInitHandedOutReachesTheGame() throws Exception
	{
		Activity login = openLogin(host);
		Dialog d = ShadowDialog.getLatestDialog();
		// The countdown dialog must show its text while the user field already holds the account
		// name that init handed out.
		assertTrue(host.runUntil(() -> "自动登陆游戏中....".equals(((TextView) d.findViewById(id(login, "dialog_text"))).getText().toString()), 3000));
		assertEquals(AppConfig.initMap.get("userName"), ((EditText) login.findViewById(id(login, "edit_user"))).getText().toString());
		assertTrue(host.runUntil(SdkLoginTest::inGame, 15000));

		// The first game message is 101 with the platform uid, then a 32-character lowercase hex
		// string and a digit string.
		JSONArray req = host.gameServer.getReceived().get(0);
		assertEquals(101, req.getInt(0));
		assertEquals(AppConfig.initMap.get("uid"), req.getString(1));
		assertTrue(req.getString(2).matches("[0-9a-f]{32}") && req.getString(3).matches("\\d+"));
		assertTrue(login.isFinishing());
		AccountPreferences saved = new AccountPreferences(login);
		// The account is saved twice: its name under account_1 in preferences, and a user0 line of
		// the form name:password:uid in sjyx_accounts.txt under getFilesDir.
		assertEquals(AppConfig.initMap.get("userName"), saved.getPreferenceData("account_file_name", "account_1"));
		assertEquals(AppConfig.initMap.get("userName") + ":" + AppConfig.initMap.get("password") + ":" + req.getString(1),
				new AccountFile(login).userMap().get("user0"));
		assertTrue("the passwords stay in the app's own storage", new File(login.getFilesDir(), "sjyx_accounts.txt").isFile());
	}

	@Test
	public void typedLoginReachesTheGameAndReportsTheRole() throws Exception
	{
		// addAccount returns the uid the platform gives the account; the first game message must
		// carry that same uid.
		String uid = host.sdkPlatform.addAccount("player01", "secret01");
		openLogin(host);
		stopAutoLogin(host);
		tapLogin(host, "player01", "secret01");
		assertTrue(host.runUntil(SdkLoginTest::inGame, 10000));
		assertEquals(uid, host.gameServer.getReceived().get(0).getString(1));

		// The list is held by reference and polled, so reports added after this line are seen. The
		// login itself yields createRole and enterServer but no levelUp.
		List<JSONObject> reports = host.sdkPlatform.getRoleReports();
		assertTrue(host.runUntil(() -> scenes(reports).contains("createRole") && scenes(reports).contains("enterServer"), 5000));
		assertFalse("the login itself is no level rise", scenes(reports).contains("levelUp"));
		// Counting the reports first means the data push below must add exactly one report, the
		// levelUp with server name s1.
		int before = reports.size();
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(ModelDataRoot.DATA_PUSH,
				new JSONArray("[0, {\"pi\": {\"lv\": 2}}]")));
		assertTrue(host.runUntil(() -> reports.size() == before + 1, 5000));
		assertEquals("levelUp", reports.get(before).getString("sceneId"));
		assertEquals("s1", reports.get(before).getString("servername"));
		for (JSONObject r : reports)
		{
			assertEquals(uid, r.getString("uid"));
		}
	}

	private static List<String> scenes(List<JSONObject> reports)
	{
		List<String> scenes = new ArrayList<>();
		for (JSONObject r : reports)
		{
			scenes.add(r.optString("sceneId"));
		}
		return scenes;
	}

	@Test
	public void failedLoginsToastAndNeverReachTheGame() throws Exception
	{
		host.sdkPlatform.addAccount("player01", "secret01");
		Activity login = openLogin(host);
		stopAutoLogin(host);

		// The empty-field checks toast at once without a request, so they are read without
		// waiting; a wrong password and a closed platform each need a wait.
		tapLogin(host, "", "secret01");
		assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
		tapLogin(host, "player01", "");
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

		tapLogin(host, "player01", "wrong");
		assertTrue(host.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

		host.sdkPlatform.close();
		tapLogin(host, "player01", "secret01");
		assertTrue(host.runUntil(() -> "网络连接失败，请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// Back is sent as a down and an up event. The runUntil that is always false only lets 300
		// pass before checking that the screen finishes with no game message sent.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.runUntil(() -> false, 300);
		assertTrue(login.isFinishing());
		assertTrue(host.gameServer.getReceived().isEmpty());
		assertFalse(inGame());
	}

	@Test
	public void savedAccountsPopupFillsTheFields() throws Exception
	{
		Activity login = openLogin(host);
		stopAutoLogin(host);
		login.findViewById(id(login, "user_up")).performClick();
		// With no saved account the arrow only toasts; two accounts are saved and the arrow is
		// clicked again.
		assertEquals("亲,快点登陆吧!", ShadowToast.getTextOfLatestToast());

		AccountPreferences prefs = new AccountPreferences(login);
		prefs.saveAccount("first01", "pass0001", "11");
		prefs.saveAccount("second02", "pass0002", "12");
		login.findViewById(id(login, "user_up")).performClick();
		// The popup is a private field of LoginActivity, so it is read by reflection while waiting
		// for it to show.
		Field f = LoginActivity.class.getDeclaredField("popupWindow");
		f.setAccessible(true);
		assertTrue(host.runUntil(() -> {
			try
			{
				return f.get(login) != null && ((PopupWindow) f.get(login)).isShowing();
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}, 3000));
		ListView list = (ListView) ((PopupWindow) f.get(login)).getContentView().findViewById(id(login, "poplist"));
		assertEquals(2, list.getAdapter().getCount());
		// The newest save comes first, so position 1 is first01; picking it fills both fields and
		// sets AppConfig.uid to its uid 11.
		assertEquals("second02", list.getAdapter().getItem(0));
		list.performItemClick(null, 1, 1);
		assertEquals("first01", ((EditText) login.findViewById(id(login, "edit_user"))).getText().toString());
		assertEquals("pass0001", ((EditText) login.findViewById(id(login, "edit_pwd"))).getText().toString());
		assertEquals("11", AppConfig.uid);
	}
}
