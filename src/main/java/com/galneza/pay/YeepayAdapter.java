/*
 * Builds one list row per YeePayBind, showing the bank name and the masked last digits of the
 * card. Rows are reused: a new row gets its two TextViews looked up once and stored as a tag, and
 * a recycled row reads them back from that tag.
 */
package com.galneza.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class YeepayAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<YeePayBind> mData;
	private Context mContext;
	/**
	 * The row layout's resource id, inflated for each new row.
	 */
	private int mView;
	public YeepayAdapter(Context mContext,List<YeePayBind> mData,int mView){
		this.mContext=mContext;
		this.mData=mData;
		this.mView=mView;
		inflater=LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or stable id is given, so click handlers must use the position to index
		// their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Items items =null;
		if(convertView==null){
			// Inflated without a parent, so the row layout's own size settings are not applied
			// against the list.
			convertView=inflater.inflate(mView, null);
			items=new Items();
			// Ids are resolved by name at runtime from the app package, so the row layout must
			// define yeepayName and yeepayAccount.
			items.bankName=(TextView) convertView.findViewById(mContext.getResources().getIdentifier("yeepayName", "id",mContext.getPackageName()));
			items.bankAccount=(TextView) convertView.findViewById(mContext.getResources().getIdentifier("yeepayAccount", "id",mContext.getPackageName()));
			convertView.setTag(items);
		}else{
			items=(Items) convertView.getTag();
		}
		YeePayBind info=mData.get(position);
		items.bankName.setText(info.getBank());
		// Masks the card number; a lastNo of "1234" is shown as "**1234".
		items.bankAccount.setText("**"+info.getLastNo());
		return convertView;
	}

	/**
	 * View holder that saves a findViewById lookup each time a row is reused.
	 */
	static class Items{
		public TextView bankName;
		public TextView bankAccount;
	}
}
