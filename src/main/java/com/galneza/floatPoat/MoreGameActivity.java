/*
 * Shows a full-screen grid of recommended games. onCreate wires the views and, because a new
 * instance starts with no data, asks the SDK for the list. The SDK callback posts a message to
 * handler, which hides the progress view and then either binds the list through GameAdapter or
 * shows a toast. onDestroy cancels the request, drops queued messages and makes the shared
 * floating icon visible again.
 */
package com.galneza.floatPoat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.List;

/**
 *
 * 弹窗的更多游戏快捷入口
 */
public class MoreGameActivity extends Activity implements View.OnClickListener {

	private GridView Grid;
	private GameAdapter adapter;
	private ImageView backbut;
	private Button butback;
	private List<Game> data = null;
	private ApiAsyncTask jinTask;
	private LinearLayout linearLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// 设置全屏
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppConfig.resourceId(this, "sjgame_main", "layout"));
		intVeiw();
		if (data == null) {
			jinHttp();
		} else {
			initPage(data);
		}
	}

	private void initPage(List<Game> dataList) {
		try {
			data = dataList;
			// 绑定网格
			adapter = new GameAdapter(MoreGameActivity.this, AppConfig
					.resourceId(MoreGameActivity.this, "sjgame_item", "layout"), data,
					handler);
			Grid.setAdapter(adapter);
		} catch (Exception e) {
			// Any failure while building the adapter is only printed, which leaves the grid empty.
			e.printStackTrace();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			 // Runs for every result code, so the progress view goes away on failure as well as on
			 // success.
			 linearLayout.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				// Assumes the SDK delivers a List<Game> on success; any other type would fail here
				// with a ClassCastException.
				@SuppressWarnings("unchecked")
				List<Game> dataList = (List<Game>) msg.obj;
				initPage(dataList);
				break;

			case 1:
				showMsg((String) msg.obj);
				break;
			case 2:
				showMsg((String) msg.obj);
				break;
			}
		}
	};
	private void jinHttp() {
		jinTask = SiJiuSDK.get().startRecommendGameList(MoreGameActivity.this,
				AppConfig.appId, AppConfig.appKey,1,4, new ApiRequestListener() {

					@Override
					public void onSuccess(Object data) {
						// 获取成功
						if (data != null) {
							// Results go through the handler, which was created with the
							// activity's thread, so the views are touched only on that thread.
							sendData(0, data, handler);
						} else {
							sendData(1, "获取失败!", handler);
						}
					}

					@Override
					public void onError(int code) {
						sendData(2, "链接出错，请重试!", handler);
					}
				});
	}

	private void intVeiw() {
		backbut = (ImageView) findViewById(AppConfig.resourceId(this,
				"icon_game_back", "id"));
		Grid = (GridView) findViewById(AppConfig.resourceId(
				MoreGameActivity.this, "grid_grme", "id"));
		linearLayout = (LinearLayout) findViewById(AppConfig.resourceId(MoreGameActivity.this, "myprogressbar", "id"));
		butback=(Button)findViewById(AppConfig.resourceId(MoreGameActivity.this, "game_back_but", "id"));
		backbut.setOnClickListener(this);
		butback.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (jinTask != null) {
			jinTask.cancel(true);
			jinTask = null;
		}
		// Removes messages already queued, so a result that arrives late does not reach the views
		// of a finished activity.
		handler.removeCallbacksAndMessages(null);
		// Shows the floating icon again when this page closes, unless the game has taken it away.
		if (Sjyx.icon != null) {
			Sjyx.isShow=true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both back controls only close the page; their ids are looked up by name on each click.
		if (v.getId() == AppConfig.resourceId(MoreGameActivity.this, "icon_game_back", "id")) {
			finish();
		} else if (v.getId() == AppConfig.resourceId(MoreGameActivity.this,"game_back_but", "id")) {
			finish();
		}

	}

	/**
	 * 
	 * @Title: sendData
	 * @Description: 页面消息发送
	 * @param i
	 * @param obj
	 * @param handler
	 */
	public void sendData(int i, Object obj, Handler handler) {
		// obtainMessage ties the message to the given handler, so sendToTarget delivers it to that
		// handler's thread.
		Message msg = handler.obtainMessage();
		msg.what = i;
		msg.obj = obj;
		msg.sendToTarget();
	}
	public void showMsg(String msg) {
	
 		try {
 			Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}

}
