package com.galneza.common;

import android.app.Activity;
import android.content.Intent;

import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.sdk.InitData;
import com.galneza.user.LoginInfo;

/**
 * The SDK's face to the game: start-up, login, payment, role reports and the activity lifecycle.
 */
public class Sjyx
{
	private static ApiListenerInfo _loginListener;

	public static void applicationInit(Activity activity)
	{
	}

	public static void onCreate(Activity activity)
	{
	}

	public static void initInterface(Activity activity, int appId, String appKey, String agent, boolean isAutoReg,
			InitData.InitListener listener)
	{
	}

	public static void login(Activity activity, LoginInfo info, ApiListenerInfo listener)
	{
		_loginListener = listener;
	}

	public static void payment(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener)
	{
	}

	public static void setExtData(Activity activity, String agent, String scene, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName, String balance, String vip, String partyName)
	{
	}

	public static void onstop(Activity activity)
	{
	}

	public static void onDestroy(Activity activity)
	{
	}

	public static void exit(Activity activity)
	{
	}

	public static void applicationDestroy(Activity activity)
	{
	}

	public static void onResume(Activity activity)
	{
	}

	public static void onPause(Activity activity)
	{
	}

	public static void onRestart(Activity activity)
	{
	}

	public static void onNewIntent(Intent intent)
	{
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
	}
}
