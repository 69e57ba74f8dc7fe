/*
 * Runs the sign-up screen, which offers two modes: phone registration, the default, which shows a
 * verification-code button, and plain account registration. Taps go through onClick, and the
 * register button runs verfyInfo. If the input passes verfyRegister, verfyInfo starts either the
 * phone or the account registration task and shows a cancellable TipsDialog. The task callbacks
 * turn each reply into a numbered message for myHandler. myHandler closes the dialog and shows the
 * text, and on success it also closes the screen. The listeners, the task field and the dialog are
 * all shared through the activity's fields.
 */
package com.galneza.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galneza.common.BaseActivity;
import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private Button backBtn, registerBtn, register_back, register_type_phone, register_type_name, bt_register_user, bt_register_pwd, register_yanzhenma;
    private EditText userEdit, pwdEdit;
    private CheckBox register_checkbox;
    private ApiAsyncTask registerTask;
    /**
     * Filled from the edit boxes only when a request starts, so the callbacks store exactly what
     * was sent, even if the user edits the fields while the request runs.
     */
    private String userName = "";
    private String passWord = "";
    /**
     * Registration mode: 1 means phone registration and 0 means account registration. It starts at
     * 1, matching the visible code button, and onClick changes it when a mode tab is tapped;
     * verfyInfo reads it to pick the request.
     */
    private int type = 1;
    /**
     * Shown while a registration request runs; myHandler dismisses it when any reply arrives.
     */
    private TipsDialog dialog;//通知；提示框；
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation flag decides which of the two layouts is loaded. Both must define every
        // id looked up in init, or findViewById returns null and wiring the listeners fails.
        if(AppConfig.ISPORTRAIT) {
            setContentView(AppConfig.resourceId(this, "sjregister_port", "layout"));
        } else {
            setContentView(AppConfig.resourceId(this, "sjregister_land", "layout"));
        }
        init();
    }

    /**
     * Looks up every view by resource name at run time, then routes all buttons except the
     * checkbox to onClick.
     */
    private void init() {
        backBtn = (Button) findViewById(AppConfig.resourceId(this, "back", "id"));
        registerBtn = (Button) findViewById(AppConfig.resourceId(this, "register", "id")); //注册
        register_back = (Button) findViewById(AppConfig.resourceId(this, "register_back", "id")); //返回
        bt_register_user = (Button) findViewById(AppConfig.resourceId(this, "bt_register_user", "id"));
        bt_register_pwd = (Button) findViewById(AppConfig.resourceId(this, "bt_register_pwd", "id"));
        register_yanzhenma = (Button) findViewById(AppConfig.resourceId(this, "register_yanzhenma", "id"));
        userEdit = (EditText) findViewById(AppConfig.resourceId(this, "register_edit_user", "id"));//注册用户账号
        pwdEdit = (EditText) findViewById(AppConfig.resourceId(this, "register_edit_pwd", "id"));
        register_type_phone = (Button) findViewById(AppConfig.resourceId(this, "register_type_phone", "id"));
        register_type_name = (Button) findViewById(AppConfig.resourceId(this, "register_type_name", "id"));
        register_checkbox = (CheckBox) findViewById(AppConfig.resourceId(this, "register_checkbox", "id"));//显示密码
        register_checkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When checked, the password shows as plain text; when unchecked, it is masked
                // again. The toggle runs on each click, so the state always follows the box.
                if(register_checkbox.isChecked()) {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        backBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        register_back.setOnClickListener(this);
        register_type_phone.setOnClickListener(this);
        register_type_name.setOnClickListener(this);
        bt_register_user.setOnClickListener(this);
        bt_register_pwd.setOnClickListener(this);
        register_yanzhenma.setOnClickListener(this);
    }
    @SuppressLint("NewApi")
    @Override
    /**
     * 注册页面中的点击事件
     */
    public void onClick(View v) {
        // Each branch resolves the id by name again and compares it with the clicked view's id, so
        // a view that matches no branch is ignored.
        if(v.getId() == AppConfig.resourceId(this, "back", "id")) {//返回按钮；
            finish();
        } else if(v.getId() == AppConfig.resourceId(this, "register_back", "id")) {//返回按钮；
            finish();
        } else if(v.getId() == AppConfig.resourceId(this, "bt_register_user", "id")) {//清除用户名按钮；
            userEdit.setText("");
        } else if(v.getId() == AppConfig.resourceId(this, "bt_register_pwd", "id")) {//清除密码按钮；
            pwdEdit.setText("");
        } else if(v.getId() == AppConfig.resourceId(this, "register", "id")) {//点击注册按钮；
            verfyInfo();
        } else if(v.getId() == AppConfig.resourceId(this, "register_type_phone", "id")) {//手机号码注册；
            // Phone mode: the code button appears, and the two tabs swap highlight styles so the
            // chosen tab gets the blue background and white text.
            type = 1;
            register_yanzhenma.setVisibility(View.VISIBLE);
            register_type_phone.setBackgroundResource(getResources().getIdentifier("sjblue_btn_style", "drawable",
                    getPackageName()));
            register_type_name.setBackgroundColor(getResources().getColor(AppConfig.resourceId(this, "sjwhite", "color")));
            register_type_phone.setTextColor(getResources()
                    .getColor(AppConfig.resourceId(this, "sjwhite", "color")));
            register_type_name.setTextColor(getResources().getColor(AppConfig.resourceId(this, "sjblack", "color")));
        } else if(v.getId() == AppConfig.resourceId(this, "register_type_name", "id")) {//账号注册
            // Account mode: the code button is hidden, so no code can be requested, and the
            // highlight moves to the account tab.
            type = 0;
            register_yanzhenma.setVisibility(View.GONE);
            register_type_name.setBackgroundResource(getResources().getIdentifier("sjblue_btn_style", "drawable",
                    getPackageName()));
            register_type_phone.setBackgroundColor(getResources()
                    .getColor(AppConfig.resourceId(this, "sjwhite", "color")));
            register_type_name.setTextColor(getResources()
                    .getColor(AppConfig.resourceId(this, "sjwhite", "color")));
            register_type_phone.setTextColor(getResources().getColor(AppConfig.resourceId(this, "sjblack", "color")));
        } else if(v.getId() == AppConfig.resourceId(this, "register_yanzhenma", "id")) {//获取验证码；
            // Only the user field is read here, with no validation, and its text goes straight to
            // the code request.
            userName = userEdit.getText().toString();
            getCode();
        }
    }
    /**
     * 验证注册的信息正确性。
     */
    private void verfyInfo() {
        // verfyRegister returns true when it rejects the input, so registration starts only when
        // it returns false.
        if(!verfyRegister(userEdit, pwdEdit)) {
            userName = userEdit.getText().toString();
            passWord = pwdEdit.getText().toString();
            // The task is stored in registerTask before the dialog is built, so the dialog's
            // cancel listener can stop whichever request was started.
            if(type == 1) phoneregister(); else register();
            int theme = AppConfig.resourceId(RegisterActivity.this, "Sj_MyDialog", "style");
            TipsDialog.DialogListener listener = new TipsDialog.DialogListener() { //监听cancel事件
                @Override
                public void onClick() {
                    if(registerTask != null)
                        registerTask.cancel(true);
                }
            };
            dialog = new TipsDialog(RegisterActivity.this, theme, listener);
            dialog.show();
            dialog.setCancelable(true);
        }
    }
    /**
     * 验证注册的账号或者手机号。
     */
    public boolean verfyRegister(EditText user, EditText pwd) {
        // Returns true, after showing a message, at the first rule broken, in this order: empty
        // account, empty password, then either value 6 characters or shorter.
        boolean isWrong = false;
        if(user != null && pwd != null) {
            if(user.getText() == null || "".equals(user.getText().toString())) {
                showMsg("请输入账号!");
                return true;
            } else if(pwd.getText() == null || "".equals(pwd.getText().toString())) {
                showMsg("请输入密码!");
                return true;
            } else if(user.getText().length() <= 6 || pwd.getText().length() <= 6) {
                showMsg("账号和密码位数必须大于6位!");
                return true;
            }
        }
        // These branches apply only when one of the two fields is null. They check just the field
        // that exists, for emptiness, with no length rule.
        if(user == null) {
            if(pwd.getText() == null || "".equals(pwd.getText().toString())) {
                showMsg("请输入密码!");
                isWrong = true;
            }
        } else if(pwd == null) {
            if(user.getText() == null || "".equals(user.getText().toString())) {
                showMsg("请输入账号!");
                isWrong = true;
            }
        }
        return isWrong;
    }
    /**
     * 账户注册
     */
    private void register() {
        // Sends the account registration with the appId, appKey, serverId and verId values plus
        // the captured name and password. Each reply becomes message 0 (success), 1 (refused, with
        // the server text) or 2 (network failure) for myHandler.
        registerTask = SiJiuSDK.get().startRegister(RegisterActivity.this, appId, appKey, serverId, userName, passWord,
                verId, new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object object) {
                        ResultAndMessage obj = (ResultAndMessage) object;
                        boolean code = obj.getResult();
                        String msg = obj.getMessage();
                        obj.getData();
                        // Success needs both a true result and a non-empty message. For example, a
                        // true result with an empty message goes to code 1, which shows an empty
                        // text and keeps the screen open.
                        if(code && msg != null && !msg.equals("")) {
                            // The credentials go into AppConfig.tempMap before the success message
                            // is sent, so they are already stored when myHandler closes the
                            // screen.
                            AppConfig.tempMap.put("user", userName);
                            AppConfig.tempMap.put("password", passWord);
                            sendData(0, msg, myHandler);
                        } else {
                            sendData(1, msg, myHandler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        sendData(2, "网络连接失败，请检查您的网络连接!", myHandler);
                    }
                });
    }
    /**
     * 手机号码注册
     */
    private void phoneregister() {
        // Same flow and reply codes as register, but it calls the phone registration request. The
        // verId value goes along with the request.
        registerTask = SiJiuSDK.get().startPhoneRegister(RegisterActivity.this, appId, appKey, serverId, userName,
                passWord, verId, new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object object) {
                        ResultAndMessage obj = (ResultAndMessage) object;
                        boolean code = obj.getResult();
                        String msg = obj.getMessage();
                        obj.getData();
                        if(code && msg != null && !msg.equals("")) {
                            AppConfig.tempMap.put("user", userName);
                            AppConfig.tempMap.put("password", passWord);
                            sendData(0, msg, myHandler);
                        } else {
                            sendData(1, msg, myHandler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        sendData(2, "网络连接失败，请检查您的网络连接!", myHandler);
                    }
                });
    }
    /**
     * 获取验证码；
     */
    private void getCode() {
        // Asks for a verification code for the typed user name. Either outcome is sent as code 1,
        // so the reply is only shown and the screen stays open.
        registerTask = SiJiuSDK.get().startGetCode(RegisterActivity.this, appId, appKey, userName,
                new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object object) {
                        ResultAndMessage obj = (ResultAndMessage) object;
                        boolean code = obj.getResult();
                        String msg = obj.getMessage();
                        obj.getData();
                        if(code && msg != null && !msg.equals("")) {
                            sendData(1, msg, myHandler);
                        } else {
                            sendData(1, msg, myHandler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        //在这里显示相关的错误信息。
                        sendData(2, "网络连接失败，请检查您的网络连接!", myHandler);
                    }
                });
    }
    /**
     * Created on the thread that builds the activity, so the network callbacks' messages run there
     * and can safely touch the dialog and call finish.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the dialog closes for any code, including ones from
            // getCode, which never opens it.
            if(dialog != null)
                dialog.dismiss();
            String data = (String) msg.obj;
            switch(msg.what) {
                // Code 0 is successful registration: it shows the server text, sets
                // AppConfig.isFirst and closes the screen.
                case 0: {
                    showMsg(data);
                    AppConfig.isFirst = true;
                    finish();
                    break;
                }
                case 1: {
                    showMsg(data);
                    break;
                }
                case 2: {
                    showMsg(data);
                    break;
                }
            }
        }
    };
}
