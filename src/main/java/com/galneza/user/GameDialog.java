/*
 * Shows a list of strings in a ListView inside a dialog and forwards each tapped row to the
 * caller. The constructor keeps the list and listener and inflates the layout, onCreate attaches
 * an ArrayAdapter over the list, and onItemClick passes each tap straight on to the
 * ValueItemListener.
 */
package com.galneza.user;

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

public class GameDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener{
	private Context mContext;
	private View mView;
	private ValueItemListener itemListener;
	private ResultListener mListener;
	private List<String> strings;
	private ListView lv_payv;
 	/**
 	 * The layout is inflated here, before onCreate, so mView exists when setContentView runs; the
 	 * list reference is kept and read later by the adapter.
 	 */
 	public GameDialog(Context context, int theme,List<String> strings,ValueItemListener listener) {
 		super(context, theme);
 		this.mContext = context;
 		this.strings = strings;
 		this.itemListener = listener;
 		mView = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "sjvip_gamedialog", "layout"), null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		lv_payv = (ListView) findViewById(AppConfig.resourceId(mContext, "lv_payv", "id"));
		// Each string is written into the view with id TextView inside one row of the
		// sjitem_count_list layout.
		lv_payv.setAdapter(new ArrayAdapter<String>(mContext, AppConfig.resourceId(mContext, "sjitem_count_list", "layout"), AppConfig.resourceId(mContext, "TextView", "id"), strings));
		lv_payv.setOnItemClickListener(this);
		
	}
	/**
	 * 子view点击事件
	 */
	@Override
	public void onClick(View v) {
		mListener.onClick(v);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is passed on unchanged, so the caller can index its own list with it.
		itemListener.onItemClick(parent,view,position,id);
	}
	/**
	 * 子view点击事件监听接口
	 */
	public interface ResultListener{
		public void onClick(View v);
	};
	/**
	 * Receives row taps; the dialog does nothing else with a selection.
	 */
	public interface ValueItemListener{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id);
	};
}
