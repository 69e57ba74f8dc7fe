/*
 * Shows one news item full screen. The item's id comes from the "newsId" intent extra and is
 * requested from the SDK. The callback posts the result to handler, which renders the first item's
 * HTML in a WebView or shows a toast. The back button finishes the activity.
 */
package com.galneza.gift.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.List;

public class GiftNewsContentActivity extends Activity implements android.view.View.OnClickListener{
	
	private ApiAsyncTask newsTask;
	private Button backView; // 返回
	GiftNewsContentInfo giftNewsContentInfo;
	private WebView webview;
	private List<GiftNewsContentInfo> dataInfos;
	private String newsId = "";
	private LinearLayout linearLayout;
	 
	  @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      // Window features have to be requested before setContentView, or Android throws.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	 				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      setContentView(AppConfig.resourceId(
					GiftNewsContentActivity.this, "sjgift_news_webview", "layout")); // 添加视图文件
	      Bundle b = GiftNewsContentActivity.this.getIntent().getExtras();
	      // The intent must carry extras, because b is dereferenced without a check.
	      newsId = b.getString("newsId");
	      Init();
	      giftNewshttp(newsId);
	    }
	   
	  /**
		 * 初始化webview
		 * 
		 * @param newsContentList
		 *            服务器返回网页内容集合
		 */
		private void InitWebview(List<GiftNewsContentInfo> newsContentList) {
			// Init looks the views up again and re-attaches the back listener; repeating it only
			// rebinds the same views.
			Init();
			this.dataInfos = newsContentList;
			// Only the first item is shown; the handler passes no empty list.
			GiftNewsContentInfo giftNewsContentLDto = dataInfos.get(0);
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webview.getSettings().setUseWideViewPort(true);
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webview.loadDataWithBaseURL(null, giftNewsContentLDto.getHtml(), "text/html", "UTF-8", null);
		}

		private void Init() {
			backView = (Button) findViewById(AppConfig.resourceId(this, "icon_back", "id")); // 返回按钮
			linearLayout = (LinearLayout)this.findViewById(AppConfig.resourceId(this, "myprogressbar", "id"));
			webview = (WebView) findViewById(AppConfig.resourceId(this, "gift_link_tv", "id")); // 礼包相关新闻的webview
			backView.setOnClickListener(this);
	}
		@SuppressLint("NewApi")
		public void giftNewshttp(String newsId){
			// Uses the application context. A null result is sent as code 1 and a network error as
			// code 2, both with a toast text.
			newsTask = SiJiuSDK.get().startGiftContentNews(GiftNewsContentActivity.this.getApplication(), AppConfig.appId, AppConfig.appKey, newsId,  new ApiRequestListener() {
				@Override
				public void onSuccess(Object object) {
					if(null != object){
						sendData(0,object,handler);
					}else{
						sendData(1,"获取失败!",handler);
					}
				}
				@Override
				public void onError(int errorCode) {
					sendData(2,"链接错误,请重试!",handler);
				}
				
			});
		}
		private Handler handler= new Handler(){
			@SuppressWarnings("unchecked")
			@Override
		  	public void handleMessage(Message msg) {
				// Every reply ends loading, so the progress bar is hidden before any branch runs.
				linearLayout.setVisibility(View.GONE);
				switch(msg.what){
				   case 0:
					   List<GiftNewsContentInfo> dataInfo = (List<GiftNewsContentInfo>) msg.obj;
					   // A failed or malformed reply brings no news: its failure shows instead.
					   if (dataInfo.isEmpty()) {
						   showMsg("获取失败!");
					   } else {
						   InitWebview(dataInfo);
					   }
					   break;
				   case 1:
					   showMsg((String)msg.obj);
					   break;
				   case 2:
					   showMsg((String)msg.obj);
					   break;
				}
			}
		};
			
	   @Override
	   public void onClick(View view) {
			if (view.getId() == AppConfig.resourceId(this, "icon_back", "id")) {
				finish();
			}
		}
       /*
        * 发送消息到handler
        */
	  public void sendData(int key,final Object obj,Handler h){
			// obtainMessage sets h as the target, so sendToTarget queues the message on h's
			// thread, here the main thread that created handler.
			Message msg = h.obtainMessage();
			msg.what = key;
			msg.obj = obj;
			msg.sendToTarget();
		}
	  
		/**
		 * 错误提示
		 * @param msg
		 */
		public void showMsg(String msg){
			try {
				// The application context lets the toast show without depending on this activity's
				// window.
				Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	
}
