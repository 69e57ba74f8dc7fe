/*
 * Handles a tap on a game's download button. When built with the mode "down", it passes the
 * download URL to the system as a VIEW intent, which leaves the download to whichever app handles
 * that URL, and it shows a short toast. A Handler on the same object switches the given button's
 * clickability by message code.
 */
package com.galneza.floatPoat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * 
 * @ClassName: DownloadClickListener
 * @Description:   下载游戏监听  down 下载
 */
public class DownloadClickListener implements View.OnClickListener{
	private Context context;
	private String url;
	private Button downbut;
	private String form;
	public DownloadClickListener(Context context,String url,Button downbut,String form){
		this.context=context;
		this.url=url;
		this.downbut=downbut;
		this.form=form;
	}
	public void onClick(View v) {

		// Any other mode, including null, makes the tap do nothing, because equals is called on
		// the literal.
		if("down".equals(form)){
			String tomain ="";
			String Path = tomain+Environment.getExternalStorageDirectory().getPath()+"/49app";
			// The name after the url's last "/", without ".apk". For example, ".../foo.apk" gives
			// "<external storage>/49app/foo.apk".
			tomain = tomain+Path+"/"+url.substring(url.lastIndexOf("/")+1).replaceFirst("\\.apk.*$", "")+".apk";
			// 交给系统打开下载地址
			Intent intent=new Intent("android.intent.action.VIEW",Uri.parse(url));
			context.startActivity(intent);
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, "正在下载", 0).show();
		}
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Codes 111, 112 and 114 make the button clickable again, 113 blocks it, and any other
			// code does nothing.
			switch (msg.what) {

			case 111:
				downbut.setClickable(true);//重新让点击
				break;

			case 112:
				downbut.setClickable(true);//重新让点击
				break;
			case 113:
				downbut.setClickable(false);
				break;
			case 114:
				downbut.setClickable(true);//重新让点击
				break;
			

			}

		}
	};

}
