/*
 * Turns a list of GiftNewsInfo into rows showing title, content and date, reusing row views
 * through the ListItem holder. The list is stored by reference, not copied, so the fragment's
 * appends show after notifyDataSetChanged.
 */
package com.galneza.gift.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

/**
 * <p>
 * 介绍：适配数据的信息表
 * </p>
 */
public class GiftNewsItemAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private LayoutInflater inflater;

	private List<GiftNewsInfo> data;

	/**
	 * Caches the three TextViews of an inflated row in its tag, so a recycled row skips
	 * findViewById.
	 */
	static class ListItem {
		public TextView game;
		public TextView game_subtitle;
		public TextView time;
	}

	public GiftNewsItemAdapter(Context context, int layoutId,
			List<GiftNewsInfo> data) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int item) {
		// Returns null for every position; callers read items from their own list.
		return null;
	}

	/**
	 * Returns the position itself; the news fragment relies on this to index its list on a click.
	 */
	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			listItem = new ListItem();

			listItem.game = (TextView) convertView.findViewById(AppConfig
					.resourceId(context, "news_list_title", "id"));
			listItem.game_subtitle = (TextView) convertView.findViewById(AppConfig
					.resourceId(context, "news_list_content", "id"));
			listItem.time = (TextView) convertView.findViewById(AppConfig
					.resourceId(context, "news_time", "id"));
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		GiftNewsInfo gInfo = data.get(position);
		listItem.game.setText(gInfo.getTitle().trim());
		// Content is trimmed, then every space character is removed, not just the ends.
		listItem.game_subtitle.setText(gInfo.getContent().trim()
				.replaceAll(" ", ""));

		listItem.time.setText(gInfo.getCreateDate());
		return convertView;
	}
}
