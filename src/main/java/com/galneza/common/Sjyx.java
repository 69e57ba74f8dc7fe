package com.galneza.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.galneza.config.AppConfig;
import com.galneza.floatPoat.MyTextView;
import com.galneza.http.ApiRequestListener;
import com.galneza.pay.PaymentActivity;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.sdk.InitData;
import com.galneza.sdk.SiJiuSDK;
import com.galneza.user.InitMessage;
import com.galneza.user.LoginActivity;
import com.galneza.user.LoginInfo;

import java.util.Timer;

/**
 * The SDK's face to the game: start-up, login, payment, role reports and the activity lifecycle.
 */
public class Sjyx {
	/** The floating menu icon, when one is shown. */
	public static View icon;
	public static boolean isShow;
	public static Timer timer;
	/** Hears the login screen's result (what 1, a LoginMessageInfo) and hands a success to the game. */
	public static Handler handler;

	private static ApiListenerInfo _loginListener;
	private static boolean _initRunning;
	private static Activity _pendingLogin;
	private static WindowManager _iconWindows;

	public static void applicationInit(Activity activity) {
		AppConfig.isFirst = true;
	}

	public static void onCreate(Activity activity) {
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1 && _loginListener != null
						&& "success".equals(((LoginMessageInfo) msg.obj).getResult())) {
					_loginListener.onSuccess(msg.obj);
				}
			}
		};
	}

	/**
	 * Posts the init request; its reply fills AppConfig.initMap (the account handed out, qq,
	 * phone and the float-menu flags) and the listener hears success or failure.
	 */
	public static void initInterface(Activity activity, int appId, String appKey, String agent, boolean isAutoReg,
			final InitData.InitListener listener) {
		AppConfig.appId = appId;
		AppConfig.appKey = appKey;
		AppConfig.agent = agent;
		_initRunning = true;
		SiJiuSDK.get().startInit(activity, appId, appKey, agent, isAutoReg ? 1 : 0, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				InitMessage init = (InitMessage) obj;
				if (init != null && init.getResult()) {
					AppConfig.initMap.put("userName", init.getUserName());
					AppConfig.initMap.put("password", init.getPasswd());
					AppConfig.initMap.put("uid", init.getUid());
					AppConfig.initMap.put("qq", init.getQQ());
					AppConfig.initMap.put("phone", init.getPhone());
					AppConfig.initMap.put("client", init.getClientFloat() + "");
					AppConfig.initMap.put("user", init.getUserFloat() + "");
					AppConfig.initMap.put("service", init.getServiceFloat() + "");
					AppConfig.initMap.put("gift", init.getGiftFloat() + "");
					AppConfig.initMap.put("moreGame", init.getMoregameFloat() + "");
					listener.Success(init.getMessage());
				} else {
					listener.fail(init == null ? "初始化失败" : init.getMessage());
				}
				initDone();
			}

			@Override
			public void onError(int errorCode) {
				listener.fail("网络连接失败，请检查您的网络连接");
				initDone();
			}
		});
	}

	private static void initDone() {
		_initRunning = false;
		if (_pendingLogin != null) {
			Activity activity = _pendingLogin;
			_pendingLogin = null;
			openLogin(activity);
		}
	}

	/** Puts the floating icon over the game (hidden until a login shows it) and opens the login screen. */
	private static void openLogin(Activity activity) {
		if (icon == null) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			int size = (int) (60 * dm.density + 0.5f);
			WindowManager.LayoutParams params = MyTextView.params;
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.format = PixelFormat.RGBA_8888;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.width = size;
			params.height = size;
			params.x = 0;
			params.y = dm.heightPixels / 3;
			_iconWindows = activity.getWindowManager();
			icon = new MyTextView(activity, size, _iconWindows);
			icon.setVisibility(View.GONE);
			_iconWindows.addView(icon, params);
		}
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/** Opens the login screen, once init has answered; a successful login goes to the listener. */
	public static void login(Activity activity, LoginInfo info, ApiListenerInfo listener) {
		_loginListener = listener;
		AppConfig.appId = info.getAppid();
		AppConfig.appKey = info.getAppkey();
		AppConfig.agent = info.getAgent();
		AppConfig.ISPORTRAIT = "portrait".equals(info.getOritation());
		if (_initRunning) {
			_pendingLogin = activity;
		} else {
			openLogin(activity);
		}
	}

	/** The order on the payment screen, and who hears that the screen closed. */
	public static SjyxPaymentInfo payInfo;
	public static ApiListenerInfo payListener;

	/** Opens the payment screen for the order; the payer is the account logged in when the order names none. */
	public static void payment(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {
		if (info.getUid() == null || info.getUid().isEmpty()) {
			info.setUid(AppConfig.uid);
		}
		payInfo = info;
		payListener = listener;
		activity.startActivity(new Intent(activity, PaymentActivity.class));
	}

	/** Reports the role's data of the scene (enterServer, createRole, levelUp) to the platform. */
	public static void setExtData(Activity activity, String agent, String scene, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName, String balance, String vip, String partyName) {
		SiJiuSDK.get().startExtdata(activity, AppConfig.appId, AppConfig.appKey, AppConfig.uid, agent, scene, roleId,
				roleName, roleLevel, zoneId, zoneName, balance, vip, partyName, null);
	}

	/** Copies the saved accounts to the account file in the app's private storage. */
	public static void saveUserToSd(Context context) {
		new AccountFile(context).save(new AccountPreferences(context).getContentList());
	}

	public static void onstop(Activity activity) {
		showIcon(false);
	}

	/** Shows the floating icon (once a login has shown it) or hides it. */
	private static void showIcon(boolean show) {
		if (icon != null) {
			icon.setVisibility(show && isShow ? View.VISIBLE : View.GONE);
		}
	}

	/** Takes the floating icon and its menu off the screen. */
	public static void onDestroy(Activity activity) {
		if (icon != null) {
			if (MyTextView.popupWindow != null && MyTextView.popupWindow.isShowing()) {
				MyTextView.popupWindow.dismiss();
			}
			_iconWindows.removeView(icon);
			icon = null;
			isShow = false;
		}
	}

	public static void exit(Activity activity) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Forgets the session's state. */
	public static void applicationDestroy(Activity activity) {
		_loginListener = null;
		_pendingLogin = null;
		AppConfig.initMap.clear();
		AppConfig.tempMap.clear();
		AppConfig.loginMap.clear();
		AppConfig.uid = "";
	}

	public static void onResume(Activity activity) {
		showIcon(true);
	}

	public static void onPause(Activity activity) {
		showIcon(false);
	}

	public static void onRestart(Activity activity) {
		showIcon(true);
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
