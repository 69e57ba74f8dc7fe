/*
 * Lets a logged-in user change their password: the user name and old password come read-only from
 * AppConfig.loginMap, and only the new password is typed. The modify button sends the request
 * through SiJiuSDK and shows a cancelable TipsDialog. On success the listener stores the new
 * password in AppConfig, in preferences and through Sjyx.saveUserToSd. It then posts a message to
 * myHandler, which shows it and closes the screen only for code 0.
 */
package com.galneza.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galneza.common.BaseActivity;
import com.galneza.common.Sjyx;
import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

public class Modify_pwdActivity extends BaseActivity implements View.OnClickListener {
	private Button backBtn;
	private Button modifyBtn;
	private EditText userText;
	private EditText oldPwdText;
	private EditText newPwdText;

	private TipsDialog dialog;
	private String newPassWord;
	private ApiAsyncTask modifyTask;
	/**
	 * Each sendData call in this class puts a String in msg.obj. Codes 1 and 2 both show it and
	 * keep the screen open for another try.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 0:
				showMsg(result);
				finish();
				break;
			case 1:
				showMsg(result);
				break;
			case 2:
				showMsg(result);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.ISPORTRAIT) {
			setContentView(AppConfig.resourceId(this, "sjmodify_pwd_port", "layout"));
		} else {
			setContentView(AppConfig.resourceId(this, "modify_pwd_land", "layout"));
		}

		init();
		// With both fields locked, the request always uses the name and old password from
		// loginMap.
		userText.setEnabled(false);
		oldPwdText.setEnabled(false);
		userText.setClickable(false);
		oldPwdText.setClickable(false);
		userText.setText(AppConfig.loginMap.get("user"));
		oldPwdText.setText(AppConfig.loginMap.get("pwd"));

		userText.setTextColor(getResources().getColor(
				AppConfig.resourceId(this, "sjgray", "color")));
		oldPwdText.setTextColor(getResources().getColor(
				AppConfig.resourceId(this, "sjgray", "color")));
	}

	private void init() {
		backBtn = (Button) findViewById(AppConfig.resourceId(this, "back", "id"));
		userText = (EditText) findViewById(AppConfig.resourceId(this, "edit_user", "id"));
		oldPwdText = (EditText) findViewById(AppConfig.resourceId(this, "edit_pwd", "id"));
		newPwdText = (EditText) findViewById(AppConfig.resourceId(this, "edit_new_pwd", "id"));
		modifyBtn = (Button) findViewById(AppConfig.resourceId(this, "modify", "id"));
		backBtn.setOnClickListener(this);
		modifyBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "back", "id")) {
			finish();
		} else if (v.getId() == AppConfig.resourceId(this, "modify", "id")) {
			// Only the new-password field is passed to verfy; a true result stops before any
			// request or dialog.
			if (verfy(null, newPwdText)) {
				return;
			}
			newPassWord = newPwdText.getText().toString();
			modify();
			int style = AppConfig.resourceId(this, "Sj_MyDialog", "style");
			TipsDialog.DialogListener listener = new TipsDialog.DialogListener() {
				public void onClick() {
					if (modifyTask != null) {
						modifyTask.cancel(true);
					}
				}
			};
			dialog = new TipsDialog(Modify_pwdActivity.this, style, listener);
			dialog.show();
			dialog.setCancelable(true);
		}
	}

	/** Sends the change (V7/Accounts/ChangePassword); the reply goes to the handler as 0, 1 or 2. */
	private void modify() {
		modifyTask = SiJiuSDK.get().startChangePassword(this, AppConfig.appId, AppConfig.appKey,
				AppConfig.loginMap.get("uid"), oldPwdText.getText().toString(), newPassWord, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						dialog.dismiss();
						ResultAndMessage result = (ResultAndMessage) obj;
						// The local copies are updated only when the server reports success.
						if (result != null && result.getResult()) {
							AppConfig.saveMap(userText.getText().toString(), newPassWord, AppConfig.loginMap.get("uid"));
							// Saved as a login saves it, so that the next start logs in with it.
							seference.saveAccount(userText.getText().toString(), newPassWord, AppConfig.loginMap.get("uid"));
							Sjyx.saveUserToSd(Modify_pwdActivity.this);
							sendData(0, result.getMessage(), myHandler);
						} else {
							// A null reply gets a fixed failure text; otherwise the server's own
							// message is shown.
							sendData(1, result == null ? "修改失败" : result.getMessage(), myHandler);
						}
					}

					@Override
					public void onError(int code) {
						dialog.dismiss();
						sendData(2, "网络连接失败，请检查您的网络连接", myHandler);
					}
				});
	}

}
