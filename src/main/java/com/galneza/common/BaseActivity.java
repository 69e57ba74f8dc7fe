package com.galneza.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.galneza.config.AppConfig;

/**
 * The base of the SDK's account screens: the game's app data, the saved accounts and the small
 * helpers the screens share.
 */
public class BaseActivity extends Activity {
	protected int appId;
	protected String appKey;
	protected String serverId = "";
	protected String verId;
	protected AccountPreferences seference;
	protected AccountFile creatFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appId = AppConfig.appId;
		appKey = AppConfig.appKey;
		verId = AppConfig.agent;
		seference = new AccountPreferences(this);
		creatFile = new AccountFile(this);
	}

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void changePage(Context context, Class<?> page) {
		context.startActivity(new Intent(context, page));
	}

	/**
	 * Checks that the account (when given) and the password are typed; true when they are not.
	 */
	public boolean verfy(EditText user, EditText pwd) {
		if (user != null && user.getText().toString().trim().equals("")) {
			showMsg("请输入账号!");
			return true;
		}
		if (pwd != null && pwd.getText().toString().trim().equals("")) {
			showMsg("请输入密码!");
			return true;
		}
		return false;
	}

	public void sendData(int what, String obj, Handler handler) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	/** Greets the player who logged in, at the top of the screen. */
	public void showLoginFinish(String userName, int x, int y, int duration) {
		Toast toast = Toast.makeText(getApplicationContext(), "欢迎您，" + userName, duration);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
		toast.show();
	}

	/** Notes the login result; the game hears it through Sjyx.handler. */
	public void callBack(String result, String msg, String timeStamp, String uid, String userName,
			String sign, String token) {
		Log.i("Sjyx", "login " + result + " " + msg + " uid:" + uid + " user:" + userName);
	}
}
