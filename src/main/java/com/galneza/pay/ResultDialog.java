/*
 * Shows the text passed to the constructor in a dialog with two buttons. The layout is inflated in
 * the constructor, and onCreate finds the views by resource name through AppConfig. Both buttons
 * send their clicks to the same ResultListener, which must tell them apart by the clicked view.
 */
package com.galneza.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galneza.config.AppConfig;

/**
 *  充值结果展示框
 */
public class ResultDialog extends Dialog implements
		View.OnClickListener {

	private Context mContext;
	private View mView;
	private ResultListener mListener;
	private Button button,button_e;
	private TextView contentText;
	private String mText;
	private boolean flag;
	public ResultDialog(Context context, int theme,String text,boolean flag,
			ResultListener listener) {
		super(context, theme);
		this.mContext = context;
		mText = text;
		mListener = listener;
		this.flag = flag;
		// Inflated with no parent, so onCreate can pass this view to setContentView.
		mView = LayoutInflater.from(context).inflate(
				AppConfig.resourceId(context, "sjrecharge_result", "layout"),
				null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		button = (Button) findViewById(AppConfig
				.resourceId(mContext, "resultbutton", "id"));
		button_e = (Button) findViewById(AppConfig
				.resourceId(mContext, "resultbutton_e", "id"));
		contentText = (TextView) findViewById(AppConfig
				.resourceId(mContext, "result", "id"));
		contentText.setText(mText);
		button.setOnClickListener(this);
		button_e.setOnClickListener(this);
		// When PaymentActivity.ifColse is "1", the second button is hidden and only the first can
		// answer the dialog.
		if(PaymentActivity.ifColse.equals("1")){
			button_e.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
        // Hands the clicked button view over unchanged, so the listener checks its id to decide
        // the action.
        mListener.onClick(v);
	}


	public interface ResultListener {
		public void onClick(View v);
	}

}
