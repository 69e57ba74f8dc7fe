/*
 * Fills the exchange panel's reward grid, one cell per position. Each cell shows a reward name
 * from the exchange model data, one of three gift images taken in turn, and a highlight frame when
 * its position equals the selected index. The owning view sets that index and then calls
 * notifyDataSetChanged, and the highlight moves on the redraw.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.redPacket.RedPacketExchangeModelData;

public class RedPacketExchangeAdapter extends BaseAdapter {

	private ViewHolder viewHolder;
	private RedPacketExchangeModelData exchangeModelData;
	/**
	 * The gift images repeat by position modulo 3, so position 4 gets the second image (4 % 3 = 1)
	 * and position 6 gets the first.
	 */
	private int[] rewardImg = {R.drawable.red_packet_gift_1,R.drawable.red_packet_gift_2,R.drawable.red_packet_gift_3};
	
	/**
	 * Position of the highlighted cell. Java starts an int at 0, so the first cell is highlighted
	 * until setSelectedIndex is called.
	 */
	private int selectedIndex;
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public RedPacketExchangeAdapter(RedPacketExchangeModelData data) {
		exchangeModelData = data;
	}
	
	@Override
	public int getCount() {
		// Fixed cell count. getView indexes the reward name list by position, so that list needs
		// at least nine entries.
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Keeps the three child views of one inflated cell so that a recycled cell skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
    	ImageView red_packet_exchange_reward_img;
    	ImageView red_packet_item_selected;    	
    	TextView red_packet_item_price;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated and its holder is stored as the view tag. A recycled cell gets
		// its holder back from that tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
			convertView = (View)inflater.inflate(R.layout.red_packet_exchange_item,null);
			
			viewHolder.red_packet_exchange_reward_img =(ImageView) convertView.findViewById(R.id.red_packet_exchange_reward_img);
			viewHolder.red_packet_item_selected =(ImageView) convertView.findViewById(R.id.red_packet_item_selected);
			viewHolder.red_packet_item_price =(TextView) convertView.findViewById(R.id.red_packet_item_price);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (position == selectedIndex) {
			viewHolder.red_packet_item_selected.setBackgroundResource(R.drawable.achievement_info_selected_bg);
		}else{
			// Resource 0 clears the background, so a recycled cell that was highlighted before
			// loses its frame.
			viewHolder.red_packet_item_selected.setBackgroundResource(0);
		}
		
		viewHolder.red_packet_item_price.setText(exchangeModelData.getTreasure_reward_name_list()[position]);
		viewHolder.red_packet_exchange_reward_img.setBackgroundResource(rewardImg[position%3]);
		return convertView;
	}

}
