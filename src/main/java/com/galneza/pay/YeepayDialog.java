/*
 * Shows the user's bound bank cards in a list, with a button that leads to web payment and a close
 * button. The layout depends on the orientation string; onCreate finds the views and, only if
 * cards exist, fills the list through YeepayAdapter. Taps on a card go to YeepayItemLister, and
 * taps on either button go to YeepayListener.
 */
package com.galneza.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.galneza.config.AppConfig;

import java.util.List;

public class YeepayDialog extends Dialog implements View.OnClickListener{
	private ListView mList;
	private YeepayAdapter adapter;
	private Context mContext;
	private List<YeePayBind> mData;
	private View mView;
	private YeepayItemLister mItemLister;
	private YeepayListener mListener;
	private Button button,closeBtn;
	/**
	 * oritation must not be null, since equals is called on it.
	 */
	public YeepayDialog(Context mContext, int theme,List<YeePayBind> dataList,String oritation,YeepayListener listener,YeepayItemLister itemLister) {
		super(mContext, theme);
		this.mContext=mContext;
		this.mData=dataList;
		this.mListener=listener;
		this.mItemLister=itemLister;
		// Only the exact string "landscape" picks the landscape layout; any other value gets the
		// portrait one.
		if (oritation.equals("landscape")) {

			mView = LayoutInflater.from(mContext).inflate(
					AppConfig.resourceId(mContext, "sjyeepaylist_land", "layout"), null);
		} else {
			mView = LayoutInflater.from(mContext).inflate(
					AppConfig.resourceId(mContext, "sjyeepaylist_port", "layout"), null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		mList=(ListView) findViewById(AppConfig.resourceId(mContext, "yeepaylist", "id"));
		button=(Button) findViewById(AppConfig.resourceId(mContext, "turnToWeb", "id"));
		closeBtn=(Button) findViewById(AppConfig.resourceId(mContext, "yeepaylistbutton", "id"));
		// With no cards the list is hidden and no adapter is set, but both buttons still work.
		if (mData.size() != 0) {
			adapter=new YeepayAdapter(mContext, mData, AppConfig.resourceId(mContext, "sjyeepaylist_style", "layout"));
			mList.setAdapter(adapter);
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes the dataList given to the constructor, since the
					// adapter offers no item object.
					mItemLister.OnClickItem(parent, view, position, id);
				}
			});
		} 
		else {
			mList.setVisibility(View.GONE);
		}
		// Both buttons share this dialog as click handler, so the listener must tell them apart by
		// view id.
		button.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		mListener.OnClick(v);
	}
	public interface YeepayItemLister{
		void OnClickItem(AdapterView<?> parent, View view,int position, long id);
	}
	public interface YeepayListener{
		void OnClick(View v);
	}
}
