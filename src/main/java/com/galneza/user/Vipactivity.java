/*
 * Shows a full-screen form for membership details (QQ number, mobile, name, ID card number, email,
 * sex and a game), first filling it from the server and then sending edits back. onCreate binds
 * the views, shows a blocking TipsDialog and starts the load request. Both SDK request listeners
 * post their outcome through sendData to myHandler, which dismisses that dialog and dispatches on
 * the message code: 39 for loaded data, 40 for a submit reply, 1 for an error text. Submitting
 * reads the fields with initdate, checks them in isNonull and only then calls setVipdata, which
 * shows the dialog again before its request.
 */
package com.galneza.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Vipactivity extends Activity implements View.OnClickListener {
	private EditText qq_edt;
	private EditText mobile_edt;
	private EditText name_edit;

	private EditText card_edit;
	private EditText email_edit;
	private RadioGroup sex_rdg;
	private RadioButton male_rdb;
	private RadioButton female_rdb;
	private Button back_but;
	/**
	 * Sex code sent with a submit: "1" for male, which holds until the radio group changes, and
	 * "2" otherwise.
	 */
	private String sex = "1";
	private Button submit_vip;
	private String qqnumber;
	private String moblienumber;
	private String name;
	private String carednumber;
	private String email;
	private ApiAsyncTask viptask;
	private ApiAsyncTask vipdatatask;
	/**
	 * Accepts exactly 11 digits, one of the listed three-digit prefixes plus eight more, because
	 * matches() needs the whole string to fit; "13812345678" passes, while "1381234567" (ten
	 * digits) and "12012345678" (unlisted prefix) fail.
	 */
	private static Pattern phonePattern = Pattern
			.compile("(130|131|132|145|155|156|185|186|134|135|136|137|138|139|147|150|151|152|157|158|159|182|183|187|188|133|153|189|180|181)\\d{8}");
	/**
	 * Values copied from the load reply, kept apart from the fields that initdate reads off the
	 * form at submit time.
	 */
	private String sex_temp, name_temp, moblie, cared,
			qq, emmail;
	private LinearLayout date;
	private TextView tipdate;
	private LinearLayout tip_t;
	private RelativeLayout rl_game;
	private EditText game_Edit;
	private ImageView game_bt;
	private RelativeLayout rl_ima;
	private GameDialog valueDialog;
	private String gameid;
	private TextView text_tipa, text_tipb;
	private List<VipInfo.GameInfo> gamesubs;
	private TipsDialog dialog = null;
	/**
	 * Game names shown in the picker; index i here lines up with index i in gameappids, so both
	 * lists must be filled together and in the same order.
	 */
	List<String> strings = new ArrayList<String>();
	List<String> gameappids = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout and every view id are looked up by name through AppConfig.resourceId rather
		// than through generated constants.
		setContentView(AppConfig.resourceId(getApplicationContext(), "sjvip_main", "layout"));
		// Views must be bound before the load request starts, since the handler writes into them
		// when the reply arrives.
		inintView();
		// The dialog must exist before getPaydata, because every handler message dismisses it.
		showDialog();
		getPaydata();
	}

	private void inintView() {
		qq_edt = (EditText) findViewById(AppConfig.resourceId(getApplicationContext(), "qq_Edit", "id"));
		mobile_edt = (EditText) findViewById(AppConfig.resourceId(getApplicationContext(), "mobilbe_Edit", "id"));
		name_edit = (EditText) findViewById(AppConfig.resourceId(getApplicationContext(), "name_Edit", "id"));
		card_edit = (EditText) findViewById(AppConfig.resourceId(getApplicationContext(), "card_Edit", "id"));
		email_edit = (EditText) findViewById(AppConfig.resourceId(getApplicationContext(), "maill_Edit", "id"));
		sex_rdg = (RadioGroup) findViewById(AppConfig.resourceId(getApplicationContext(), "sex", "id"));
		back_but = (Button) findViewById(AppConfig.resourceId(getApplicationContext(), "vip_back_btn", "id"));
		male_rdb = (RadioButton) findViewById(AppConfig.resourceId(getApplicationContext(), "male", "id"));
		female_rdb = (RadioButton) findViewById(AppConfig.resourceId(getApplicationContext(), "female", "id"));
		submit_vip = (Button) findViewById(AppConfig.resourceId(getApplicationContext(), "submit_vip", "id"));
		date = (LinearLayout) findViewById(AppConfig.resourceId(this, "date", "id"));
		tipdate = (TextView) findViewById(AppConfig.resourceId(this, "tip_tex", "id"));
		tip_t = (LinearLayout) findViewById(AppConfig.resourceId(this, "tip_t", "id"));
		game_Edit = (EditText) findViewById(AppConfig.resourceId(getApplicationContext(), "game_Edit", "id"));
		rl_game = (RelativeLayout) findViewById(AppConfig.resourceId(this, "rl_game", "id"));
		game_bt = (ImageView) findViewById(AppConfig.resourceId(this, "game_bt", "id"));
		rl_ima = (RelativeLayout) findViewById(AppConfig.resourceId(this, "rl_ima", "id"));
		text_tipa=(TextView) findViewById(AppConfig.resourceId(this, "text_tipa", "id"));
		text_tipb=(TextView) findViewById(AppConfig.resourceId(this, "text_tipb", "id"));
		back_but.setOnClickListener(this);
		submit_vip.setOnClickListener(this);
		rl_game.setOnClickListener(this);
		game_bt.setOnClickListener(this);
		rl_ima.setOnClickListener(this);
		sex_rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the male button maps to "2"; the setChecked call on
				// the female button in the load handler also passes through here.
				if (AppConfig.resourceId(getApplicationContext(), "male", "id") == checkedId) {
					sex = "1";
				} else {
					sex = "2";
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (AppConfig.resourceId(getApplicationContext(), "vip_back_btn", "id") == v.getId()) {
			finish();
		} else if (AppConfig.resourceId(getApplicationContext(), "submit_vip", "id") == v.getId()) {
			// initdate has to run first, since isNonull only reads the string fields it fills.
			initdate();
			isNonull();
		} else if (AppConfig.resourceId(this, "rl_game", "id") == v.getId()) {
			showValue();
		} else if (AppConfig.resourceId(this, "game_bt", "id") == v.getId()) {
			showValue();
		}else if (AppConfig.resourceId(this, "rl_ima", "id") == v.getId()) {
			showValue();
		}
	}

	/**
	 * Checks in order QQ, name, ID card, then mobile against phonePattern, and toasts only the
	 * first failure; email and game are not checked, so an empty email or a null gameid is sent as
	 * is.
	 */
	public void isNonull() {
		
			if (qqnumber != null && !qqnumber.equals("")) {
				if (name != null && !name.equals("")) {
					if (carednumber != null && !carednumber.equals("")) {
						if (moblienumber != null
								&& patternPhoneNumber(moblienumber)) {
							setVipdata(qqnumber, moblienumber, name, sex,
									carednumber, email, gameid);
						} else {
							showMsg("手机号码有误");
						}
					} else {
						showMsg("请输入身份证号码");
					}

				} else {
					showMsg("请输入你的姓名");
				}
			} else {
				showMsg("请输入qq号");
			}
		
	}

	public void initdate() {
		qqnumber = qq_edt.getText().toString().trim();
		moblienumber = mobile_edt.getText().toString().trim();
		name = name_edit.getText().toString().trim();
		carednumber = card_edit.getText().toString().trim();
		email = email_edit.getText().toString().trim();

	}

	/**
	 * Returns false for null instead of handing null to the matcher.
	 */
	public static boolean patternPhoneNumber(String str) {
		if (str != null)
			return phonePattern.matcher(str).matches();
		else
			return false;
	}

	public void showMsg(String msg) {

		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Built without a Looper argument, so it is bound to the thread that constructs the activity,
	 * and SDK callbacks reach the views on that thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(final Message msg) {
			// Dismisses whichever TipsDialog showDialog last stored, whatever the message code.
			dialog.dismiss();
			switch (msg.what) {
			case 39:
				VipInfo vip = (VipInfo) msg.obj;
				if (vip.isResult()) {
					qq = vip.getQq();
					moblie = vip.getPhone();
					name_temp = vip.getTruename();
					cared = vip.getIdcard();
					emmail = vip.getEmail();
					sex_temp = vip.getSex();
					 gamesubs = vip.getGamesubs();
					// The game entries are copied into the two parallel lists; the first game, if
					// any, is preselected so gameid is set without opening the picker.
					int gamesize=gamesubs.size();
					for(int i=0;i<gamesize;i++){
						strings.add(gamesubs.get(i).getGame());
						gameappids.add(gamesubs.get(i).getGameid());
					}
					if(gamesize>0){
						game_Edit.setText(gamesubs.get(0).getGame());
						gameid=gamesubs.get(0).getGameid();
					}
					
					// The game field cannot take focus, so its text changes only through the
					// picker.
					game_Edit.setFocusable(false);
					qq_edt.setText(qq);
					mobile_edt.setText(moblie);
					name_edit.setText(name_temp);
					card_edit.setText(cared);
					email_edit.setText(emmail);
					text_tipa.setText(vip.getMoney());
					text_tipb.setText(vip.getMoney());
					// Only "2" touches the radios; any other value leaves the male default and the
					// sex code "1".
					if (sex_temp != null && sex_temp.equals("2")) {
						female_rdb.setChecked(true);
					}
				} else {
					// A failed load hides the form and the submit button and shows the server
					// message in their place.
					date.setVisibility(View.GONE);
					tipdate.setText(vip.getMsg());
					tip_t.setVisibility(View.VISIBLE);
					submit_vip.setVisibility(View.GONE);
				}
				break;
			case 40:
				Vip vipdate = (Vip) msg.obj;
				showMsg(vipdate.getMsg());
				// A successful submit closes the activity after the toast; a failed one keeps the
				// form open for another try.
				if(vipdate.isResult()){
						Vipactivity.this.finish();
				}
				break;
				
			case 1:
				String msgtip = new String();
				msgtip = (String) msg.obj;
				showMsg(msgtip);
				break;
			}

		};
	};

	public void getPaydata() {
		viptask = SiJiuSDK.get().startPaydata(Vipactivity.this,
				AppConfig.appId, AppConfig.appKey, AppConfig.uid,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							// A null success object is handled the same way as an error, with the
							// network failure toast.
							sendData(39, obj, myHandler);
						} else {
							sendData(1, "网络连接失败，请检查您的网络连接",
									myHandler);

						}
					}

					@Override
					public void onError(int code) {
						sendData(1, "网络连接失败，请检查您的网络连接", myHandler);
					}
				});
	}

	/**
	 * The message comes from handler.obtainMessage, so sendToTarget delivers it to that same
	 * handler under code count.
	 */
	public void sendData(int count, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = count;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * getIdentifier returns 0 when no style of that name exists. The dialog cannot be cancelled
	 * and its listener does nothing, so only the handler's dismiss closes it.
	 */
	public void showDialog() {
		int MY_DIALOG_STYLE = getResources().getIdentifier("Sj_MyDialog",
				"style", getPackageName());
		TipsDialog.DialogListener listener = new TipsDialog.DialogListener() {
			@Override
			public void onClick() {

			}
		};
		dialog = new TipsDialog(this, MY_DIALOG_STYLE, listener);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * A new GameDialog is built on each open, listing strings; choosing row i sets both the shown
	 * name and gameid from that same index.
	 */
	private void showValue() {
		int MY_DIALOG_STYLE = getResources().getIdentifier("Sj_MyDialog",
				"style", getPackageName());
		GameDialog.ValueItemListener valueItemlistener = new GameDialog.ValueItemListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long l) {
				valueDialog.dismiss();
				game_Edit.setText(strings.get(i));
				gameid = gameappids.get(i);
			}
		};
		valueDialog = new GameDialog(this,
				MY_DIALOG_STYLE,strings,valueItemlistener);
		valueDialog.show();
	}
	public void setVipdata(String qq,String moblie,String name,String sex,String cared,String emall,String gameid){
		// Replaces the stored dialog with a fresh one, so the handler's dismiss on the reply
		// closes this one.
		showDialog();
		vipdatatask = SiJiuSDK.get().startVipdata(Vipactivity.this,
				AppConfig.appId, AppConfig.appKey, AppConfig.uid,qq,moblie,name,sex,cared,emall,gameid,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj!= null) {
							sendData(40, obj, myHandler);
						} else {
							sendData(1, "网络连接失败，请检查您的网络连接",
									myHandler);

						}
					}

					@Override
					public void onError(int code) {
						sendData(1, "网络连接失败，请检查您的网络连接", myHandler);
					}
				});
	}
	
}
