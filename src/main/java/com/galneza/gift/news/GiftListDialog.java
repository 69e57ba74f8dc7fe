/*
 * Shows one of three dialog modes, chosen by the key string passed to the constructor: a claimed
 * gift's HTML detail with a copy button, a plain message, or an already-held gift number with
 * confirm and cancel buttons. Each constructor stores the data for its mode and one listener type.
 * onCreate inflates the layout, finds views by runtime resource name and sets them up for the key.
 * onClick forwards every button press to the listener for that key, so the key must match the
 * constructor that set that listener.
 */
package com.galneza.gift.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

public class GiftListDialog extends Dialog implements android.view.View.OnClickListener
{
    private Context context;
    /**
     * Layout resource id handed to setContentView; the third constructor receives it under the
     * name resourceId.
     */
    private int mviews;
    private TextView dialogtext;
    private TextView gift_name;
    private Button closeButton;
    private Button copyButton;
    private Phonelistener listener;
    /**
     * Message text for the "uid is empty" mode; empty until the first constructor sets it.
     */
    private String text = "";
    /**
     * Mode key tested in onCreate and onClick; only "get_success", "uid is empty" and
     * "getedGiftcopy" change anything.
     */
    private String from = "";
    private List<GetListGift> getGiftWeb;
    private List<GetListGift> datainfos;
    private WebView dialogwebview;
    private LinearLayout linearLayout;
    private Phonelistener2 listener2;
    private Phonelistener3 listener3;
    private String name;
    private String number;

    /**
     * Message mode: pair with the key "uid is empty" so onClick reaches this Phonelistener.
     */
    public GiftListDialog(Context context, int theme, int mviews, String getGiftFail, String key, Phonelistener listeners)
    {
        super(context, theme);
        this.context = context;
        this.mviews = mviews;
        this.listener = listeners;
        this.text = getGiftFail;
        this.from = key;
    }

    /**
     * Gift-list mode: pair with "get_success"; the list needs at least one item, because onCreate
     * reads index 0.
     */
    public GiftListDialog(Context context, int theme, int mviews, List<GetListGift> getGiftFail, String key, Phonelistener2 listeners)
    {
        super(context, theme);
        this.context = context;
        this.mviews = mviews;
        this.listener2 = listeners;
        this.datainfos = getGiftFail;
        this.from = key;
    }

    /**
     * Held-gift mode: pair with "getedGiftcopy"; name and number are shown as plain text.
     */
    public GiftListDialog(Context context, int theme, int resourceId,String name,String number,String key, Phonelistener3 listeners)
    {
        super(context, theme);
        this.context = context;
        this.mviews = resourceId;
        this.listener3 = listeners;
        this.name = name;
        this.number = number;
        this.from = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views are looked up only after the layout is set, since findViewById searches the
        // inflated content.
        setContentView(mviews);
        gift_name = (TextView)this
                .findViewById(AppConfig.resourceId(context, "gift_bag_name", "id")); // 礼包名字
        closeButton = (Button) this
                .findViewById(AppConfig.resourceId(context, "gift_dialog_close", "id")); // 关闭
        copyButton = (Button) this
                .findViewById(AppConfig.resourceId(context, "gift_dialog_copy", "id")); // 复制
        dialogtext = (TextView) this
                .findViewById(AppConfig.resourceId(context, "gift_dialog_edittext", "id")); // 复制显示数字的tv
        dialogwebview = (WebView) this
                .findViewById(AppConfig.resourceId(context, "gfit_webview_content", "id")); // 详情的web
        linearLayout = (LinearLayout)findViewById(AppConfig.resourceId(context, "icon_gift_space", "id"));
        // The WebView renders the first gift's HTML with JavaScript on. When that gift's result
        // flag is false, the copy button and icon area are hidden, leaving only close.
        if(("get_success").equals(from)){
            dialogwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            dialogwebview.getSettings().setUseWideViewPort(true);
            WebSettings webSettings = dialogwebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            getGiftWeb = datainfos;
            GetListGift gInfo = getGiftWeb.get(0);
            if(!gInfo.getResult()){
                copyButton.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
            gift_name.setText(gInfo.getGiftName());
            // A null base URL makes the WebView load the HTML string itself, decoded as UTF-8.
            dialogwebview.loadDataWithBaseURL(null, gInfo.getHtml(), "text/html", "UTF-8", null);
        }else if(("uid is empty").equals(this.from)){
            dialogtext.setText(this.text);
            dialogtext.setTextColor(this.context.getResources().getColor(AppConfig.resourceId(this.context,"sjicon_blue", "color")));
            dialogtext.setTextSize(20f);
            dialogwebview.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
        }else if(("getedGiftcopy").equals(this.from)){
            closeButton.setText("取消");
            copyButton.setText("确定");
            gift_name.setText(this.name);
            dialogtext.setText("礼包号：   "+this.number);
            dialogwebview.setVisibility(View.GONE);
        }
        // Both buttons share this handler; the receiving listener tells them apart by the view's
        // id.
        closeButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    public void onClick(View v)
    {
        // With any other key, clicks reach no listener and do nothing.
        if(("uid is empty").equals(this.from)){
            this.listener.onClick(v,text,from);
        }else if(("get_success").equals(this.from)){
            this.listener2.onClick(v,datainfos,from);
        }else if(("getedGiftcopy").equals(this.from)){
            this.listener3.onClick(v,name,number,from);
        }
    }

    public interface Phonelistener{
        public void onClick(View view, String text, String from);
    }

    public interface Phonelistener2{
        public void onClick(View view, List<GetListGift> data, String from);
    }

    public interface Phonelistener3{
        public void onClick(View view,String name,String number, String from);
    }
}
