/*
 * Dialog that lists the given strings, such as amount options, and reports which one was tapped.
 * The constructor stores the strings and inflates the layout; onCreate sets the content and binds
 * the ListView to an ArrayAdapter. Item taps go on to the ValueItemListener given to the
 * constructor.
 */
package com.galneza.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galneza.config.AppConfig;

import java.util.List;

/**
 *  面额选择弹窗
 */
public class ValueDialog extends Dialog implements
		View.OnClickListener ,AdapterView.OnItemClickListener{

	private Context mContext;
	private View mView;
	/**
	 * Never assigned in this class, unlike itemListener.
	 */
	private ResultListener mListener;
	private ValueItemListener itemListener;
	private List<String> strings;
	private ListView lv_payv;
	public ValueDialog(Context context, int theme,List<String> strings,
			ValueItemListener listener) {
		super(context, theme);
		this.mContext = context;
		this.strings = strings;
		itemListener = listener;
		mView = LayoutInflater.from(context).inflate(
				AppConfig.resourceId(context, "sjpay_valuedialog", "layout"),
				null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		lv_payv = (ListView) findViewById(AppConfig.resourceId(mContext, "lv_payv", "id"));
		// Each row uses the sjitem_count_list layout and fills the view whose id is named
		// "TextView" with one string.
		lv_payv.setAdapter(new ArrayAdapter(mContext, AppConfig.resourceId(mContext, "sjitem_count_list", "layout"), AppConfig
				.resourceId(mContext, "TextView", "id"),strings));
		lv_payv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
        mListener.onClick(v);
	}

	public interface ResultListener {
		public void onClick(View v);
	}
	public interface ValueItemListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the constructor's strings list in the same order, so the caller can
		// read the chosen value as strings.get(position).
		itemListener.onItemClick(parent, view, position, id);
	}

}
