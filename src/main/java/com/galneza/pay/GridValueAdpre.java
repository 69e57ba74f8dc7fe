/*
 * Shows a grid of amount strings and, when PaymentActivity.isOtherMoney is set, an extra editable
 * cell for a custom amount. Fixed cells take their background from colorArray by position, with
 * black text for the sjcard_type drawable and green otherwise. Typing a whole number in the
 * editable cell sends what 100 to the handler, carrying an OtherMoney of amount, rate and unit.
 * flag links the two kinds of cell: binding a fixed cell with another drawable sets it, and while
 * it is set the editable cell is bound with the black sjcard_type look.
 */
package com.galneza.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galneza.config.AppConfig;

class GridValueAdpre extends BaseAdapter {

	private Context context;
	public boolean flag = false;
	private SparseIntArray colorArray;
	private Handler handler;
	private String unit;
	private String rate;
	/**
	 * Keys must run from 0 to size-1, because getView reads values by key using the position.
	 */
	private SparseArray<String> list;

	public GridValueAdpre(Context context, SparseArray<String> list,
			SparseIntArray values, Handler handler, String unit, String rate) {
		super();
		this.context = context;
		this.colorArray = values;
		this.handler = handler;
		this.unit = unit;
		this.rate = rate;

		if (list != null) {
			int size = list.size();
			if (PaymentActivity.isOtherMoney) {
				// The array passed in is changed in place; this check keeps a second adapter over
				// the same array from adding a second Edit cell. Five amounts under keys 0 to 4
				// give size 5, so Edit lands at key 5, the last position.
				if (list.indexOfValue("Edit") == -1) {
					list.append(size, "Edit");
				}
			}
		}

		this.list = list;

	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	class Item {
		private TextView list_tv;
		private EditText eText;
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
			item.eText = (EditText) convertView.findViewById(AppConfig.resourceId(context,
					"edit_able_amount", "id"));
			// The watcher is attached once, when the view is inflated, and styles this cell
			// through the captured holder.
			final Item holder = item;
			item.eText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Only whole numbers are reported as a custom amount
					try {
						// parseInt throws for empty text, non-digits or values past int range. The
						// catch then skips both the message and the green highlight, so "50" is
						// reported but clearing the field is not.
						Integer.parseInt(s.toString());
						Message msg = handler.obtainMessage();
						msg.what = 100;
						OtherMoney otherMoney = new OtherMoney();
						otherMoney.setMoney(s.toString());
						otherMoney.setRate(rate);
						otherMoney.setUnit(unit);
						msg.obj = otherMoney;
						handler.sendMessage(msg);
						holder.eText.setTextColor(context.getResources()
								.getColor(
										context.getResources().getIdentifier(
												"sjgreen", "color",
												context.getPackageName())));
						holder.eText
								.setBackgroundResource(context
										.getResources()
										.getIdentifier(
												"sjcard_type_click",
												"drawable",
												context.getPackageName()));
					} catch (Exception e) {
					}
				}
			});
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (list.get(position).equals("Edit")) {
			item.list_tv.setVisibility(View.GONE);
			item.eText.setVisibility(View.VISIBLE);
			if (flag) {
				item.eText.setTextColor(context.getResources().getColor(
						context.getResources().getIdentifier("sjblack", "color",
								context.getPackageName())));
				item.eText.setBackgroundResource(context.getResources()
						.getIdentifier("sjcard_type", "drawable",
								context.getPackageName()));
			}
		} else {
			item.list_tv.setVisibility(View.VISIBLE);
			item.eText.setVisibility(View.GONE);
			item.list_tv.setText(list.get(position));
			if (colorArray.get(position) == context.getResources().getIdentifier(
					"sjcard_type", "drawable", context.getPackageName())) {
				item.list_tv.setTextColor(context.getResources().getColor(
						context.getResources().getIdentifier("sjblack", "color",
								context.getPackageName())));
				item.list_tv.setBackgroundResource(colorArray.get(position));
			} else {
				flag = true;
				item.list_tv.setTextColor(context.getResources().getColor(
						context.getResources().getIdentifier("sjgreen",
								"color", context.getPackageName())));
				item.list_tv.setBackgroundResource(colorArray.get(position));
			}
		}
		// Set on every bind so the editable cell keeps a numeric keyboard.
		item.eText.setInputType(InputType.TYPE_CLASS_NUMBER);
		return convertView;
	}
}
