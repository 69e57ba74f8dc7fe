/*
 * Supplies grid cells for a list of Notice entries. Each cell shows an image plus a name that is
 * split on an underscore into up to two outlined text lines. The owning view hands in the Notice
 * list and the model array through two setters before the grid uses the adapter; getCount reads
 * the list, so the list must be set first. Tapping a cell opens a popup: index 13 opens a gift bag
 * view, and any other index opens a collection view loaded with the model item whose getAti
 * matches the entry index.
 */
package com.pelmebex.sanguo.view.playerInfo.GiftCollection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftCollectionModelData;
import com.pelmebex.sanguo.view.userdefinedgiftbag.UserDefineGiftBagView;
import com.pelmebex.sanguo.view.userdefinedgiftbag.UserDefineGiftCollectionView;

import java.util.List;

public class GiftCollAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;

	private boolean show = false;
	/**
	 * Reassigned on every getView call, so it holds the holder of the cell bound most recently.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * The same list object the owning view edits, so the view's removals show up here after
	 * notifyDataSetChanged.
	 */
	private List<Notice> list = null;
	/**
	 * Searched only when a cell whose index is not 13 is tapped.
	 */
	private UserDefineGiftCollectionModelData[] _UserDefineGiftBagModelData = null;

	public GiftCollAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void set_UserDefineGiftCollectionModelData(
			UserDefineGiftCollectionModelData[] _UserDefineGiftBagModelData) {
		this._UserDefineGiftBagModelData = _UserDefineGiftBagModelData;
	}

	public void setUserDefineGiftBagModelData(boolean show, List<Notice> list) {
		this.list = list;
		this.show = show;
	}

	@Override
	public int getCount() {
		// Requires setUserDefineGiftBagModelData to have supplied a list first.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id.
		return arg0;
	}

	@SuppressLint("InflateParams"
			)
	@Override
	public View getView(final int index, View v, ViewGroup arg2) {
		// A new cell inflates the layout and styles its text once. Recycled cells reuse the holder
		// stored in their tag and skip the styling below.
		if (v == null) {
			v = inflater.inflate(R.layout.player_total_activity_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemImage = (ImageView) v
					.findViewById(R.id.totalactivity_item_image);
			viewHolder.itempart1Name = (TextView) v
					.findViewById(R.id.totalactivity_item_part1_Name);
			viewHolder.itempart1NameBack = (TextView) v
					.findViewById(R.id.totalactivity_item_prat1_NameBack);
			viewHolder.itempart2Name = (TextView) v
					.findViewById(R.id.totalactivity_item_part2_Name);
			viewHolder.itempart2NameBack = (TextView) v
					.findViewById(R.id.totalactivity_item_prat2_NameBack);
			// Text sizes are set in layers: 15px by default, then 10sp in high-definition mode,
			// then 10px when Common.getTypes() returns 1. The last setting that matches wins.
			viewHolder.itempart1Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			viewHolder.itempart1NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					15);
			viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			viewHolder.itempart2NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					15);
			// 设置高清模式
			if (ClientConfig.isHighDefinitionMode()) {
				viewHolder.itempart1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

				viewHolder.itempart1NameBack
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				viewHolder.itempart2NameBack
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			}
			if (Common.getTypes() == 1) {
				viewHolder.itempart1Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				viewHolder.itempart1NameBack.setTextSize(
						TypedValue.COMPLEX_UNIT_PX, 10);
				viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				viewHolder.itempart2NameBack.setTextSize(
						TypedValue.COMPLEX_UNIT_PX, 10);
			}

			// The front copies get a light fill color. The Back copies get a dark color, a 3px
			// fill-and-stroke and fake bold.
			viewHolder.itempart1Name.setTextColor(Color.parseColor("#ffe953"));
			viewHolder.itempart1NameBack.setTextColor(Color.parseColor("#452512"));
			viewHolder.itempart2Name.setTextColor(Color.parseColor("#ffe953"));
			viewHolder.itempart2NameBack.setTextColor(Color.parseColor("#452512"));

			viewHolder.itempart1NameBack.getPaint().setStrokeWidth(3);
			viewHolder.itempart1NameBack.getPaint().setStyle(
					Paint.Style.FILL_AND_STROKE);
			viewHolder.itempart1NameBack.getPaint().setFakeBoldText(true);

			viewHolder.itempart2NameBack.getPaint().setStrokeWidth(3);
			viewHolder.itempart2NameBack.getPaint().setStyle(
					Paint.Style.FILL_AND_STROKE);
			viewHolder.itempart2NameBack.getPaint().setFakeBoldText(true);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		// 自定义礼包
		viewHolder.itemImage
				.setBackgroundResource(R.drawable.user_define_gift_bag01);
		// Index 13 marks the gift bag entry. Both branches lay out the name the same way and
		// differ only in the popup opened on tap.
		if (list.get(index).index == 13) {
			String part1 = list.get(index).name;
			String part2 = "";
			// Splitting "a_b" gives part1 "a" and part2 "b". A plain "a" or "a_" yields one piece,
			// which leaves part2 empty and hides the second line. "a_b_c" uses only the first two
			// pieces.
			String[] name = list.get(index).name.split("_");
			if (name.length >= 2) {
				part1 = name[0];
				part2 = name[1];
			}
			if (!part2.equals("")) {
				viewHolder.itempart2Name.setVisibility(View.VISIBLE);
				viewHolder.itempart2NameBack.setVisibility(View.VISIBLE);
			} else {
				viewHolder.itempart2Name.setVisibility(View.GONE);
				viewHolder.itempart2NameBack.setVisibility(View.GONE);
			}
			viewHolder.itempart1Name.setText(part1);
			viewHolder.itempart1NameBack.setText(part1);
			viewHolder.itempart2Name.setText(part2);
			viewHolder.itempart2NameBack.setText(part2);

			// The listener is replaced on every bind, so a recycled cell opens the popup for the
			// entry it shows now.
			viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Inflated without a parent and handed to the game stage as a popup.
					UserDefineGiftBagView m_suGiftBagView = (UserDefineGiftBagView) GameMain
							.getInstance()
							.getActivity()
							.getLayoutInflater()
							.inflate(R.layout.user_define_gift_bag, null);
					GameMain.getInstance().getGameStage()
							.setPopupWindow(m_suGiftBagView, true);
				}
			});
		} else {
			String part1 = list.get(index).name;
			String part2 = "";
			String[] name = list.get(index).name.split("_");
			if (name.length >= 2) {
				part1 = name[0];
				part2 = name[1];
			}
			if (!part2.equals("")) {
				viewHolder.itempart2Name.setVisibility(View.VISIBLE);
				viewHolder.itempart2NameBack.setVisibility(View.VISIBLE);
			} else {
				viewHolder.itempart2Name.setVisibility(View.GONE);
				viewHolder.itempart2NameBack.setVisibility(View.GONE);
			}
			viewHolder.itempart1Name.setText(part1);
			viewHolder.itempart1NameBack.setText(part1);
			viewHolder.itempart2Name.setText(part2);
			viewHolder.itempart2NameBack.setText(part2);

			viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserDefineGiftCollectionView m_suGiftBagView = (UserDefineGiftCollectionView) GameMain
							.getInstance()
							.getActivity()
							.getLayoutInflater()
							.inflate(R.layout.user_define_gift_bag_collection,
									null);
					// Searches in order for the first model item whose getAti equals this entry's
					// index. If none matches, the popup opens without setSendMessage being called.
					for (int i = 0; i < _UserDefineGiftBagModelData.length; i++) {
						if (_UserDefineGiftBagModelData[i].getAti() == list
								.get(index).index) {
							m_suGiftBagView
									.setSendMessage(_UserDefineGiftBagModelData[i]);
							break;
						}
					}
					GameMain.getInstance().getGameStage()
							.setPopupWindow(m_suGiftBagView, true);
				}
			});
		}
		return v;
	}

	/**
	 * Holds one cell's child views and is stored in that cell's tag.
	 */
	public final class ViewHolder {
		public ImageView itemImage;
		public TextView itempart1Name;
		public TextView itempart1NameBack;
		public TextView itempart2Name;
		public TextView itempart2NameBack;
	}
}
