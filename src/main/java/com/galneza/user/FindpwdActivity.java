/*
 * Runs the forgotten-password screen, offering recovery by phone, recovery by security question,
 * and a call to the support hotline. onCreate loads a portrait or landscape layout, and init wires
 * the four buttons to onClick, which starts one flow per button. The phone and question flows open
 * a FindDialog whose listener copies the entered values into fields such as userName, telephone,
 * mibaod and pwd, which the network methods then send. Every network callback posts a coded
 * Message to handler, which closes the progress dialog and either shows text or fills in the
 * question. Both flows write the shared findDialog field, so handler and mibaofindHttp act on
 * whichever FindDialog was opened last.
 */
package com.galneza.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galneza.common.BaseActivity;
import com.galneza.common.FindDialog;
import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.common.Phonedialog;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.List;

/**
* 描述：忘记密码
*/

public class FindpwdActivity extends BaseActivity implements View.OnClickListener{
	private Button backBtn;
	private Button mTelBtn;
	private Button hTelBtn;
	private Button but_mibao;
	private String telephone = "";
	private String userName = "";
	private ApiAsyncTask findqTask;
	private ApiAsyncTask telephoneTask;
	/**
	 * Message code for a successful phone recovery; handler tells it apart from codes 1, 2 and 36.
	 */
	private final int TELEPHONE = 41;
	private String homePhone = "";
	private TipsDialog dialog;
	private FindDialog findDialog;
	/**
	 * Question list from the last security-question reply; only its first entry is shown.
	 */
	private List<String> strings;
	private String mibaow = "";
	/**
	 * Answer and new password taken from the security-question form; mibaofindHttp sends both.
	 */
	private String mibaod = "";
	private String pwd = "";
	/**
	 * Support QQ read once in init and later passed to Phonedialog.
	 */
	private String qq = "";
	private Phonedialog pdialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either layout must define the four ids looked up in init, or findViewById returns null
		// and setOnClickListener throws.
		if(AppConfig.ISPORTRAIT){
			setContentView(AppConfig.resourceId(this, "sjfind_pwd_port", "layout"));
		}else{
			setContentView(AppConfig.resourceId(this, "sjfind_pwd_land", "layout"));
		}
		
		init();

	}

	private void init() {
		backBtn = (Button) findViewById(AppConfig.resourceId(this, "back","id"));
		mTelBtn = (Button) findViewById(AppConfig.resourceId(this, "telephone","id"));
		hTelBtn = (Button) findViewById(AppConfig.resourceId(this, "home_phone","id"));
		but_mibao = (Button) findViewById(AppConfig.resourceId(this, "but_mibao","id"));
		backBtn.setOnClickListener(this);
		mTelBtn.setOnClickListener(this);
		hTelBtn.setOnClickListener(this);
		but_mibao.setOnClickListener(this);
		qq = AppConfig.initMap.get("qq");
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click, so a click from any other view falls through and
		// does nothing.
		if (v.getId() == AppConfig.resourceId(this, "back","id")) {
			finish();
		}else if (v.getId() == AppConfig.resourceId(this, "telephone", "id")) {
			telephone();
		}else if(v.getId() == AppConfig.resourceId(this, "home_phone","id")){
			homePhone();
		}else if(v.getId() == AppConfig.resourceId(this, "but_mibao","id")){
			mibao();
		}
	}
	/**
	 * Progress dialog shown while the phone request runs; pressing its button cancels
	 * telephoneTask if one was started.
	 */
	public void showDialog() {
		int mStyle = AppConfig.resourceId(this, "Sj_MyDialog", "style");
		TipsDialog.DialogListener dialogListener = new TipsDialog.DialogListener() {
			@Override
			public void onClick() {
				if(telephoneTask!=null){
					telephoneTask.cancel(true);
				}
			}
		};
		dialog = new TipsDialog(FindpwdActivity.this,mStyle,dialogListener);
		dialog.show();
		dialog.setCancelable(true);
	}
	/**
	 * handler calls this for every message, so any reply closes the progress dialog; the null
	 * check covers the question flow, which never opens it.
	 */
	public void dismissDialog(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	/**
	 * 显示手机找回密码dialog
	 */
	public void telephone() {
		int mStyle = AppConfig.resourceId(this, "Sj_MyDialog", "style");
		/**
		 * 找回密码dialog点击事件接口
		 */
		FindDialog.FindListener findListener = new FindDialog.FindListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == AppConfig.resourceId(FindpwdActivity.this, "cancelButton","id")) {
					findDialog.dismiss();
				} else{
					telephone = findDialog.getPhoneText();
					userName = findDialog.getUserTextorQ();
					// justiceNumber returns "success" or an error text; on success the form closes
					// and the progress dialog stays up until handler receives the reply.
					String number = justiceNumber(telephone,userName);
					if("success".equals(number)){
						findDialog.dismiss();
						showDialog();
						httpTelephone();
					}else{
						Toast.makeText(FindpwdActivity.this, number, Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		findDialog = new FindDialog(FindpwdActivity.this, mStyle,"telephone", findListener);
		findDialog.show();
		findDialog.setCancelable(true);
	}

	public void httpTelephone() {
		// A reply counts as success only when its result is true and its data is non-empty, which
		// posts code TELEPHONE; otherwise the server message goes out as code 1, a null reply as
		// code 1, and a transport error as code 2.
		telephoneTask = SiJiuSDK.get().startFindPassword(FindpwdActivity.this, appId, appKey,
				userName, telephone, new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							ResultAndMessage result = (ResultAndMessage) obj;
							if(result.getResult()&&result.getData()!=null&&!result.getData().equals("")){
								sendData(TELEPHONE,result.getMessage(), handler);
							}else{
								sendData(1,result.getMessage(),handler);
							}
						} else {
							sendData(1,"链接错误！", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2,"链接错误！",handler);
					}
				});
	}
	/**
	 * 找回密码问题列表获取网络请求
	 */
	public void findSecurityQuestionHttp() {
		findqTask = SiJiuSDK.get().startFindSecurityQuestion(this, AppConfig.appId, AppConfig.appKey,
				  userName, new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							ResultAndMessage resultfind = (ResultAndMessage) obj;
							if (resultfind.getResult()){
								// The whole reply is posted, not just its message, because case 36
								// needs its question list.
								sendDataobj(36, obj, handler);
							}else{
								sendData(1, resultfind.getMessage(), handler);
							}
						} else {
							sendData(1, "获取数据失败!", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", handler);
					}
				});
	}

	/**
	 * 密保找回登录密码网络请求
	 */
	public void mibaofindHttp() {
		// Reuses the findqTask field, replacing the reference to any earlier question request.
		findqTask = SiJiuSDK.get().startAnswerChangePassword(this,  AppConfig.appId, AppConfig.appKey,
				userName, mibaod, pwd, new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							ResultAndMessage resultfind = (ResultAndMessage) obj;
							if (resultfind.getResult()) {
								// The form closes only on success, so after a failure the entered
								// values stay for another try; the message is shown either way.
								findDialog.dismiss();
							}
							sendData(1, resultfind.getMessage(), handler);
						} else {
							sendData(1, "获取数据失败!", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", handler);
					}
				});
	}
	/**
	 * 验证手机号码和账号
	 */
	public String justiceNumber(String number, String pass) {
		// The checks run in order and the first failure wins: "01234567890" gives 格式有误 despite
		// having 11 characters, "1380013" gives 电话位数有误, and "13800138000" with an empty account
		// gives 账号不能为空. Only a lower length bound is checked, and characters are not checked for
		// being digits.
		String flag = "success";
		if (number.startsWith("0")) {
			flag = "格式有误";
		} else if (number.length() < 11) {
			flag = "电话位数有误";
		} else if ("".equals(pass)) {
			flag = "账号不能为空";
		}
		return flag;
	}

	/**
	 * 客服热线
	 */
	public void homePhone() {
		// Read again on each call, unlike qq; an empty value is replaced by a fixed default only
		// at dial time, so the dialog itself still receives the empty string.
		homePhone = AppConfig.initMap.get("phone");
		int mStyle = getResources().getIdentifier("Sj_MyDialog", "style",	getPackageName());
		int mLayout = getResources().getIdentifier("sjdialog", "layout",getPackageName());
		Phonedialog.Phonelistener listener = new Phonedialog.Phonelistener() {
			@Override
			public void onClick(View view, String qq, String phone) {
				if (view.getId() == AppConfig.resourceId(FindpwdActivity.this, "dialog_cancel","id")) {
					pdialog.dismiss();
				} else if (view.getId() == AppConfig.resourceId(FindpwdActivity.this, "dialog_phone","id")) {
					pdialog.dismiss();
					if("".equals(homePhone)){
						homePhone = "02000000000";
					}
					// ACTION_CALL dials directly; any failure to start it, such as a missing call
					// permission, is caught and reported as an unsupported device.
					try {
						Uri uri = Uri.parse("tel:" + homePhone);
						Intent intent = new Intent(Intent.ACTION_CALL, uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						showMsg("该设备不支持拨打电话!");
					}
				}
			}

		};
		pdialog = new Phonedialog(FindpwdActivity.this,mStyle,mLayout,qq,homePhone,listener);
		pdialog.show();
	}
	/**
	 * 密保找回
	 */
	private void mibao() {
		int mStyle = AppConfig.resourceId(this, "Sj_MyDialog", "style");
		/**
		 * "找回密码"Dialog按钮监听接口
		 */
		FindDialog.FindListener findListener = new FindDialog.FindListener() {
			@Override
			public void onClick(View v) {
				// The question button fetches the question for the entered account and does
				// nothing while the account is empty; any other button submits the answer and new
				// password.
				if (v.getId() == AppConfig.resourceId(FindpwdActivity.this, "cancelButton","id")) {
					findDialog.dismiss();
				} else if(v.getId() == AppConfig.resourceId(FindpwdActivity.this, "tv_mibao","id")) {
					userName = findDialog.getUserTextorQ();
					if(!userName.equals("")){
						findSecurityQuestionHttp();
					}
						
				}else{
					userName = findDialog.getUserTextorQ();
					mibaow = findDialog.getwenti();
					mibaod = findDialog.getPhoneText();
					pwd = findDialog.getnewmima();
					if(isnull()){
						mibaofindHttp();
					}
				}
			}
		};
		findDialog = new FindDialog(FindpwdActivity.this, mStyle, "mibao",findListener);
		findDialog.show();
		findDialog.setCancelable(true);
	}
	/**
	 * 检查填写的信息是否完整，不完整时提示
	 */
	private boolean isnull() {
		// Returns true only when account, answer and new password are all non-empty, checked in
		// that order, and shows a prompt for the first one missing; the question text is not
		// checked.
		boolean flag = false;
		if(userName!=null&&!userName.equals("")){
			if(mibaod!=null&&!mibaod.equals("")){
				if(pwd!=null&&!pwd.equals("")){
					flag = true;
				}else{
					showMsg("请输入新密码!");
				}
			}else{
				showMsg("请输入密保答案!");
			}
		}else{
			showMsg("请输入账号!");
		}
		return flag;
	}
	/**
	 * 初始化获取客服qq号码
	 */
	public void qq(){
		String qq = AppConfig.initMap.get("qq");
	}
	

	/** 销毁弹出框 */
	@Override
	protected void onDestroy() {
		// Dismisses each dialog still held so none outlives the activity window.
		super.onDestroy();
		if(dialog!=null){
			dialog.dismiss();
		}
		if(findDialog!=null){
			findDialog.dismiss();
		}
		if(pdialog!=null){
			pdialog.dismiss();
		}
		
	}
	/**
	 * Posts result unchanged as msg.obj under code i to mHandler.
	 */
	public void sendDataobj(int i,Object result,Handler mHandler){
    	Message msg = mHandler.obtainMessage();
    	msg.what = i;
    	msg.obj = result;
    	msg.sendToTarget();
    }

	// 消息处理器
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			// Codes 1, 2 and TELEPHONE all just show their text; they differ only in where they
			// were sent from.
			switch (msg.what) {
			case 1:
				showMsg((String) msg.obj);
				break;
			case 2:
				showMsg((String) msg.obj);
				break;
			
			case TELEPHONE:
				showMsg((String) msg.obj);
				break;
			case 36:
				// Only the first question in the list is shown. A null or empty list leaves the
				// field as it was.
				ResultAndMessage resultfind = (ResultAndMessage) msg.obj;
				strings = resultfind.getDatas();
				if(strings!=null&&!strings.isEmpty()){
					findDialog.setwenti(strings.get(0));
				}
				
				break;
			default:
				break;
			}
		}
	};
}
