/*
 * Shows a customer-service tab where the player picks a question category, types a message and
 * posts it to the game server, plus up to three contact links read from a per-channel JSON file.
 * onFinishInflate does all the wiring: it builds the link-file URL from the configured custom URL,
 * fetches it on a worker thread and fills the link views on the UI thread. Clicks on the first two
 * links open them as URLs, and a click on the third copies it to the clipboard. The radio listener
 * keeps typeOption in step with the checked button, and submit validates getQuestionInfo() before
 * posting on a worker thread and turning the server's reply code into a toast.
 */
package com.pelmebex.sanguo.view.question.post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.PhoneNetworkInfo;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionPostView extends GeneralTabViewBase<IQuestionPostView> implements IQuestionPostView {
    private RadioGroup radioGroup = null;
    private RadioButton bugRB = null;
    private RadioButton complaintsRB = null;
    private RadioButton suggestRB = null;
    private RadioButton otherRB = null;
    private Button submitBT = null;
    private EditText questionET = null;
    private TextView goOffWebTV = null;
    private TextView question_worktime = null;

    private TextView question_web_one;
    private TextView question_web_two;
    private TextView question_web_three;

    /**
     * The link values stay empty strings until a fetch returns exactly three entries; the click
     * handlers read these fields at click time, so they always use whatever was last stored.
     */
    private String one = "";
    private String two = "";
    private String three = "";

    public QuestionPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Category code sent as the "type" parameter: 0 bug, 1 complaints, 2 suggestion, 3 other; it
     * starts at 0 to match bugRB being checked by default.
     */
    int typeOption = 0;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        radioGroup = (RadioGroup) this.findViewById(R.id.curstomer_rgTypeOption);
        bugRB = (RadioButton) this.findViewById(R.id.curstomer_rbBUG);
        complaintsRB = (RadioButton) this.findViewById(R.id.curstomer_rbComplaints);
        suggestRB = (RadioButton) this.findViewById(R.id.curstomer_rbSuggest);
        otherRB = (RadioButton) this.findViewById(R.id.curstomer_rbOther);
        submitBT = (Button) this.findViewById(R.id.curstomer_btSubmit);
        question_web_one = (TextView) this.findViewById(R.id.question_web_one);
        question_web_two = (TextView) this.findViewById(R.id.question_web_two);
        question_web_three = (TextView) this.findViewById(R.id.question_web_three);

        String qd_code = Config.instance().QD_Code;
        String Setting_Url = ServerInfo.setting.customUrl;
        Log.e("客服", Setting_Url);
        String head_url = Setting_Url.substring(0, Setting_Url.indexOf("client", 4)) + "static/linkscfg/";
        Log.e("客服", head_url);
        // The file is named after the channel code, e.g. code "abc" gives
        // ".../static/linkscfg/abc.json".
        String s = head_url + qd_code + ".json";

        // Fetched on a worker, as the UI thread may not wait on the network; the links are
        // filled on the UI thread once the answer is in.
        final GetHttp gethp = new GetHttp(s);
        new Thread(new Runnable() {
            @Override
            public void run() {
                gethp.GetWeb();
                GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an HTTP 200 answer fills the links; any other state hides all
                        // three.
                        int state = gethp.getState();
                        if (state == 200) {
                            try {
                                String result = gethp.getResult();
                                JSONArray json = new JSONArray(result);
                                // The Gson array is used only to count the elements; the stored
                                // values are taken from the JSONArray with optString.
                                String[] str = GameModel.getGson().fromJson(json.toString(), String[].class);
                                if (str != null && str.length == 3) {
                                    one = json.optString(0);
                                    two = json.optString(1);
                                    three = json.optString(2);
                                    // Only the third view gets new text here, since it shows the
                                    // value to copy; the first two keep their layout text and use
                                    // their value only on click.
                                    question_web_three.setText(String.format("官方微信：%1$s(点击复制)", three));

                                    // INVISIBLE hides an empty entry but keeps its space in the
                                    // layout, so the other rows do not shift.
                                    if (one.equals("")) {
                                        question_web_one.setVisibility(View.INVISIBLE);
                                    } else {
                                        question_web_one.setVisibility(View.VISIBLE);
                                    }
                                    if (two.equals("")) {
                                        question_web_two.setVisibility(View.INVISIBLE);
                                    } else {
                                        question_web_two.setVisibility(View.VISIBLE);
                                    }
                                    if (three.equals("")) {
                                        question_web_three.setVisibility(View.INVISIBLE);
                                    } else {
                                        question_web_three.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    question_web_one.setVisibility(View.INVISIBLE);
                                    question_web_two.setVisibility(View.INVISIBLE);
                                    question_web_three.setVisibility(View.INVISIBLE);
                                }

                            } catch (JSONException e) {
                                // A malformed body is only printed; the views keep whatever
                                // visibility they had.
                                e.printStackTrace();
                            }
                        } else {
                            question_web_one.setVisibility(View.INVISIBLE);
                            question_web_two.setVisibility(View.INVISIBLE);
                            question_web_three.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }).start();

        question_web_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The click opens the stored string with an ACTION_VIEW intent through the game's
                // activity.
                Uri uri = Uri.parse(one);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                GameMain.getInstance().getActivity().startActivity(it);
            }
        });
        question_web_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Uri uri = Uri.parse(two);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                GameMain.getInstance().getActivity().startActivity(it);
            }
        });
        question_web_three.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The old android.text ClipboardManager takes the plain string through setText.
                ClipboardManager copy = (ClipboardManager) GameMain.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(three);
                ToastMgr.getInstance().showToast("复制成功");
            }
        });

        // Common.setCompoundDrawables is applied to the four radio buttons only when
        // ClientConfig.isOver1920X1080() is true.
        if (ClientConfig.isOver1920X1080()) {
            Common.setCompoundDrawables(bugRB);
            Common.setCompoundDrawables(complaintsRB);
            Common.setCompoundDrawables(suggestRB);
            Common.setCompoundDrawables(otherRB);
        }

        questionET = (EditText) this.findViewById(R.id.curstomer_etQuestionInfo);
        goOffWebTV = (TextView) this.findViewById(R.id.question_tvGo_official_website);
        question_worktime = (TextView) this.findViewById(R.id.question_worktime);
        // The configured working hours are shown unless they are empty or the literal text "null",
        // in which case the built-in default is used.
        if(!"".equals(Config.instance().WorkingHours) && !Config.instance().WorkingHours.equals("null")){
            question_worktime.setText(""+Config.instance().WorkingHours);
        }else{
            question_worktime.setText("客服工作时间：8：00-01：00（周一到周日）");
        }
        // bugRB is checked before the listener is attached, so no callback fires; typeOption keeps
        // its initial 0, which already matches.
        bugRB.setChecked(true);
        setRadioButton();
        submitBT.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                GetHttp getHttp;
                GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
                // Limits are checked on the cleaned text, so a message of only spaces and newlines
                // counts as empty; each call re-reads the editor.
                if (getQuestionInfo().length() < 1) {
                    ToastMgr.getInstance().showToast("内容不能为空！");
                } else if (getQuestionInfo().length() > 140) {
                    ToastMgr.getInstance().showToast("字数超限,不能超过140个字！");
                } else {
                    String networkInfo = PhoneNetworkInfo.getNetWorkTypeName(GameMain.getInstance().getActivity());
                    String cellPhoneModel = Common.getCellphoneModel();

                    // Device summary sent as "nag", e.g. network "WIFI", model "X1" and 1080x1920
                    // pixels give "WIFI|X1|1080*1920".
                    String nag = networkInfo + "|" + cellPhoneModel + "|" + Common.getPixels()[0] + "*" + Common.getPixels()[1];
                    Log.i("QuestionPostView", "phoneInfo:" + nag);

                    // The endpoint is customUrl plus "question/post/" plus the id of the connected
                    // server.
                    String url = ServerInfo.setting.customUrl + "question/post/" + ServerInfo.connectedServerInfo.getId();
                    try {
                        // Any exception while building the request returns at once, with no toast.
                        getHttp = new GetHttp(url, 5000);
                        getHttp.addParams("question", getQuestionInfo());
                        getHttp.addParams("type", typeOption + "");
                        getHttp.addParams("userid", ServerInfo.loginInfo.getUserId() + "");
                        getHttp.addParams("qd", Config.instance().QD_Code);
                        getHttp.addParams("vip", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()));
                        getHttp.addParams("nag", nag);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Posted on a worker, as the UI thread may not wait on the network; the answer
                    // is shown on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A failed post is only printed, and the UI gets no toast.
                                getHttp.PostWeb();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reply codes: "0" is success and clears the editor, "3" is
                                    // the daily limit of 10, "4" is the one-minute interval, and
                                    // any other body gives a generic failure; a non-200 state
                                    // points to the network.
                                    if (getHttp.getState() == 200) {
                                        if (getHttp.getResult().equals("0")) {
                                            ToastMgr.getInstance().showToast("提交成功");
                                            questionET.setText("");
                                        } else if (getHttp.getResult().equals("3")) {
                                            ToastMgr.getInstance().showToast("每天最多只能提交10次问题！");
                                        } else if (getHttp.getResult().equals("4")) {
                                            ToastMgr.getInstance().showToast("提问间隔不能小于1分钟，请稍候");
                                        } else {
                                            ToastMgr.getInstance().showToast("提交失败,请稍后再试！");
                                        }
                                    } else {
                                        ToastMgr.getInstance().showToast("提交失败,请检查网络连接！");
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        // The controller is attached last, after every view is found, so calls such as
        // setGoOffWebClick have their target views ready.
        this.setController(new QuestionPostViewController(this));
    }

    /**
     * Maps the checked button id to typeOption; it needs radioGroup and the four buttons already
     * found, so it runs only after they are looked up in onFinishInflate.
     */
    public void setRadioButton() {
        /**
         * 单选组件添加状态改变侦听
         */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                // An id matching none of the four buttons leaves typeOption unchanged.
                if (radioButtonId == bugRB.getId()) {
                    typeOption = 0;
                } else if (radioButtonId == complaintsRB.getId()) {
                    typeOption = 1;
                } else if (radioButtonId == suggestRB.getId()) {
                    typeOption = 2;
                } else if (radioButtonId == otherRB.getId()) {
                    typeOption = 3;
                }
            }
        });
    }

    /**
     * Turns each run of CR/LF characters into one space, replaces each backslash with "*", then
     * trims; e.g. " a\r\n\nb\c " becomes "a b*c". The result feeds both the length checks and the
     * posted "question" value.
     */
    public String getQuestionInfo() {
        String questionInfo = questionET.getText().toString();
        questionInfo = questionInfo.replaceAll("[\\n\\r]+", " ");
        questionInfo = questionInfo.replaceAll("\\\\", "*");
        questionInfo = questionInfo.trim();
        Log.i("getQuestionInfo", "questionInfo=" + questionInfo);
        return questionInfo;
    }

    @Override
    public void setGoOffWebClick(OnClickListener listener) {
        // Lets the controller supply the website link's click action; goOffWebTV is found in
        // onFinishInflate, so this works only after inflation.
        this.goOffWebTV.setOnClickListener(listener);
    }

}
