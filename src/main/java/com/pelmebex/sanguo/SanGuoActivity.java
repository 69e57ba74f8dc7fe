/*
 * Concrete launcher activity: runs the full BaseActivity setup, then wires each lifecycle callback
 * and activity result to the platform SDK and installs SHInterface as the union login
 * implementation.
 */
package com.pelmebex.sanguo;

import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.galneza.common.Sjyx;

public class SanGuoActivity extends BaseActivity {


	public  static String uid   = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is set up after super.onCreate, so the game is already running, and before
		// SHInterface, whose constructor calls the SDK.
		Sjyx.applicationInit(this);
		Sjyx.onCreate(this);
		UnionLoginViewCreator.setInstance(new SHInterface(this));
	}

	@Override
	public void onStop() {
		super.onStop();
		Sjyx.onstop(this);//关闭悬浮窗
	}

	@Override
	public void onDestroy() {
		// SDK teardown runs before super.onDestroy stops the game loops and calls GameMain exit.
		Sjyx.onDestroy(this);//关闭悬浮窗
		Sjyx.exit(this); //关闭SDK的服务和销毁资源
		Sjyx.applicationDestroy(this); 
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Sjyx.onResume(this);//显示悬浮窗
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Sjyx.onPause(this);//关闭悬浮窗
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Sjyx.onRestart(this);//显示悬浮窗
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sjyx.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sjyx.onActivityResult(this, requestCode, resultCode, data);
	}

}
