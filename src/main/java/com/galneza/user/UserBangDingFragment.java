/*
 * Shows a screen where the account holder can attach a phone number using an SMS code and can set
 * a security question, answer and password. Each SDK request posts its outcome to myHandler with a
 * what code: the success codes are 0, 7, 8, 9, 13 and 36, a null result gives 1 and a connection
 * error gives 2. The handler then switches which panels are visible. The status check runs once
 * when the view is built, and again after a successful question submit or on but_subexit. A
 * background thread posts what 6 about every 900 ms while flag is true, which drives a 60-step
 * countdown on the code button. A handler passed to the constructor gets what 38 after a
 * successful phone attach or question submit.
 */
package com.galneza.user;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.TipsDialog;
import com.galneza.common.TipsDialog.DialogListener;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiAsyncTask;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.SiJiuSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The constructor that takes a Handler is what needs this suppression. Android recreates fragments
 * through the no-argument constructor, so after a recreation handler is null and sendData drops
 * the what 38 messages.
 */
@SuppressLint("ValidFragment")
public class UserBangDingFragment extends Fragment implements OnClickListener {

	private View iview;
	private EditText thEditText;
	private EditText phEditText;
	private EditText edit_question;
	private EditText edit_answer;
	private EditText edit_password;
	private Button button_tu;
	private Button but_submit;
	private Button but_subexit;
	private Button Get_mebtn;
	/**
	 * Keeps the countdown thread looping. It is set true on each code request and set false when
	 * the count reaches zero or the view is destroyed.
	 */
	private boolean flag = true;
	/**
	 * Filled from the phone field before getCodeHttp or bandHttp runs, because both read this
	 * field rather than the EditText.
	 */
	private String phone = "";
	/**
	 * Filled from the code field just before bandHttp, which sends it with phone.
	 */
	private String code;
	private LinearLayout user_info;
	private LinearLayout ll_password;
	private LinearLayout ll_mibao;
	private LinearLayout ll_bangdint;
	private RelativeLayout rl_user_mibao;

	private RelativeLayout pop;
	private ImageView user_up;
	private ListView myListView;
	private PopupWindow popupWindow;
	/**
	 * External receiver for what 38. It is null when the no-argument constructor was used.
	 */
	public Handler handler;
	/**
	 * Screen rectangle of the pop anchor. Its width is used as the popup width.
	 */
	private Rect mRectSrc;
	/**
	 * 正则表达式用来验证手机号码
	 */
	private static Pattern phonePattern = Pattern
			.compile("(130|131|132|145|155|156|185|186|134|135|136|137|138|139|147|150|151|152|157|158|159|182|183|187|188|133|153|189|180|181)\\d{8}");
	private String isbangdin = "0";
	private TextView tv_user_mibao;
	private TextView tv_zhresult;
	/**
	 * The tasks are kept so a progress dialog can cancel them. bdTask is reassigned by both
	 * checkBoundPhoneHttp and checkAnswerHttp.
	 */
	private ApiAsyncTask bdTask, bandTask, codeTask, findqTask, miTask;
	/**
	 * Questions shown in the popup list. Case 36 replaces this reference with the server's list.
	 */
	private List<String> strings = new ArrayList<String>();
	/**
	 * Countdown ticks counted since the last code request. The button shows 60 - j.
	 */
	private int j = 0;

	/**
	 * The most recent progress dialog. Any handler message other than what 6 dismisses it.
	 */
	private TipsDialog dialog;


	/**
	 * Leaves handler null, so no what 38 message is ever delivered from this instance.
	 */
	public UserBangDingFragment() {

	};

	public UserBangDingFragment(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Layout and view ids are resolved by name at run time through AppConfig.resourceId rather
		// than through generated R constants.
		iview = inflater.inflate(AppConfig.resourceId(getActivity(),
				"sjuser_account_bangding", "layout"), container, false);
		initView();
		return iview;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the countdown thread after its current sleep. Without this, it would keep posting
		// ticks that touch views which no longer exist.
		flag = false;
	}

	private void initView() {
		phEditText = (EditText) iview.findViewById(AppConfig.resourceId(
				getActivity(), "et_phone", "id"));
		thEditText = (EditText) iview.findViewById(AppConfig.resourceId(
				getActivity(), "et_yzma", "id"));
		edit_question = (EditText) iview.findViewById(AppConfig.resourceId(
				getActivity(), "edit_question", "id"));
		edit_answer = (EditText) iview.findViewById(AppConfig.resourceId(
				getActivity(), "edit_answer", "id"));
		edit_password = (EditText) iview.findViewById(AppConfig.resourceId(
				getActivity(), "edit_password", "id"));
		Get_mebtn = (Button) iview.findViewById(AppConfig.resourceId(
				getActivity(), "button_ma", "id"));
		button_tu = (Button) iview.findViewById(AppConfig.resourceId(
				getActivity(), "button_tu", "id"));
		but_submit = (Button) iview.findViewById(AppConfig.resourceId(
				getActivity(), "but_submit", "id"));
		but_subexit = (Button) iview.findViewById(AppConfig.resourceId(
				getActivity(), "but_subexit", "id"));
		user_info = (LinearLayout) iview.findViewById(AppConfig.resourceId(
				getActivity(), "user_info", "id"));
		ll_password = (LinearLayout) iview.findViewById(AppConfig.resourceId(
				getActivity(), "ll_password", "id"));
		ll_mibao = (LinearLayout) iview.findViewById(AppConfig.resourceId(
				getActivity(), "ll_mibao", "id"));
		ll_bangdint = (LinearLayout) iview.findViewById(AppConfig.resourceId(
				getActivity(), "ll_bangdint", "id"));
		rl_user_mibao = (RelativeLayout) iview.findViewById(AppConfig
				.resourceId(getActivity(), "rl_user_mibao", "id"));
		pop = (RelativeLayout) iview.findViewById(AppConfig.resourceId(
				getActivity(), "pop", "id"));
		user_up = (ImageView) iview.findViewById(AppConfig.resourceId(
				getActivity(), "user_up", "id"));
		tv_user_mibao = (TextView) iview.findViewById(AppConfig.resourceId(
				getActivity(), "tv_user_mibao", "id"));
		tv_user_mibao.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_zhresult = (TextView) iview.findViewById(AppConfig.resourceId(
				getActivity(), "tv_zhresult", "id"));
		Get_mebtn.setOnClickListener(this);
		button_tu.setOnClickListener(this);
		tv_user_mibao.setOnClickListener(this);
		but_submit.setOnClickListener(this);
		but_subexit.setOnClickListener(this);
		user_up.setOnClickListener(this);
		// The question field cannot take focus, so its text comes only from a popup selection or
		// the first question filled in by case 36.
		edit_question.setFocusable(false);
		// The first status request. Its answer arrives as what 8 and decides which panels start
		// visible.
		checkBoundPhoneHttp();
	}

	/**
	 * Builds a new popup on every call over the current strings list, anchored below pop and as
	 * wide as pop's visible area.
	 */
	private void inipopWindow() {
		mRectSrc = new Rect();
		pop.getGlobalVisibleRect(mRectSrc);
		View contentView = LayoutInflater.from(getActivity()).inflate(
				AppConfig.resourceId(getActivity(), "sjpopwindow_land",
						"layout"), null);
		contentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch that reaches the content view closes the popup. Returning false leaves
				// the event unconsumed.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		myListView = (ListView) contentView.findViewById(AppConfig.resourceId(
				getActivity(), "poplist", "id"));
		// The adapter wraps the list object held at this moment. Because case 36 swaps in a new
		// list, only popups opened after it see the new questions.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				AppConfig.resourceId(getActivity(), "sjitem_count_list",
						"layout"), AppConfig.resourceId(getActivity(),
						"TextView", "id"), strings);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				edit_question.setText(strings.get(position));
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A focusable popup takes touch and key input while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(AppConfig.resourceId(getActivity(),
				"Sj_mypopwindow_anim_style", "style"));
		popupWindow.setWidth(mRectSrc.width());
		popupWindow.showAsDropDown(pop);
	}

	@Override
	public void onClick(View v) {
		// Branches compare the clicked view's id with ids looked up by name on every click.
		if (v.getId() == AppConfig.resourceId(getActivity(), "button_ma",
				"id")) {
			// The code request starts only when the full phone pattern matches. Otherwise a toast
			// asks for a valid number.
			if (phEditText.getText() != null
					&& patternPhoneNumber(phEditText.getText().toString())) {
				phone = phEditText.getText().toString();
				// Resets the countdown state before the tick thread starts. A count left at 1
				// after the previous countdown ended would otherwise shorten this one.
				flag = true;
				j = 0;
				Get_mebtn.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(
								AppConfig.resourceId(getActivity(),
										"sjvc_cl", "drawable")));
				// The button stays unclickable until case 6 reaches zero, so only one tick thread
				// runs per countdown.
				Get_mebtn.setClickable(false);
				Get_mebtn.setText("60s");
				Get_mebtn.setTextColor(getResources().getColor(
						AppConfig.resourceId(getActivity(), "sjwhite", "color")));
				getCodeHttp();

				// Posts what 6 every 900 ms, so 61 ticks (60s down to 1s, then the reset) span
				// about 55 seconds rather than a full minute.
				Runnable r = new Runnable() {
					@Override
					public void run() {
						while (flag) {
							myHandler.sendEmptyMessage(6);
							try {
								Thread.sleep(900);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				new Thread(r).start();
			} else {
				Toast.makeText(getActivity(), "请输入正确的号码",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == AppConfig.resourceId(getActivity(),
				"button_tu", "id")) {
			// Attaching the phone needs only non-empty phone and code fields. The phone pattern is
			// not applied here.
			if (phEditText.getText() != null
					&& !"".equals(phEditText.getText().toString())) {
				if (thEditText.getText() != null
						&& !"".equals(thEditText.getText().toString())) {
					phone = phEditText.getText().toString();
					code = thEditText.getText().toString();
					// bandHttp must run first, because it assigns bandTask, which the progress
					// dialog receives as the task its button cancels.
					bandHttp();
					showProgressDialog(bandTask);
				} else {
					Toast.makeText(getActivity(), "验证码为空", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getActivity(), "电话号码为空", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == AppConfig.resourceId(getActivity(),
				"tv_user_mibao", "id")) {
			// Its answer arrives as what 13, which either reports an existing question or opens
			// the question panel.
			checkAnswerHttp();
		} else if (v.getId() == AppConfig.resourceId(getActivity(),
				"user_up", "id")) {
			inipopWindow();
		} else if (v.getId() == AppConfig.resourceId(getActivity(),
				"but_submit", "id")) {
			// The fields are checked in the order question, answer, password. The first empty one
			// stops the request and gets its own toast.
			if (edit_question.getText() != null
					&& !"".equals(edit_question.getText().toString())) {
				if (edit_answer.getText() != null
						&& !"".equals(edit_answer.getText().toString())) {
					if (edit_password.getText() != null
							&& !"".equals(edit_password.getText().toString())) {
						String question = edit_question.getText().toString();
						String answer = edit_answer.getText().toString();
						String password = edit_password.getText().toString();
						// As with bandHttp, the request must set miTask before the dialog is built
						// around it.
						submitMiHttp(question, answer, password);
						showProgressDialog(miTask);
					} else {
						Toast.makeText(getActivity(), "请输入密码",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "请输入密保答案",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "请输入密保问题", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == AppConfig.resourceId(getActivity(),
				"but_subexit", "id")) {
			// Repeats the status request, so the panels are rebuilt from the what 8 reply.
			checkBoundPhoneHttp();
		}
	}

	/**
	 * Bound to the looper of the thread that creates the fragment. SDK callbacks post here, so
	 * every view update below runs on that thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every reply dismisses the progress dialog if one exists; a countdown tick does not.
			if (dialog != null && msg.what != 6) {
				dialog.dismiss();
			}
			ResultAndMessage resultAndMessage;
			switch (msg.what) {
			// Phone attach reply. On success, the "already bound" panel is shown. On failure, the
			// entry panels stay visible and the server message is toasted.
			case 0:
				resultAndMessage = (ResultAndMessage) msg.obj;
				if (resultAndMessage.getResult()) {
					user_info.setVisibility(View.GONE);
					ll_password.setVisibility(View.GONE);
					ll_mibao.setVisibility(View.GONE);
					ll_bangdint.setVisibility(View.VISIBLE);
					tv_zhresult.setText("此账号已绑定手机");
					// Tells the handler given to the constructor with what 38. That handler is
					// null when the no-argument constructor was used, and then nothing is sent.
					sendData(38, "", handler);
				} else {
					user_info.setVisibility(View.VISIBLE);
					ll_password.setVisibility(View.VISIBLE);
					ll_bangdint.setVisibility(View.GONE);
					initPage(resultAndMessage);
				}
				break;
			case 1:
			case 2:
				String m = (String) msg.obj;
				showMsg(m);
				break;
			case 6:
				// Example trace: ticks with j = 0 through 59 show 60s down to 1s. At j = 60 the
				// button is restored and flag stops the thread.
				if (60 - j == 0) {
					Get_mebtn.setClickable(true);
					flag = false;
					Get_mebtn.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(
									AppConfig.resourceId(getActivity(),
											"sjorange_btn_style",
											"drawable")));
					Get_mebtn.setText("获取手机验证码");
					j = 0;
				} else {
					Get_mebtn.setText((60 - j) + "s");
				}
				// Runs in both branches, so after the reset j ends at 1. onClick sets it back to 0
				// before the next countdown.
				j++;
				break;
			// On success, the panels switch to the finished state and the status is requested
			// again, whose what 8 reply settles the final layout. On failure, the question panel
			// is shown again and the server message is toasted.
			case 7:// 保存密保回调
				resultAndMessage = (ResultAndMessage) msg.obj;
				if (resultAndMessage.getResult()) {
					user_info.setVisibility(View.GONE);
					ll_password.setVisibility(View.GONE);
					ll_mibao.setVisibility(View.GONE);
					ll_bangdint.setVisibility(View.VISIBLE);
					tv_zhresult.setText("此账号已申请密保");
					rl_user_mibao.setVisibility(View.VISIBLE);
					sendData(38, "", handler);
					checkBoundPhoneHttp();
				} else {
					ll_mibao.setVisibility(View.VISIBLE);
					ll_bangdint.setVisibility(View.GONE);
					user_info.setVisibility(View.GONE);
					ll_password.setVisibility(View.GONE);
					rl_user_mibao.setVisibility(View.GONE);
					initPage(resultAndMessage);
				}
				break;
			// rl_user_mibao is made visible in both branches, so the question check link stays
			// reachable whether or not a phone is attached.
			case 8:
				resultAndMessage = (ResultAndMessage) msg.obj;
				if (resultAndMessage.getResult()) {
					user_info.setVisibility(View.GONE);
					ll_password.setVisibility(View.GONE);
					ll_bangdint.setVisibility(View.VISIBLE);
					user_info.setVisibility(View.GONE);
					ll_password.setVisibility(View.GONE);
					ll_mibao.setVisibility(View.GONE);
					rl_user_mibao.setVisibility(View.VISIBLE);
					tv_zhresult.setText("此账号已绑定手机");
				} else {
					user_info.setVisibility(View.VISIBLE);
					ll_password.setVisibility(View.VISIBLE);
					ll_bangdint.setVisibility(View.GONE);
					ll_mibao.setVisibility(View.GONE);
					rl_user_mibao.setVisibility(View.VISIBLE);
				}
				break;
			// The code request reply only produces a toast when the server sends a message. The
			// countdown runs regardless.
			case 9:
				resultAndMessage = (ResultAndMessage) msg.obj;
				initPage(resultAndMessage);
				break;
			// On success, a toast says a question is already set. Otherwise the question panel
			// opens and the question list is fetched, which comes back as what 36.
			case 13:
				resultAndMessage = (ResultAndMessage) msg.obj;
				if (resultAndMessage.getResult()) {
					Toast.makeText(getActivity(), "此账号已申请密保",
							Toast.LENGTH_SHORT).show();
				} else {
					ll_mibao.setVisibility(View.VISIBLE);
					ll_bangdint.setVisibility(View.GONE);
					user_info.setVisibility(View.GONE);
					ll_password.setVisibility(View.GONE);
					rl_user_mibao.setVisibility(View.GONE);
					findSecurityQuestionHttp();
				}
				break;

			// A null data list keeps the previous strings. The first question is filled in as the
			// default choice.
			case 36:// 密保回调
				resultAndMessage = (ResultAndMessage) msg.obj;
				if (resultAndMessage.getDatas() != null) {
					strings = resultAndMessage.getDatas();
				}
				if (strings != null && strings.size() > 0) {
					edit_question.setText(strings.get(0));
				}
				break;


			default:
				break;
			}
		}

		;
	};

	/**
	 * Toasts the server message only when it is non-empty. Null and "" are both skipped.
	 */
	private void initPage(ResultAndMessage resultAndMessage) {
		String mes = resultAndMessage.getMessage();
		if (mes != null && !mes.equals("")) {
			showMsg(mes);
		}
	}

	/**
	 * Its reply is what 36 with the data, what 1 when the result is null, or what 2 on a
	 * connection error. The other request methods below follow the same pattern with their own
	 * success codes.
	 */
	public void findSecurityQuestionHttp() {
		findqTask = SiJiuSDK.get().startFindSecurityQuestion(getActivity(),
				AppConfig.appId, AppConfig.appKey, "",
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							sendData(36, result, myHandler);
						} else {
							sendData(1, "获取数据失败!", myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", myHandler);
					}
				});
	}

	/**
	 * Its success code is 8. It is called at start-up, on but_subexit and after a successful
	 * question submit.
	 */
	public void checkBoundPhoneHttp() {
		bdTask = SiJiuSDK.get().startCheckBoundPhone(getActivity(),
				AppConfig.appId, AppConfig.appKey, AppConfig.uid,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							sendData(8, result, myHandler);
						} else {
							sendData(1, "获取数据失败!", myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", myHandler);
					}
				});
	}

	/**
	 * Its success code is 13. It stores its task in bdTask, replacing any status-check task held
	 * there.
	 */
	public void checkAnswerHttp() {
		bdTask = SiJiuSDK.get().startCheckAnswer(getActivity(),
				AppConfig.appId, AppConfig.appKey, AppConfig.uid,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							sendData(13, result, myHandler);
						} else {
							sendData(1, "获取数据失败!", myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", myHandler);
					}
				});
	}

	/**
	 * Its success code is 7. The caller has already checked that all three values are non-empty.
	 */
	public void submitMiHttp(String question, String answer, String password) {
		miTask = SiJiuSDK.get().startSubmitMi(getActivity(), AppConfig.appId,
				AppConfig.uid, AppConfig.appKey, question, answer, password,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							sendData(7, result, myHandler);
						} else {
							sendData(1, "获取数据失败!", myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", myHandler);
					}
				});
	}

	/**
	 * Its success code is 0. It sends the phone and code fields as they stand at call time.
	 */
	public void bandHttp() {
		bandTask = SiJiuSDK.get().startBoundPhone(getActivity(),
				AppConfig.appId, AppConfig.appKey, AppConfig.uid, phone, code,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							sendData(0, result, myHandler);
						} else {
							sendData(1, "获取数据失败!", myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", myHandler);
					}
				});
	}

	/**
	 * Its success code is 9. A null result gives its own failure text.
	 */
	public void getCodeHttp() {
		codeTask = SiJiuSDK.get().startGetCodeBoundPhone(getActivity(),
				AppConfig.appId, AppConfig.appKey, AppConfig.uid, phone,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							sendData(9, result, myHandler);
						} else {
							sendData(1, "获取失败！", myHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "链接出错，请重试!", myHandler);
					}
				});
	}

	/**
	 * Does nothing for a null handler, which is how a missing external handler is tolerated. The
	 * message comes from the target's pool and is queued on its looper.
	 */
	public void sendData(int what, Object obj, Handler myHandler) {
		if (myHandler == null) {
			return;
		}
		Message msg = myHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	public void showMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns false for null input; otherwise the whole string must match phonePattern.
	 */
	public static boolean patternPhoneNumber(String str) {
		if (str != null) {
			Matcher matcher = phonePattern.matcher(str);
			return matcher.matches();
		}
		return false;
	}


	/**
	 * Replaces the dialog field, so the handler can dismiss only the latest dialog. Its button
	 * calls cancel(true) on the given task, and a null task is ignored.
	 */
	public void showProgressDialog(final ApiAsyncTask task) {
		dialog = new TipsDialog(
				getActivity(),
				AppConfig.resourceId(getActivity(), "Sj_MyDialog", "style"),
				new DialogListener() {

					@Override
					public void onClick() {
						if (task != null) {
							task.cancel(true);
						}
					}

				});
		dialog.show();
		// Cancelable after showing, so the back key can close the dialog without cancelling the
		// task.
		dialog.setCancelable(true);
	}
}
