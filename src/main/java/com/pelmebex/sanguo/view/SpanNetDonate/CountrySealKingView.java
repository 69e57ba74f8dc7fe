/*
 * Android view for the altar screen. After inflation it finds its widgets, shows the event time
 * window stored in SpanNetHelp, wires two buttons, and installs CountrySealKingController. The
 * controller pushes reply values in through updata. updata fills the labels, shows one of four
 * currency images according to level, and sets startTime to 70 seconds of server time ahead.
 * onTimeTick receives ticks only while the view is attached, and it resends protocol 8902 when a
 * tick matches startTime; that reply calls updata again, so the refresh keeps repeating.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.PageCard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 跨服捐赠  封禅台
 */
public class CountrySealKingView extends GameViewBase<ICountrySealKing> implements ICountrySealKing,TimeTickTask.TimeTickListener {


    private TextView seal_fengtai_level_tv;
    private TextView seal_leiji_jianzhuzhi_tv;
    private TextView seal_dao_jishi_tv;
    private TextView seal_genren_donate_tv;
    private TextView seal_genren_donate_mingci;
    private TextView seal_daibi_num_tv;
    private Button seal_donate_bt;//捐赠按钮
    private Button seal_action_spc_bt;//活动详情
    private TextView seal_start_reward_time_tv;
    private TextView seal_start_action_time_tv;
    private ImageView seal_daibi_img_1;
    private ImageView seal_daibi_img_2;
    private ImageView seal_daibi_img_3;
    private ImageView seal_daibi_img_4;
    /**
     * Server time at which the next refresh is due. It is set only by updata and stays 0 until the
     * first reply.
     */
    private long startTime;

    public CountrySealKingView(Context context) {
        super(context);
    }

    public CountrySealKingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountrySealKingView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal on detach, so no refresh requests go out while the
        // view is off screen.
        GameMain.getInstance().addTimeTickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GameMain.getInstance().removeTimeTickListener(this);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first because it assigns the two button fields that get listeners
        // below.
        initView();
        seal_donate_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a page card with a single tab, id 1, using the sealkine_donate layout,
                // selects it, and shows it as a child window.
                PageCard page = new PageCard(GameMain.getInstance().getActivity());
                page.addCard("捐献", R.layout.sealkine_donate, 1);
                page.setPageCardType(1);
                page.selectCard(1);
                GameMain.getInstance().getGameStage().setChildWindow(page, true);
            }
        });
        seal_action_spc_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This request goes to the main thread instead of the server, as message -3900
                // with a Bundle carrying type 23.
                Bundle info=new Bundle();
                info.putInt("type",23);
                GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-3900,info));
            }
        });
        // The controller is created last, so every widget field is assigned before any updata call
        // can reach this view.
        setController(new CountrySealKingController(this));
    }

    private void initView() {
        seal_fengtai_level_tv = (TextView) findViewById(R.id.seal_fengtai_level_tv);
        seal_leiji_jianzhuzhi_tv = (TextView) findViewById(R.id.seal_leiji_jianzhuzhi_tv);
        seal_dao_jishi_tv = (TextView) findViewById(R.id.seal_dao_jishi_tv);
        seal_genren_donate_tv = (TextView) findViewById(R.id.seal_genren_donate_tv);
        seal_genren_donate_mingci=(TextView) findViewById(R.id.seal_genren_donate_mingci);
        seal_daibi_num_tv = (TextView) findViewById(R.id.seal_daibi_num_tv);
        seal_start_reward_time_tv = (TextView) findViewById(R.id.seal_start_reward_time_tv);
        seal_start_action_time_tv = (TextView) findViewById(R.id.seal_start_action_time_tv);
        seal_donate_bt = (Button) findViewById(R.id.seal_donate_bt);
        seal_action_spc_bt = (Button) findViewById(R.id.seal_action_spc_bt);
        seal_daibi_img_1=(ImageView) findViewById(R.id.seal_daibi_img_1);
        seal_daibi_img_2=(ImageView) findViewById(R.id.seal_daibi_img_2);
        seal_daibi_img_3=(ImageView) findViewById(R.id.seal_daibi_img_3);
        seal_daibi_img_4=(ImageView) findViewById(R.id.seal_daibi_img_4);
        // At inflation this shows whatever SpanNetHelp holds at that moment; updata calls it again
        // once a reply has stored the server's times.
        showActionTime();
    }

    /**
     * Shows both time ranges from SpanNetHelp, at inflate time and after each reply. The reward
     * window begins when donation ends.
     */
    private void showActionTime() {
        this.seal_start_action_time_tv.setText(Html.fromHtml( String.format("<font color='#e0a338'>捐献开放时间:%1$s-%2$s</font>",
                getStringDate(SpanNetHelp.actionStart), getStringDate(SpanNetHelp.actionDonateEnd))));
        this.seal_start_reward_time_tv.setText(Html.fromHtml(String.format("<font color='#e0a338'>领取奖励时间:%1$s-%2$s</font>",
                getStringDate(SpanNetHelp.actionDonateEnd), getStringDate(SpanNetHelp.actionEnd))));
    }

    public String getStringDate(long currenTime) {
        // Multiplying by 1000 turns epoch seconds into the milliseconds Date expects; the result
        // is formatted in the device's default locale and time zone.
        Date date = new Date(currenTime*1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        String dateString = formatter.format(date);
        return dateString;
    }
    @Override
    public void updata(Bundle info) {
        // Positional %1$s formats the int through its string form, so a level of 45 shows as "45".
        seal_fengtai_level_tv.setText(Html.fromHtml(String.format("<font color='#cdcbc8'>封禅台等级:</font><font color='#e0a338'>%1$s</font>", info.getInt("ftl"))));
        this.seal_leiji_jianzhuzhi_tv.setText(Html.fromHtml(String.format("<font color='#cdcbc8'>累计建筑值:</font><font color='#e0a338'>%1$s/%2$s</font>", info.getLong("cbv"),info.getLong("sbv"))));
        // The fixed 70-second label matches the +70 added to startTime below.
        seal_dao_jishi_tv.setText(Html.fromHtml("<font color='#cdcbc8'>刷新时间间隔:</font><font color='#e0a338'>70秒</font>"));
        seal_genren_donate_tv.setText(Html.fromHtml(String.format("<font color='#cdcbc8'>个人捐献点:</font><font color='#e0a338'>%1$s</font>", info.getInt("pdv"))));
        seal_daibi_num_tv.setText(Html.fromHtml(String.format("<font color='#cdcbc8'>拥有岱币:</font><font color='#e0a338'>%1$s</font>", info.getInt("pdcn"))));
        seal_genren_donate_mingci.setText(Html.fromHtml(String.format("<font color='#cdcbc8'>我的排名:</font><font color='#e0a338'>%1$s</font>",info.getInt("drp"))));
        showActionTime();
        // Example: if server time is 1000 when the reply is handled, startTime becomes 1070, and
        // the tick reporting 1070 sends the next request.
        startTime=GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()+70;
        // Level bands: 20–39 shows image 1, 40–59 image 2, 60–79 image 3, and 80 or more image 4;
        // a level of 45 leaves only image 2 visible. Below 20 no branch runs, and the images keep
        // their current visibility.
        int level=info.getInt("ftl");
        if(level>=20 && level<40){
            seal_daibi_img_1.setVisibility(View.VISIBLE);
            seal_daibi_img_2.setVisibility(View.GONE);
            seal_daibi_img_3.setVisibility(View.GONE);
            seal_daibi_img_4.setVisibility(View.GONE);
        }else if(level>=40 && level<60){
            seal_daibi_img_1.setVisibility(View.GONE);
            seal_daibi_img_2.setVisibility(View.VISIBLE);
            seal_daibi_img_3.setVisibility(View.GONE);
            seal_daibi_img_4.setVisibility(View.GONE);
        }else if(level>=60 && level<80){
            seal_daibi_img_1.setVisibility(View.GONE);
            seal_daibi_img_2.setVisibility(View.GONE);
            seal_daibi_img_3.setVisibility(View.VISIBLE);
            seal_daibi_img_4.setVisibility(View.GONE);
        }else if(level>=80){
            seal_daibi_img_1.setVisibility(View.GONE);
            seal_daibi_img_2.setVisibility(View.GONE);
            seal_daibi_img_3.setVisibility(View.GONE);
            seal_daibi_img_4.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onTimeTick(long curTime) {
            // Exact equality is required, so a request goes out only on a tick whose value equals
            // startTime; each reply moves startTime forward through updata.
            if(curTime==startTime){
                //刷新
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(8902),18902
                );
            }
    }
}
