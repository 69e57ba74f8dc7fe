/*
 * Shows the login screen, fills the account and password fields from saved data, and can log in
 * automatically after a short countdown dialog. The fields come from preferences first, then the
 * account file's first valid entry, then AppConfig.initMap. A login goes through
 * SiJiuSDK.startLogon. Its listener checks the returned sign against MD5 hashes it builds itself,
 * stores the account on success, and reports the outcome to callBack and, through wrapaLoginInfo,
 * to Sjyx.handler. The auto-login thread and the popup's Timer task post codes to mHandler rather
 * than touching views, and the flag field and counter j, shared between that thread and the
 * handler, end the countdown.
 */
package com.galneza.user;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galneza.common.BaseActivity;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Phonedialog;
import com.galneza.common.Sjyx;
import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;
import com.galneza.utils.SecurityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ImageView upBtn;
	private EditText user;
	private EditText pwd;
	private Button loginBtn;
	private Button registerBtn;
	private TextView mod_pwd;
	private TextView find_pwd;

	private String userName = "";
	private String passWord = "";
	private ApiAsyncTask loginTask;
	private TipsDialog dialog;
	private Timer timer;
	private PopupWindow popupWindow;
	/**
	 * Keeps the auto-login thread looping. It is cleared by the handler after the countdown, by
	 * the auto-login dialog's button and in onDestroy, and set again in onResume.
	 */
	private boolean flag = true;
	private Phonedialog pdialog;
	/**
	 * Counts FLAG_AUTO_LOGIN ticks handled by mHandler; autoLogin resets it to 1 before each
	 * countdown.
	 */
	private int j = 1;
	private RelativeLayout rl;
	private Rect mRectSrc;
	/**
	 * These values match the literal case labels 51 and 52 in mHandler, so changing one means
	 * changing the other.
	 */
	private final int FLAG_AUTO_LOGIN = 51;
	private final int FLAG_AUTO_LOGIN_HTTP = 52;
	/**
	 * Total play time read from the GAME_TIME preferences and sent with every login; it stays
	 * empty when nothing is stored.
	 */
	private String gameTime = "";
	/**
	 * The three lists are parallel: index i in moreCountList, morePwdList and moreUidList
	 * describes one account, and both insertData methods clear and refill all three together.
	 */
	List<String> moreCountList = new ArrayList<String>();
	List<String> morePwdList = new ArrayList<String>();
	List<String> moreUidList = new ArrayList<String>();
	List<HashMap<String, String>> contentList = new ArrayList<HashMap<String, String>>();

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.ISPORTRAIT) {
			setContentView(AppConfig.resourceId(this, "sjlogin_main_port", "layout"));
		} else {
			setContentView(AppConfig.resourceId(this, "sjlogin_main_land", "layout"));
		}
		timer = new Timer();
		init();
		// Whichever branch runs also calls AppConfig.saveMap with the values shown, so the fields
		// and the saved map start out identical.
		if (seference.isExitData()) {
			String temUser = seference.getPreferenceData("account_file_name",
					"account_1");
			String temPwd = seference.getContentPW("password_1");
			String temUid = seference.getPreferenceData("account_file_name", "uid_1");
			user.setText(temUser);
			pwd.setText(temPwd);
			AppConfig.saveMap(temUser, temPwd, temUid);
		} else if (creatFile.isFile()) {
			// If the file yields no valid entry, get(0) throws. The catch then clears isFirst, so
			// no auto-login starts with empty fields.
			try {
				insertDataFromFile();
				String temUser = moreCountList.get(0);
				String temPwd = morePwdList.get(0);
				String temUid = moreUidList.get(0);
				user.setText(temUser);
				pwd.setText(temPwd);
				AppConfig.saveMap(temUser, temPwd, temUid);
			} catch (Exception e) {
				AppConfig.isFirst = false;
			}
		} else {
			user.setText(AppConfig.initMap.get("userName"));
			pwd.setText(AppConfig.initMap.get("password"));
			// Auto-login is turned off when initMap supplies no user name or no password.
			if (AppConfig.initMap.get("userName") == null
					|| AppConfig.initMap.get("userName").equals("")
					|| AppConfig.initMap.get("password").equals("")) {
				AppConfig.isFirst = false;
			}
			AppConfig.saveMap(AppConfig.initMap.get("userName"),
					AppConfig.initMap.get("password"), AppConfig.initMap.get("uid"));
		}

		// This only does something if isFirst survived the branches above.
		autoLogin();
		// 获取时间戳
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		// The previous total time is read before "begin" is overwritten with the current time.
		if (!(seference.getPreferenceData(AppConfig.GAME_TIME, "totalTime").isEmpty())) {
			gameTime = seference.getPreferenceData(AppConfig.GAME_TIME, "totalTime");
		}
		seference.savePreferenceData(AppConfig.GAME_TIME, "begin", f.format(new Date()));
	}

	/**
	 * Shows a non-cancelable dialog and starts a thread that posts FLAG_AUTO_LOGIN every 900 ms
	 * while flag is true. Ticks arrive at 0, 0.9, 1.8, 2.7 and 3.6 s with j = 1 to 5, and the
	 * fifth tick triggers the login, so it starts about 3.6 s after the dialog appears.
	 */
	public void autoLogin() {
		if (AppConfig.isFirst) {
			// Clearing isFirst at once makes later calls, such as the one from onResume, do
			// nothing unless something sets it to true again.
			AppConfig.isFirst = false;
			j = 1;
			int style = AppConfig.resourceId(this, "Sj_MyDialog", "style");
			int layout = AppConfig.resourceId(this, "sjlogindialog", "layout");
			Phonedialog.Phonelistener phonelistener = new Phonedialog.Phonelistener() {
				@Override
				public void onClick(View v, String flag, String str) {
					// Only the dialog_phone button cancels. Clearing flag ends the loop at its
					// next check, so the fifth tick that would start the login is not posted.
					if (v.getId() == getResources().getIdentifier("dialog_phone", "id",
							getPackageName())) {
						AppConfig.isFirst = false;
						LoginActivity.this.flag = false;
						pdialog.dismiss();
					}
				}
			};
			pdialog = new Phonedialog(LoginActivity.this, style, layout, "", "auto_login",
					phonelistener);
			pdialog.setCancelable(false);
			pdialog.show();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {

					while (flag) {
						mHandler.sendEmptyMessage(FLAG_AUTO_LOGIN);

						try {
							Thread.sleep(900);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			new Thread(runnable).start();
		}
	}

	/**
	 * Views are looked up by resource name through AppConfig.resourceId, so these IDs must exist
	 * in both the portrait and the landscape layout.
	 */
	private void init() {
		upBtn = (ImageView) findViewById(AppConfig.resourceId(this, "user_up", "id"));
		registerBtn = (Button) findViewById(AppConfig.resourceId(this, "register", "id"));
		mod_pwd = (TextView) findViewById(AppConfig.resourceId(this, "modify_pwd", "id"));
		find_pwd = (TextView) findViewById(AppConfig.resourceId(this, "find_pwd", "id"));
		loginBtn = (Button) findViewById(AppConfig.resourceId(this, "login", "id"));
		user = (EditText) findViewById(AppConfig.resourceId(this, "edit_user", "id"));
		pwd = (EditText) findViewById(AppConfig.resourceId(this, "edit_pwd", "id"));

		upBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		mod_pwd.setOnClickListener(this);
		find_pwd.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "register", "id")) {
			changePage(this, RegisterActivity.class);
		} else if (v.getId() == AppConfig.resourceId(this, "modify_pwd", "id")) {
			// Modify_pwdActivity fills its fields from loginMap, so it is opened only after a
			// login has filled that map.
			if (AppConfig.loginMap.size() == 0) {
				showMsg("请先登陆!");
			} else {
				changePage(this, Modify_pwdActivity.class);
			}
		} else if (v.getId() == AppConfig.resourceId(this, "find_pwd", "id")) {
			changePage(this, FindpwdActivity.class);
		} else if (v.getId() == AppConfig.resourceId(this, "login", "id")) {
			// A true result from verfy stops here, before anything is sent or any dialog is shown.
			if (verfy(user, pwd)) {
				return;
			}
			userName = user.getText().toString();
			passWord = pwd.getText().toString();
			// The request starts before the progress dialog exists; cancelling the dialog cancels
			// loginTask, and onSuccess dismisses the dialog when it is set.
			login();
			int style = AppConfig.resourceId(this, "Sj_MyDialog", "style");
			TipsDialog.DialogListener listener = new TipsDialog.DialogListener() {
				@Override
				public void onClick() {
					if (loginTask != null) {
						loginTask.cancel(true);
					}
				}
			};
			dialog = new TipsDialog(LoginActivity.this, style, listener);
			dialog.show();
			dialog.setCancelable(true);
		} else if (v.getId() == AppConfig.resourceId(this, "user_up", "id")) {
			// The account list opens only when saved accounts exist. It is built here, and the
			// Timer task posts case 3 five milliseconds later so the handler shows it on the UI
			// thread.
			if (seference.isExitData()) {
				inipopWindow();
				timer.schedule(new myPopupWindow(), 5);
			} else if (creatFile.isFile()) {
				inipopWindow();
				timer.schedule(new myPopupWindow(), 5);

			} else {
				showMsg("亲,快点登陆吧!");
			}

		} else if (v.getId() == AppConfig.resourceId(this, "back", "id")) {
			finish();
		}

	}

	/**
	 * Sends the typed credentials with the inherited appId, appKey, serverId and verId, plus
	 * gameTime. The reply is handled in the listener below on whatever thread ApiAsyncTask uses to
	 * call it.
	 */
	private void login() {
		loginTask = SiJiuSDK.get().startLogon(LoginActivity.this, appId, appKey, serverId,
				userName, passWord, verId, gameTime, new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						String result = "";
						String userName = "";
						String msg = "";
						String message = "";
						String token = "";
						String sdktoken = "";
						String sign = "";
						String timeStamp = "";
						String uid = "";
						String verifySign = "";
						if (dialog != null) {
							dialog.dismiss();
						}
						// A null reply is reported with code 2, the same as a network error.
						if (obj == null) { sendData(2, "", mHandler); return; }
						LoginMessage loginmsg = (LoginMessage) obj;
						timeStamp = loginmsg.getTimestamp();
						uid = String.valueOf(loginmsg.getUid());
						userName = loginmsg.getUserName();
						message = loginmsg.getMessage();
						sign = loginmsg.getSign();
						msg = loginmsg.getMessage();
						token = loginmsg.getToken();
						sdktoken = loginmsg.getSdktoken();
						verifySign = loginmsg.getVerifySign();
						// 生成sign
						String md5sign = SecurityUtils.getMD5Str(appId + uid + appKey + sdktoken
								+ timeStamp);
						String md5ksign = SecurityUtils.getMD5Str(appId + uid + appKey + timeStamp);

						Boolean issign = sign.equals(md5sign);
						Boolean sksign = sign.equals(md5ksign);
						// These globals are written from the reply before the result is checked,
						// so a rejected login also overwrites them.
						AppConfig.uid = loginmsg.getUid();
						AppConfig.userName = loginmsg.getUserName();
						AppConfig.token = loginmsg.getToken();
						AppConfig.userType = loginmsg.getUserType();
						AppConfig.timeStamp = timeStamp;
						AppConfig.verifySign = verifySign;
						// Success needs getResult() true and one of the two signatures to match;
						// both success branches run the same steps.
						if (loginmsg.getResult() && issign) {
							result = "success";
							AppConfig.clear();

							// 登陆成功 回调
							callBack(result, msg, timeStamp, uid, userName, sign, token);
							wrapaLoginInfo(result, msg, userName, uid, timeStamp, sign, token);
							// LoginActivity.this.userName is the typed name, not the server's name
							// held in the local variable of the same name, so the typed
							// credentials are what get stored.
							seference.saveAccount(LoginActivity.this.userName, passWord, uid);
							AppConfig.saveMap(LoginActivity.this.userName, passWord, uid);
							sendData(0, message, mHandler);

						} else if (loginmsg.getResult() && sksign) {
							result = "success";
							AppConfig.clear();
							// 登陆成功 回调
							callBack(result, msg, timeStamp, uid, userName, sign, token);
							wrapaLoginInfo(result, msg, userName, uid, timeStamp, sign, token);
							seference.saveAccount(LoginActivity.this.userName, passWord, uid);
							AppConfig.saveMap(LoginActivity.this.userName, passWord, uid);
							sendData(0, message, mHandler);
						} else {
							result = "fail";
							// 登陆失败 回调
							callBack("fail", message, "", "", "", "", "");
							wrapaLoginInfo(result, msg, userName, uid, timeStamp, sign, token);
							sendData(1, message, mHandler);
						}
					}

					@Override
					public void onError(int errorCode) {
						sendData(2, "", mHandler);

					}

				});
	}

	/**
	 * Builds the account popup without showing it. Its width is the on-screen width of the "pop"
	 * layout, and its adapter is backed by moreCountList, which is filled below before the adapter
	 * is attached.
	 */
	private void inipopWindow() {
		mRectSrc = new Rect();
		rl = (RelativeLayout) findViewById(AppConfig.resourceId(this, "pop", "id"));

		rl.getGlobalVisibleRect(mRectSrc);

		View contentView = LayoutInflater.from(this).inflate(
				AppConfig.resourceId(this, "sjpopwindow_land", "layout"), null);
		// Any touch on the popup's content dismisses it; returning false still lets the list
		// receive the touch.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// Preferences win when both sources exist. The user_up click only calls this when one of
		// the two is present.
		if (seference.isExitData()) {
			insertDataFromSerference();
		} else {
			insertDataFromFile();
		}
		ListView myListView = (ListView) contentView.findViewById(AppConfig.resourceId(this,
				"poplist", "id"));

		myListView.setAdapter(new ArrayAdapter<String>(this, AppConfig.resourceId(this,
				"sjitem_count_list", "layout"), AppConfig.resourceId(this, "TextView", "id"),
				moreCountList));
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long click) {
				// position indexes all three parallel lists; choosing an account also sets
				// AppConfig.uid directly.
				user.setText(moreCountList.get(position));

				pwd.setText(morePwdList.get(position));
				AppConfig.uid = moreUidList.get(position);
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(AppConfig.resourceId(this, "Sj_mypopwindow_anim_style",
				"style"));
		popupWindow.setWidth(mRectSrc.width());
	}

	/**
	 * Reads creatFile.userMap() keys "user0" to "user(n-1)", where n is the map's size, and splits
	 * each value as "name:password:uid". For example "bob:pw1:123" gives bob, pw1 and 123. A
	 * missing key, or a value that does not split into exactly three parts, is skipped.
	 */
	private void insertDataFromFile() {
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		String temUser, temPwd, temUid;
		Map<String, String> map = new HashMap<String, String>();
		map = creatFile.userMap();
		for (int i = 0; i < map.size(); i++) {
			temUser = "";
			temPwd = "";
			temUid = "";
			String temp = map.get("user" + i);
			// String.split drops trailing empty parts, so "bob:pw1:" gives two parts and is
			// skipped, and so is a password containing a colon.
			temUser = temp != null && temp.split(":").length == 3 ? temp.split(":")[0]
					: "empty";
			temPwd = temp != null && temp.split(":").length == 3 ? temp.split(":")[1]
					: "empty";
			temUid = temp != null && temp.split(":").length == 3 ? temp.split(":")[2]
					: "empty";
			if (temUid.equals("empty") || temUser.equals("empty")
					|| temPwd.equals("empty")) {
				continue;
			}
			moreCountList.add(temUser);
			morePwdList.add(temPwd);
			moreUidList.add(temUid);
		}
		// 向sp中存入游戏账号-----数据
		for (int i = map.size() - 1; i >= 0; i--) {
			temUser = "";
			temPwd = "";
			temUid = "";
			String temp = map.get("user" + i);
			temUser = temp != null && temp.split(":").length == 3 ? temp.split(":")[0]
					: "empty";
			temPwd = temp != null && temp.split(":").length == 3 ? temp.split(":")[1]
					: "empty";
			temUid = temp != null && temp.split(":").length == 3 ? temp.split(":")[2]
					: "empty";
			if (temUser.equals("empty") || temPwd.equals("empty")
					|| temUid.equals("empty")) {
				continue;
			}
			seference.saveAccount(temUser, temPwd, temUid);
		}
	}

	/**
	 * Copies the preferences' account list into the parallel lists. It returns false and leaves
	 * them empty when getContentList returns null.
	 */
	public boolean insertDataFromSerference() {
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();

		contentList = seference.getContentList();
		if (contentList != null) {
			for (int i = 0; i < contentList.size(); i++) {
				moreCountList.add(contentList.get(i).get("account"));
				morePwdList.add(contentList.get(i).get("password"));
				moreUidList.add(contentList.get(i).get("uid"));
			}
			return true;
		}
		return false;
	}

	/**
	 * An account in tempMap fills the fields and re-arms flag before autoLogin, which still starts
	 * only if isFirst is true. Otherwise the last login from loginMap is shown.
	 */
	protected void onResume() {
		super.onResume();
		if (AppConfig.tempMap.size() != 0) {
			user.setText(AppConfig.tempMap.get("user"));
			pwd.setText(AppConfig.tempMap.get("password"));
			userName = user.getText().toString();
			passWord = pwd.getText().toString();
			flag = true;
			autoLogin();
		} else if (AppConfig.loginMap.size() != 0) {
			user.setText(AppConfig.loginMap.get("user"));
			pwd.setText(AppConfig.loginMap.get("pwd"));
		}
	}

	/**
	 * Created during field initialisation on the UI thread, so every case below runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success: saves the user to SD through Sjyx, shows the finish view, makes the Sjyx
			// icon visible if present, and closes the screen.
			case 0:
				if (pdialog != null) {
					pdialog.dismiss();
				}
				Sjyx.saveUserToSd(LoginActivity.this);
				showLoginFinish(userName, 0, 50, 0);
				if (Sjyx.icon != null) {
					Sjyx.isShow = true;
					Sjyx.icon.setVisibility(View.VISIBLE);
				}
				finish();

				break;
			case 1:
				if (pdialog != null) {
					pdialog.dismiss();
				}
				String result = (String) msg.obj;
				showMsg(result);
				break;
			case 2:
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pdialog != null) {
					pdialog.dismiss();
				}
				showMsg("网络连接失败，请检查您的网络连接"); // 没有网络

				break;
			// Places the popup under the "pop" layout: x is its left edge and y its bottom edge.
			// For a rect with left 20, top 100, width 300 and height 40, centerX 170 gives x 20
			// and centerY 120 gives y 140.
			case 3:
				rl.getGlobalVisibleRect(mRectSrc);
				int x = mRectSrc.centerX() - mRectSrc.width() / 2;
				int y = mRectSrc.centerY() + mRectSrc.height() / 2;
				popupWindow.showAtLocation((View) findViewById(AppConfig.resourceId(LoginActivity.this,
						"linear", "id")), Gravity.NO_GRAVITY, x, y);
				break;
			case 51:

				// Ticks with j 1 to 4 only refresh the text; the first tick with j above 4 posts
				// 52 and clears flag to stop the thread.
				if (j <= 4) {
					pdialog.setText("自动登陆游戏中....");
				} else {
					mHandler.sendEmptyMessage(FLAG_AUTO_LOGIN_HTTP);
					flag = false;
				}
				j++;

				break;
			case 52:
				// The fields are read when the tick fires, so edits made during the countdown are
				// the ones sent.
				userName = user.getText().toString();
				passWord = pwd.getText().toString();
				login();
				break;

			}
		}
	};

	/**
	 * Clearing flag ends the auto-login thread, and cancelling the timer drops a pending popup
	 * task before its dialogs are dismissed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		flag = false;
		if (timer != null) {
			timer.cancel();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		if (pdialog != null) {
			pdialog.dismiss();
		}

	}

	/**
	 * Back reports a "back" failure to both receivers, then lets the default handling close the
	 * screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callBack("fail", "back", "", "", "", "", "");
			wrapaLoginInfo("fail", "back", "", "", "", "", "");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Packs the values into a LoginMessageInfo and posts it with what 1 to Sjyx.handler, a second
	 * channel beside callBack.
	 */
	private void wrapaLoginInfo(String result, String msg, String userName, String uid,
			String timeStamp, String sign, String token) {
		LoginMessageInfo login = new LoginMessageInfo();
		login.setMessage(msg);
		login.setResult(result);
		login.setToken(token);
		login.setUid(uid);
		login.setTimestamp(timeStamp);
		login.setSign(sign);
		login.setUserName(userName);
		Message mssg = new Message();
		mssg.obj = login;
		mssg.what = 1;
		Sjyx.handler.sendMessage(mssg);
	}

	/**
	 * Runs on the Timer's own thread, so it only posts case 3 and leaves showing the popup to
	 * mHandler.
	 */
	private class myPopupWindow extends TimerTask {

		@Override
		public void run() {
			Message message = new Message();
			message.what = 3;
			mHandler.sendMessage(message);
		}
	}

}
