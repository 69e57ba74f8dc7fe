/*
 * Runs the user-center screen: a ViewPager holding four fragments (user info, phone binding,
 * recharge record, messages) with a matching row of tabs. The "from" extra chooses the first page.
 * Tab clicks switch pages, and each page change restyles the tabs so only the current one is
 * highlighted. After setup, a request checks whether the account has a bound phone. If not, a
 * second request follows, and their replies come back through myHandler, which shows or hides the
 * binding hint tv_bangding. Leaving by the back button or the back key also makes Sjyx.icon
 * visible again.
 */
package com.galneza.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The order of this list sets the page indices used everywhere below: 0 info, 1 binding, 2
     * recharge record, 3 messages.
     */
    private List<Fragment> listViews;
    private LinearLayout userLayout, bangdingLayout, recordLayout, msgLayout;//用户中心模块
    private TextView tv_user, tv_record, tv_bangdingyes, tv_bangding, tv_msg;
    private Button bt_back;
    private ViewPager viewpager;
    private ApiAsyncTask bdTask, bdmTask;
    private MyPagerAdapter adapter;
    /**
     * Entry reason from the launching Intent; it picks the start page in onCreate.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AppConfig.resourceId(this, "sjuser_center_list", "layout"));
        // The extras must hold "from": "safety" opens page 1, "money" page 2, "sms" page 3, and
        // any other value page 0.
        from = getIntent().getExtras().getString("from");
        inintView();
        if(from.equals("safety")) {
            viewpager.setCurrentItem(1);
        } else if(from.equals("money")) {
            viewpager.setCurrentItem(2);
        } else if(from.equals("sms")) {
            viewpager.setCurrentItem(3);
        } else
            viewpager.setCurrentItem(0);
        // Runs after inintView because the reply handler changes tv_bangding, which must already
        // be found.
        checkBoundPhoneHttp();
    }
    /**
     * 初始化
     */
    private void inintView() {
        userLayout = (LinearLayout) findViewById(AppConfig.resourceId(this, "tv_userinfo_lin", "id"));
        bangdingLayout = (LinearLayout) findViewById(AppConfig.resourceId(this, "tv_bangding_lin", "id"));
        recordLayout = (LinearLayout) findViewById(AppConfig.resourceId(this, "tv_user_rechager_lin", "id"));
        msgLayout = (LinearLayout) findViewById(AppConfig.resourceId(this, "tv_user_message_lin", "id"));
        tv_user = (TextView) findViewById(AppConfig.resourceId(this, "tv_userinfo", "id"));
        tv_bangdingyes = (TextView) findViewById(AppConfig.resourceId(this, "tv_account_bangyes", "id"));
        tv_bangding = (TextView) findViewById(AppConfig.resourceId(this, "tv_account_bang", "id"));
        tv_record = (TextView) findViewById(AppConfig.resourceId(this, "tv_user_rechager_record", "id"));
        tv_msg = (TextView) findViewById(AppConfig.resourceId(this, "tv_user_message", "id"));
        bt_back = (Button) findViewById(AppConfig.resourceId(this, "recharge_bill_back_btn", "id"));
        viewpager = (ViewPager) findViewById(AppConfig.resourceId(this, "usre_vpager", "id"));
        userLayout.setOnClickListener(this);
        bangdingLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        listViews = new ArrayList<Fragment>();
        UserInfoFragment info = new UserInfoFragment();
        // The binding fragment gets this activity's myHandler, so it can post messages that land
        // in the same switch.
        UserBangDingFragment bangding = new UserBangDingFragment(myHandler);
        UserRechagerRecord rechager = new UserRechagerRecord();
        UserMessage message = new UserMessage();
        listViews.add(info);
        listViews.add(bangding);
        listViews.add(rechager);
        listViews.add(message);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), listViews);
        // The limit equals the fragment count (4), so no page is destroyed while swiping and each
        // keeps its state.
        viewpager.setOffscreenPageLimit(listViews.size());
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is reset to the plain style first, then only the selected position
                // gets the highlighted drawable and white text, so only one tab is highlighted at
                // a time.
                intLoyout();
                if(position == 0) {
                    userLayout.setBackgroundDrawable(getResources().getDrawable(
                            AppConfig.resourceId(getApplicationContext(), "sjuser_tab_b",
                                    "drawable")));
                    tv_user.setTextColor(getResources().getColor(AppConfig.resourceId(getApplicationContext(), "sjwhite", "color")));
                } else if(position == 1) {
                    bangdingLayout.setBackgroundDrawable(getResources().getDrawable(
                            AppConfig.resourceId(getApplicationContext(), "sjuser_tab_b",
                                    "drawable")));
                    tv_bangdingyes.setTextColor(getResources().getColor(AppConfig.resourceId(getApplicationContext(), "sjwhite", "color")));
                } else if(position == 2) {
                    recordLayout.setBackgroundDrawable(getResources().getDrawable(
                            AppConfig.resourceId(getApplicationContext(), "sjuser_tab_b",
                                    "drawable")));
                    tv_record.setTextColor(getResources().getColor(AppConfig.resourceId(getApplicationContext(), "sjwhite", "color")));
                } else if(position == 3) {
                    msgLayout.setBackgroundDrawable(getResources().getDrawable(
                            AppConfig.resourceId(getApplicationContext(), "sjuser_tab_b",
                                    "drawable")));
                    tv_msg.setTextColor(getResources().getColor(AppConfig.resourceId(getApplicationContext(), "sjwhite", "color")));
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Closes the screen and, if the floating Sjyx.icon exists, marks it shown and makes it
        // visible. onKeyDown does the same for the back key.
        if(v.getId() == AppConfig.resourceId(this, "recharge_bill_back_btn", "id")) {
            finish();
            if(Sjyx.icon != null) {
                Sjyx.isShow = true;
                Sjyx.icon.setVisibility(View.VISIBLE);
            }
        } else if(v.getId() == AppConfig.resourceId(this, "tv_userinfo_lin", "id")) {
            viewpager.setCurrentItem(0);
        } else if(v.getId() == AppConfig.resourceId(this, "tv_bangding_lin", "id")) {
            viewpager.setCurrentItem(1);
        } else if(v.getId() == AppConfig.resourceId(this, "tv_user_rechager_lin", "id")) {
            viewpager.setCurrentItem(2);
        } else if(v.getId() == AppConfig.resourceId(this, "tv_user_message_lin", "id")) {
            viewpager.setCurrentItem(3);
        }
    }
    /**
     * Puts all four tabs back to the plain drawable and black text; it runs at the start of
     * onPageSelected.
     */
    private void intLoyout() {
        userLayout.setBackgroundDrawable(getResources().getDrawable(
                AppConfig.resourceId(this, "sjuser_tab_a", "drawable")));
        bangdingLayout.setBackgroundDrawable(getResources().getDrawable(
                AppConfig.resourceId(this, "sjuser_tab_a", "drawable")));
        recordLayout.setBackgroundDrawable(getResources().getDrawable(
                AppConfig.resourceId(this, "sjuser_tab_a", "drawable")));
        msgLayout.setBackgroundDrawable(getResources().getDrawable(
                AppConfig.resourceId(this, "sjuser_tab_a", "drawable")));
        tv_user.setTextColor(getResources().getColor(AppConfig.resourceId(getApplicationContext(), "sjblack", "color")));
        tv_bangdingyes.setTextColor(getResources()
                .getColor(AppConfig.resourceId(getApplicationContext(), "sjblack", "color")));
        tv_record.setTextColor(getResources().getColor(AppConfig.resourceId(getApplicationContext(), "sjblack", "color")));
        tv_msg.setTextColor(getResources().getColor(AppConfig.resourceId(getApplicationContext(), "sjblack", "color")));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count of 0 means only the first press acts, so holding the key does not call
        // finish and restyle the icon again. Other keys go to the default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            if(Sjyx.icon != null) {
                Sjyx.isShow = true;
                Sjyx.icon.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * 检查是否已绑定手机。
     */
    public void checkBoundPhoneHttp() {
        // Uses the stored appId, appKey and uid. A non-null reply becomes code 0, a null reply
        // code 1, and a network error code 2.
        bdTask = SiJiuSDK.get().startCheckBoundPhone(this, AppConfig.appId, AppConfig.appKey, AppConfig.uid,
                new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object bdObj) {
                        if(bdObj != null) {
                            sendData(0, bdObj, myHandler);
                        }else{
                            sendData(1, "获取数据失败!", myHandler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        sendData(2, "链接出错，请重试!", myHandler);
                    }
                });
    }
    /**
     * Called only from myHandler when the phone check finds no binding. A non-null reply comes
     * back as code 13, which decides whether the hint is shown.
     */
    public void checkAnswerHttp() {
        bdmTask = SiJiuSDK.get().startCheckAnswer(this, AppConfig.appId, AppConfig.appKey, AppConfig.uid,
                new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object bdObj) {
                        if(bdObj != null) {
                            sendData(13, bdObj, myHandler);
                        }else{
                            sendData(1, "获取数据失败!", myHandler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        sendData(2, "链接出错，请重试!", myHandler);
                    }
                });
    }
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 is the phone-binding result, 1 and 2 are error toasts, 13 is the
            // answer-check result, and 38 hides the hint. No code in this class sends 38.
            switch(msg.what) {
            case 0: {
                // If a phone is bound, the hint is hidden and the chain stops there; otherwise the
                // answer check is started, and its reply (code 13) decides.
                ResultAndMessage resultCode = (ResultAndMessage) msg.obj;
                if(resultCode.getResult()) {
                    tv_bangding.setVisibility(View.GONE);
                } else {
                    checkAnswerHttp();
                }
                break;
            }
            case 1:
            case 2: {
                String data = (String) msg.obj;
                Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                break;
            }
            // The hint's final visibility follows this result: true hides it and false shows it.
            case 13: {
                ResultAndMessage resultbd = (ResultAndMessage) msg.obj;
                if(resultbd.getResult()) {
                    tv_bangding.setVisibility(View.GONE);
                } else {
                    tv_bangding.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 38: {
                tv_bangding.setVisibility(View.GONE);
                break;
            }
            }
        }
    };
    /**
     * 发送参数给myHandler；
     */
    public void sendData(int tag, Object data, Handler myHandler) {
        // obtainMessage reuses a pooled Message bound to the given handler, so sendToTarget
        // delivers tag and data to that handler's thread.
        Message message = myHandler.obtainMessage();
        message.what = tag;
        message.obj = data;
        message.sendToTarget();
    }
}
