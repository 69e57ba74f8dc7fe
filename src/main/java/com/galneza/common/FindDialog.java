/*
 * A dialog that inflates the "sjphone" layout and looks up each view by resource name through
 * AppConfig.resourceId. When from is "mibao" it also shows the answer and new-password rows.
 * Clicks on the confirm, cancel, user_up and question views all go to the FindListener, which
 * reads the inputs through the getters. findSecurityQuestionHttp sends the typed user name through
 * SiJiuSDK, and its callbacks post Messages to handler, which shows a toast or fills the question
 * field. Views are bound only in onCreate, so the getters and the request need the dialog to have
 * been shown first.
 */
package com.galneza.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;
import com.galneza.user.ResultAndMessage;

import java.util.List;

/**
 * Implements View.OnClickListener only so it can register itself on several views and pass each
 * click on unchanged.
 */
public class FindDialog extends Dialog implements View.OnClickListener {
    private Button button, cancelBtn;
    private EditText phoneText, userText,et_newpa;
    private FindListener mListener;
    private TextChangedListener changedListener;
    private View mView;
    private Context mContext;
    private String userName;
    private TextView et_mibao, tv_daan;
    private ImageView user_up;
    private LinearLayout ll_pop, ll_newp;
    /**
     * Holds the list from the last successful question lookup; it stays null until a code 36
     * message arrives.
     */
    private List<String> strings;
    private ApiAsyncTask findqTask;
    private String from;

    /**
     * The layout is inflated here, not in onCreate, so mView exists before show(). mListener is
     * called without a null check in onClick, so it must not be null.
     */
    public FindDialog(Context context, int theme, String from,
                      FindListener listener) {
        super(context, theme);
        mContext = context;
        mListener = listener;
        this.from = from;
        mView = LayoutInflater.from(context).inflate(
                AppConfig.resourceId(context, "sjphone", "layout"), null);
    }

    /**
     * Same as the other constructor, but also stores changedListener.
     */
    public FindDialog(Context context, int theme, String from,
                      FindListener listener, TextChangedListener changedListener) {
        super(context, theme);
        mContext = context;
        mListener = listener;
        this.changedListener = changedListener;
        this.from = from;
        mView = LayoutInflater.from(context).inflate(
                AppConfig.resourceId(context, "sjphone", "layout"), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);

        button = (Button) findViewById(AppConfig.resourceId(mContext,
                "resultbutton", "id"));
        phoneText = (EditText) findViewById(AppConfig.resourceId(mContext,
                "phoneEdit", "id"));
        userText = (EditText) findViewById(AppConfig.resourceId(mContext,
                "userEdit", "id"));
        cancelBtn = (Button) findViewById(AppConfig.resourceId(mContext,
                "cancelButton", "id"));
        et_mibao = (TextView) findViewById(AppConfig.resourceId(mContext,
                "tv_mibao", "id"));
        et_newpa = (EditText) findViewById(AppConfig.resourceId(mContext,
                "et_newpa", "id"));
        tv_daan = (TextView) findViewById(AppConfig.resourceId(mContext,
                "tv_daan", "id"));
        user_up = (ImageView) findViewById(AppConfig.resourceId(mContext,
                "user_up", "id"));
        ll_pop = (LinearLayout) findViewById(AppConfig.resourceId(mContext,
                "ll_pop", "id"));
        ll_newp = (LinearLayout) findViewById(AppConfig.resourceId(mContext,
                "ll_newp", "id"));
        // from must not be null. Any value other than "mibao" leaves both rows at the visibility
        // set in the layout.
        if (from.equals("mibao")) {
            tv_daan.setText("密保答案");
            ll_pop.setVisibility(View.VISIBLE);
            ll_newp.setVisibility(View.VISIBLE);
        }
        button.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        user_up.setOnClickListener(this);
        et_mibao.setOnClickListener(this);

        // After every edit to the user name field, focus is requested back onto that field; the
        // other two callbacks do nothing.
        userText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userText.requestFocus();
            }
        });
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the dialog.
     * SDK callbacks may arrive on another thread, so they are routed through here to reach the
     * view and Toast calls. Code 1 means a server-side failure or null data, 2 a connection error,
     * and 36 a success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 1 and 2 are handled the same way: msg.obj is always a String message shown
                // as a short toast.
                case 1:
                    showMsg((String) msg.obj);
                    break;
                case 2:
                    showMsg((String) msg.obj);
                    break;
                case 36:
                    // For code 36 the callback passes the raw response object, so this cast
                    // matches what onSuccess sent.
                    ResultAndMessage resultfind = (ResultAndMessage) msg.obj;
                    strings = resultfind.getDatas();
                    if (strings != null && !strings.isEmpty()) {
                        // Only the first question in the returned list is shown. A null or empty
                        // list leaves the field unchanged.
                        setwenti(strings.get(0));
                    }
                    break;
            }
        }

    };

    // 根据用户获取密保
    public void findSecurityQuestionHttp() {
        // The request uses the user name typed in the dialog. The running task is kept in findqTask.
        userName = getUserTextorQ();
        findqTask = SiJiuSDK.get().startFindSecurityQuestion(mContext,
                AppConfig.appId, AppConfig.appKey, userName,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            ResultAndMessage result = (ResultAndMessage) data;
                            // On a true result the whole ResultAndMessage is posted so the handler
                            // can read its data list. On false only its message text is posted,
                            // under code 1.
                            if (result.getResult()) {
                                sendData(36, data, handler);
                            } else {
                                sendData(1, result.getMessage(), handler);
                            }
                        } else {
                            sendData(1, "获取数据失败!", handler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        sendData(2, "链接出错，请重试!", handler);
                    }
                });
    }

    /**
     * obtainMessage takes a pooled Message already targeted at the given handler, and sendToTarget
     * queues it. For example, sendData(2, "链接出错，请重试!", handler) ends in handleMessage case 2,
     * which shows that text as a toast.
     */
    public void sendData(int what, Object obj, Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    public void showMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public String getPhoneText() {
        return phoneText.getText().toString();
    }

    /**
     * Returns the current text as a String, or an empty string when the field is blank.
     */
    public String getUserTextorQ() {
        return userText.getText().toString();
    }

    public String getnewmima() {
        return et_newpa.getText().toString();
    }

    /**
     * Reads the question shown in et_mibao, which setwenti fills from the first item of a
     * successful lookup.
     */
    public String getwenti() {
        return et_mibao.getText().toString();
    }

    public void setwenti(String s) {
        et_mibao.setText(s);
    }

    /**
     * Every registered view ends up here; the listener tells them apart by the View it receives.
     */
    @Override
    public void onClick(View v) {
        mListener.onClick(v);
    }

    public interface FindListener {
        public void onClick(View view);
    }

    /**
     * Declared with a single method that takes a TextWatcher; the dialog only stores an instance
     * of it.
     */
    public interface TextChangedListener {
        public void addTextChangedListener(TextWatcher watcher);
    }
}
