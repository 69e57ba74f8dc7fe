/*
 * Lists payment names as rows for an AdapterView, one row per PayName, and styles each row as
 * highlighted or plain. The layout, view id, colours and drawables are looked up by name through
 * AppConfig.resourceId. A static item_first flag, reset by each constructor, lets row 0 start
 * highlighted when no row has state 1 yet.
 */
package com.galneza.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

class CardAdpre extends BaseAdapter {
	
	/**
	 * Static, so every instance shares it; once a highlighted row is bound it stays 1 until the
	 * next adapter is constructed.
	 */
	public static int item_first = 0;
	private Context context;
	private List<PayName> list;

	public CardAdpre(Context context, List<PayName> list) {
		super();
		this.context = context;
		this.list = list;
		item_first=0;
	}

	/**
	 * Holder kept in the view's tag so a recycled row reuses its TextView instead of searching for
	 * it again.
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
					AppConfig.resourceId(context, "sjpay_list", "layout"), null);
			item = new Item();
			item.list_tv = (TextView) convertView.findViewById(AppConfig.resourceId(
					context, "list_tv", "id"));
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		item.list_tv.setText(list.get(position).getName());
		// With states [0,0,0], row 0 bound first is highlighted and item_first becomes 1. A row
		// with state 1 is highlighted on every bind, and later binds of row 0 are highlighted only
		// if its state is 1.
		if(list.get(position).getState()==1||(position==0&&item_first==0)){//判断之前是否有点击过，无则第一个支付
			item_first = 1;
			item.list_tv.setTextColor(context.getResources().getColorStateList(
					AppConfig.resourceId(context, "sjwhite", "color")));
			item.list_tv.setBackgroundDrawable(context.getResources().getDrawable(
					AppConfig.resourceId(context, "sjlist_tv_bg", "drawable")));
		}else{
			item.list_tv.setTextColor(context.getResources().getColorStateList(
					AppConfig.resourceId(context, "sjrecharge_txt_default", "color")));
			item.list_tv.setBackgroundColor(context.getResources().getColor(
					AppConfig.resourceId(context, "sjrecharge_list_bg", "color")));
		}
		return convertView;
	}
}
