/*
 * Fills a grid with one cell per PaySub, showing its class name. colorArray, keyed by position,
 * supplies each cell's background drawable id, and the text colour follows it: black when that id
 * is the sjcard_type drawable, green for any other. The adapter only reads colorArray, so
 * restyling cells means changing the array and binding again.
 */
package com.galneza.pay;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

class GridCardAdpre extends BaseAdapter {
	
	private Context context;
	private List<PaySub> list;
	private SparseIntArray colorArray;

	public GridCardAdpre(Context context,List<PaySub> list,SparseIntArray colorArray) {
		super();
		this.context = context;
		this.list=list;
		this.colorArray=colorArray;
	}

	/**
	 * Holder stored in the view's tag so a recycled cell reuses its TextView instead of searching
	 * for it again.
	 */
	class Item {
		private TextView list_tv;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Item item = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					AppConfig.resourceId(context, "sjpay_value", "layout"), null);
			item = new Item();
			item.list_tv = (TextView) convertView.findViewById(AppConfig.resourceId(
					context, "list_tv", "id"));
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		item.list_tv.setText(list.get(position).getClassname());
		// Drawable and colour ids are resolved by name in the app package on each bind. A position
		// absent from colorArray reads as 0.
		if (colorArray.get(position)==context.getResources().getIdentifier("sjcard_type", "drawable", context.getPackageName())) {
			item.list_tv.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("sjblack", "color", context.getPackageName())));
			item.list_tv.setBackgroundResource(colorArray.get(position));
		} else {
			item.list_tv.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("sjgreen", "color", context.getPackageName())));
			item.list_tv.setBackgroundResource(colorArray.get(position));
		}
		return convertView;
	}
}
