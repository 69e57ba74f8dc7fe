/*
 * Shows a full-screen page whose views come from resources looked up by name, then asks the
 * platform for the service info and fills five text views when it arrives, or toasts on failure. A
 * tap on the phone row opens a Phonedialog only once that info is in, and the dialog's dial button
 * starts a call intent. On destroy the screen shows the floating icon again and sets Sjyx.isShow,
 * so Sjyx's resume hooks keep it visible.
 */
package com.galneza.floatPoat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.Phonedialog;
import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

/**
 * The floating menu's customer service screen: the service's web site, phone, QQ, QQ group and
 * notice from the platform (V7/Games/ServiceInfo); the phone opens the hotline dialog, which
 * cancels or calls that number.
 */
public class CustomerActivity extends Activity implements View.OnClickListener {
	private TextView website, phone, qq, qqGroup, notice;
	private ServiceInfo info;
	private Phonedialog pdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout must define every id looked up below, since listeners are set on the phone
		// row and customer_back without a null check.
		setContentView(AppConfig.resourceId(this, "sjcustomer_main", "layout"));
		website = (TextView) findViewById(AppConfig.resourceId(this, "customer_website", "id"));
		phone = (TextView) findViewById(AppConfig.resourceId(this, "customer_phone", "id"));
		qq = (TextView) findViewById(AppConfig.resourceId(this, "customer_qq", "id"));
		qqGroup = (TextView) findViewById(AppConfig.resourceId(this, "customer_qqgroup", "id"));
		notice = (TextView) findViewById(AppConfig.resourceId(this, "customer_notice", "id"));
		phone.setOnClickListener(this);
		findViewById(AppConfig.resourceId(this, "customer_back", "id")).setOnClickListener(this);
		SiJiuSDK.get().startServiceInfo(this, AppConfig.appId, AppConfig.appKey, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				// A null reply or a false result both end in the failure toast; info then stays
				// null, so phone taps do nothing.
				if (obj != null && ((ServiceInfo) obj).getResult()) {
					info = (ServiceInfo) obj;
					website.setText("官方网站：" + info.getWebSite());
					phone.setText("客服电话：" + info.getPhone());
					qq.setText("客服QQ：" + info.getQQ());
					qqGroup.setText("玩家QQ群：" + info.getQQGroup());
					notice.setText(info.getContex());
				} else {
					Toast.makeText(CustomerActivity.this, "获取失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(int code) {
				Toast.makeText(CustomerActivity.this, "链接出错，请重试!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The back button and the phone row are the only views with this listener, so any other
		// click is the phone row.
		if (v.getId() == AppConfig.resourceId(this, "customer_back", "id")) {
			finish();
		} else if (info != null) {
			// Phonedialog sends both its buttons to this listener, with the qq and phone given
			// here.
			pdialog = new Phonedialog(this, AppConfig.resourceId(this, "Sj_MyDialog", "style"),
					AppConfig.resourceId(this, "sjdialog", "layout"), info.getQQ(), info.getPhone(),
					new Phonedialog.Phonelistener() {
						@Override
						public void onClick(View view, String qq, String number) {
							// The dialog closes for either button; only dialog_phone dials.
							pdialog.dismiss();
							if (view.getId() == AppConfig.resourceId(CustomerActivity.this, "dialog_phone", "id")) {
								try {
									// ACTION_CALL needs the CALL_PHONE permission; without it, or
									// with no dialer, startActivity throws and the toast shows
									// instead.
									startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
								} catch (Exception e) {
									Toast.makeText(CustomerActivity.this, "该设备不支持拨打电话!", Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
			pdialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Sjyx.icon != null) {
			// Setting isShow keeps Sjyx.showIcon(true) on later resumes from hiding the icon
			// again.
			Sjyx.isShow = true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		}
	}
}
