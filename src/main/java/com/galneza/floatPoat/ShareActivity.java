/*
 * Shows a grid of installed apps that accept plain-text ACTION_SEND and sends the current share
 * text straight to the one the user taps, then closes. onCreate first calls setShare, which asks
 * the SDK for share text in the background; the reply is posted through sendData to myHandler,
 * which replaces sharetext on the main thread where the click listener later reads it. getView
 * must run before setoncilck, because the listeners are attached to the grid and exit button that
 * getView looks up. onDestroy cancels the request, drops queued replies and shows the floating
 * icon again.
 */
package com.galneza.floatPoat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.Collections;
import java.util.List;

public class ShareActivity extends Activity{
	private GridView gridview;
	private AppAdapter adapter = null;
	private Button sharexitbut;
	private PackageManager pm;
	private Intent targeted;
	private List<ResolveInfo> launchables;
	/**
	 * Default share text, sent if the user picks an app before the SDK reply arrives; an onError
	 * reply (message 2) has no case in myHandler, so this value stays.
	 */
	private String sharetext="HI!强烈推荐你也一起来玩，高品质游戏尽在晨星游!http://www.gamehub.example";
	private ApiAsyncTask shareTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加内容为全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout is looked up by name through AppConfig.resourceId rather than an R constant,
		// and the same is done for every view id below.
		setContentView(AppConfig.resourceId(this, "sjshare_main", "layout"));
		setShare();
		getView();
		setoncilck();
	}

	/**
	 * Queries every activity that handles ACTION_SEND with text/plain, sorts them by display
	 * label, wraps them in AppAdapter and then strips unwanted apps with Sift.
	 */
	public void getView() {
		pm = this.getPackageManager();// 得到pm对象

		targeted = new Intent(Intent.ACTION_SEND);
		targeted.setType("text/plain");


		launchables = pm.queryIntentActivities(targeted, 0);
		Collections.sort(launchables,new ResolveInfo.DisplayNameComparator(pm));
		adapter = new AppAdapter(pm, launchables);

		gridview = (GridView) this.findViewById(AppConfig.resourceId(this, "grid",
				"id"));
		gridview.setAdapter(adapter);

		sharexitbut = (Button) this.findViewById(AppConfig.resourceId(this, "exit",
				"id"));

		// Each Sift call removes at most one app, the first whose package or class name contains
		// the substring, case-sensitively; if two apps' names contain "reader", the second stays
		// in the grid.
		Sift("bluetooth");
		Sift("mifileexplorer");
		Sift("fileexplorer");
		Sift("notes");
		Sift("memo");
		Sift("FileShareClient");
		Sift("reader");
		Sift("wfdft");
		Sift("hidisk");
		Sift("mobileqq");
		Sift("MainActivity");
		Sift("MainTabBase");


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the pending request and clearing myHandler's queue keeps an SDK reply from
		// touching sharetext after the screen is gone.
		if (shareTask != null) {
			shareTask.cancel(true);
		}
		myHandler.removeCallbacksAndMessages(null);
		// Sjyx.icon is shared static state; it is marked shown and made visible again whenever
		// this screen is destroyed, whichever way it was closed.
		if (Sjyx.icon != null) {
			Sjyx.isShow=true;
			Sjyx.icon.setVisibility(View.VISIBLE);//显示icon按钮
		}

	}
 
	/**
	 * Fills each grid cell with the icon and label of one ResolveInfo, both loaded through the
	 * PackageManager passed in.
	 */
	class AppAdapter extends ArrayAdapter<ResolveInfo> {
		private PackageManager pm = null;

		AppAdapter(PackageManager pm, List<ResolveInfo> apps) {
			super(ShareActivity.this, AppConfig.resourceId(ShareActivity.this, "sjshar_item", "layout"), apps);
			this.pm = pm;
		}

		/**
		 * The ShareItem holder is stored in the row's tag on first inflate and reused, but icon
		 * and label are set on every call, so a recycled row never keeps the previous app.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ShareItem shareitem = null;
			if (row == null) {
				row = newView(parent);
				shareitem = new ShareItem();
				shareitem.image = (ImageView) row.findViewById(AppConfig.resourceId(ShareActivity.this, "icon", "id"));
				shareitem.game_name = (TextView) row.findViewById(AppConfig.resourceId(ShareActivity.this, "label", "id"));
				row.setTag(shareitem);
			} else {
				shareitem = (ShareItem) row.getTag();
			}
			// 为item提供图标
			shareitem.image.setImageDrawable(getItem(position).loadIcon(pm));

			// 为item提供名字
			shareitem.game_name.setText(getItem(position).loadLabel(pm));
			return (row);

		}

		private View newView(ViewGroup parent) {
			return (getLayoutInflater().inflate(AppConfig.resourceId(ShareActivity.this, "sjshar_item", "layout"),parent, false));
		}

		private void bindView(int position, View row) {

			TextView label = (TextView) row.findViewById(AppConfig.resourceId(ShareActivity.this, "label","id"));
			label.setText(getItem(position).loadLabel(pm));

			ImageView icon = (ImageView) row.findViewById(AppConfig.resourceId(ShareActivity.this, "icon","id"));
			icon.setImageDrawable(getItem(position).loadIcon(pm));

		}

	}

	/**
	 * Returns right after the removal, so the shifting indices of the adapter never affect the
	 * loop; returns false when no app matches.
	 */
	private boolean Sift(String Even) {
		// 从列表中移除第一个包名或类名含指定字符串的应用
		for (int i = 0; i < adapter.getCount(); i++) {
			ResolveInfo item_t = adapter.getItem(i);
			ActivityInfo a = item_t.activityInfo;
			if (a.packageName.contains(Even) || a.name.contains(Even)) {
				adapter.remove(item_t);
				return true;
			}
		}
		return false;
	}

	static class ShareItem { // 列表项的图标和名字
		public ImageView image;
		public TextView game_name;

	}

	public void setoncilck() {// 点击事件

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions come from the filtered adapter, so they match what the grid shows
				// after the Sift calls.
				ResolveInfo launchable = adapter.getItem(position);
				ActivityInfo activity = launchable.activityInfo;
				// Targeting the exact package and activity makes the send go straight to that app
				// without the system chooser.
				ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				// setFlags replaces all flags; this one marks the launched activity to be cleared
				// when its task is reset.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				i.setComponent(name);
				i.putExtra(Intent.EXTRA_SUBJECT, "分享");
				i.putExtra(Intent.EXTRA_TEXT, sharetext);
				startActivity(i);// 跳转到 文字传递的activity

				// Closing right after the launch triggers onDestroy, which restores the floating
				// icon.
				finish();

			}
		});

		sharexitbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Restores the icon here as well as in onDestroy; repeating the work is harmless
				// since both only set the same values.
				finish();
				if (Sjyx.icon != null) {
					Sjyx.isShow=true;
					Sjyx.icon.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Created during construction on the main thread, so replies run there. what 0 carries a
	 * ShareInfo, what 1 means the SDK returned null; any other code leaves sharetext as it was.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Expects the success result to be a ShareInfo; any other type would throw
					// here.
					ShareInfo shareinfo=(ShareInfo)msg.obj;
					// No content (a failed reply) or the literal text "null" triggers the
					// fallback. Any other content replaces sharetext.
					if(shareinfo.getSharecontent() != null && !"null".equals(shareinfo.getSharecontent())){
						sharetext= shareinfo.getSharecontent();
					}
					else{
						sharetext="HI，强烈推荐你也一起来玩哦，高品质游戏尽在晨星乐园!点击下载 http://www.gamehub.example/";
					}


					break;
				case 1:
					sharetext="HI，强烈推荐你也一起来玩哦，高品质游戏尽在晨星乐园!点击下载 http://www.gamehub.example/";


					break;
			}

		}
	};


	public void setShare(){


		// The listener turns each outcome into a message code (0 result, 1 null result, 2 error);
		// shareTask is kept so onDestroy can cancel it.
		shareTask=SiJiuSDK.get().startshareText(this, AppConfig.appId, AppConfig.appKey, new ApiRequestListener() {
			@Override
			public void onSuccess(Object result) {
				if(null != result){
					sendData(0, result, myHandler);// 通过handler传递消息

				}else{

					sendData(1, "获取数据失败!", myHandler);// 通过handler传递消息
				}
			}
			@Override
			public void onError(int err) {

				sendData(2, "链接出错，请重试!", myHandler); // 通过handler传递消息
			}
		});

	}
	/**
	 * Takes a pooled Message already bound to the handler, fills the code and payload, and queues
	 * it on that handler's thread.
	 */
	public void sendData(int key,Object object,Handler handler){
		Message msg=handler.obtainMessage();
		msg.what=key;
		msg.obj=object;
		msg.sendToTarget();
	}

}
