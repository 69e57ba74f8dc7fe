/*
 * Hosts three fragments in a ViewPager behind three text tabs. Tapping a tab only moves the pager;
 * the pager's page-selected callback then resets all tabs and highlights the selected one, so
 * styling follows the page whether it changed by tap or swipe. The static instance points to the
 * live activity between onCreate and onDestroy. The back key and the back button both finish, and
 * onDestroy shows the floating icon again.
 */
package com.galneza.gift.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.user.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends FragmentActivity implements View.OnClickListener {
    private Button recharge_bill_back_btn;
    /**
     * Set in onCreate and cleared in onDestroy, so it does not refer to this activity after it
     * is destroyed.
     */
    public static GiftActivity instance=null;
    private TextView newsPage, giftPage,saveGiftPage;
    private ViewPager viewPager;
    private List<Fragment> listViews;
    private int DEFAULT_OFFSCREEN_PAGES = 0;// 缓存页面数
    private boolean isVisibleToUser=false ;



    private MyPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加activity为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AppConfig.resourceId(this, "sjgift_center_main", "layout"));
        // Set before Init, so instance is already available while the fragments are being created.
        instance = this;
        Init();
        // Opens on index 0, the news fragment.
        viewPager.setCurrentItem(0);


    }
    private void Init (){
        recharge_bill_back_btn = (Button) findViewById(AppConfig.resourceId(this, "recharge_bill_back_btn", "id"));
        viewPager = (ViewPager) findViewById(AppConfig.resourceId(this, "user_center_container", "id"));
        newsPage = (TextView) findViewById(AppConfig.resourceId(this, "tv_news_interface", "id"));
        giftPage = (TextView) findViewById(AppConfig.resourceId(this, "tv_gift_interface", "id"));
        saveGiftPage = (TextView) findViewById(AppConfig.resourceId(this, "tv_numberbox_interface", "id"));
        newsPage.setOnClickListener(this);
        giftPage.setOnClickListener(this);
        saveGiftPage.setOnClickListener(this);
        recharge_bill_back_btn.setOnClickListener(this);

        // The order added here fixes the page indices (0 news, 1 gift list, 2 saved gift box) that
        // onPageSelected and onClick depend on.
        listViews = new ArrayList<Fragment>();
        GiftNewsFragment fragmentMy = new GiftNewsFragment();  //礼包互动
        GiftListFragment fragmentList = new GiftListFragment(); //礼包列表
        GiftSaveFragment giftsavebox= new GiftSaveFragment();   //礼包盒子

        listViews.add(fragmentMy);
        listViews.add(fragmentList);
        listViews.add(giftsavebox);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), listViews);
        // The offscreen limit equals the page count (3), so once created all three fragments stay
        // alive and keep their state when the user switches tabs.
        viewPager.setOffscreenPageLimit(listViews.size()); //设置viewpager的缓存页面数
        viewPager.setAdapter(adapter);
        // 页面切换事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面选中事件
            @Override
            public void onPageSelected(int location) {
                // Resetting first leaves only the selected tab highlighted; without it the
                // previously selected tab would stay highlighted.
                ResetLayout();
                if (location == 0) {// 礼包互动

                    newsPage.setBackgroundDrawable(getResources().getDrawable(
                            AppConfig.resourceId(GiftActivity.this, "sjuser_tab_b", "drawable")));
                    newsPage.setTextColor(getResources().getColor(
                            AppConfig.resourceId(getApplicationContext(), "sjwhite", "color")));



                } else if (location == 1) { // 礼包列表

                    giftPage.setBackgroundDrawable(getResources().getDrawable(
                            AppConfig.resourceId(GiftActivity.this, "sjuser_tab_b", "drawable")));
                    giftPage.setTextColor(getResources().getColor(
                            AppConfig.resourceId(getApplicationContext(), "sjwhite", "color")));

                } else if(location==2){      //礼包盒子
                    saveGiftPage.setBackgroundDrawable(getResources().getDrawable(
                            AppConfig.resourceId(GiftActivity.this, "sjuser_tab_b", "drawable")));
                    saveGiftPage.setTextColor(getResources().getColor(
                            AppConfig.resourceId(getApplicationContext(), "sjwhite", "color")));

                }

            }
            //页面滑动事件
            @Override
            public void onPageScrolled(int location, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int location) {

            }
        });

    }

    //重新设置按钮的背景图片
    private void ResetLayout() {
        newsPage.setBackgroundDrawable(getResources().getDrawable(
                AppConfig.resourceId(this, "sjuser_tab_a", "drawable")));
        giftPage.setBackgroundDrawable(getResources().getDrawable(
                AppConfig.resourceId(this, "sjuser_tab_a", "drawable")));
        saveGiftPage.setBackgroundDrawable(getResources().getDrawable(
                AppConfig.resourceId(this, "sjuser_tab_a", "drawable")));

        newsPage.setTextColor(getResources().getColor(
                AppConfig.resourceId(getApplicationContext(), "sjblack", "color")));
        giftPage.setTextColor(getResources().getColor(
                AppConfig.resourceId(getApplicationContext(), "sjblack", "color")));
        saveGiftPage.setTextColor(getResources().getColor(
                AppConfig.resourceId(getApplicationContext(), "sjblack", "color")));

    }

    // layout中组件点击事件
    @Override
    public void onClick(View v) {
        // Ids are resolved by name at each click; a tab click only changes the page, and the tab
        // styling follows through onPageSelected.
        if (v.getId() == AppConfig.resourceId(this, "recharge_bill_back_btn", "id")) {
            finish();
        } else if (v.getId() == AppConfig.resourceId(this, "tv_news_interface", "id")) {
            // viewpager控制页面切换
            viewPager.setCurrentItem(0);
        } else if (v.getId() == AppConfig.resourceId(this, "tv_gift_interface", "id")) {
            // viewpager控制页面切换

            viewPager.setCurrentItem(1);
        } else if (v.getId() == AppConfig.resourceId(this, "tv_numberbox_interface", "id")) {
            // viewpager控制页面切换

            viewPager.setCurrentItem(2);
        }

    }
    // 按返回键时直接关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 closes on the first press only, and returning true consumes the key;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the reference if it still points here, so a newer GiftActivity created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        if(Sjyx.icon!=null){
            Sjyx.isShow=true;
            Sjyx.icon.setVisibility(View.VISIBLE);
        }
    }

}
