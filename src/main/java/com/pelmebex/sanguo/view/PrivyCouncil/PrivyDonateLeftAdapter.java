/*
 * Binds a table of rows shaped {reward type id, amount} to the donate item layout. Each row shows
 * the reward name, a count looked up from the type, and the stored amount. The row whose index
 * equals PrivyHelp.donatePostionLeft is highlighted. Data arrives only through setData, which has
 * to run before the list asks for its count or views.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class PrivyDonateLeftAdapter extends BaseAdapter
{
	private Context context = null;
	private LayoutInflater inflater = null;
	private HoldView holdView = null;
	/**
	 * Column 0 feeds the RewardType lookups and column 1 is printed as given.
	 */
	private int[][] donate = null;
	public PrivyDonateLeftAdapter(Context context) 
	{
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	/**
	 * 设置数据
	 * @param donate
	 */
	public void setData(int[][] donate)
	{
		// Keeps the caller's array reference, so edits to it appear after the next
		// notifyDataSetChanged.
		this.donate=donate;
	}
	@Override
	public int getCount() 
	{
		return donate.length;
	}
	@Override
	public Object getItem(int position) 
	{
		return donate[position];
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated and its three text views are cached in its tag. A recycled row
		// reuses that tag, so findViewById runs once per row view.
		if(null==convertView)
		{
			convertView = inflater.inflate(R.layout.privycouncil_donate_item, null);
			holdView = new HoldView();
			holdView.tv1=(TextView)convertView.findViewById(R.id.dontae_item_1);
			holdView.tv2=(TextView)convertView.findViewById(R.id.dontae_item_2);
			holdView.tv3=(TextView)convertView.findViewById(R.id.dontae_item_3);
			convertView.setTag(holdView);	
		}
		else
		{
			holdView = (HoldView)convertView.getTag();
		}
		holdView.tv1.setText(RewardType.getRewardInfoByTypeAnd(donate[position][0]));
		holdView.tv2.setText(RewardType.getRewardNum(donate[position][0])+"");
		holdView.tv3.setText(donate[position][1]+"");
		// Every row sets its background, so a recycled view cannot keep an old highlight. A
		// selection of -1 matches no position, so no row is highlighted.
		int idx = (position == PrivyHelp.donatePostionLeft) ? R.drawable.achievement_info_selected_bg: R.drawable.none;
		convertView.setBackgroundResource(idx);
		return convertView;
	}
	
	class HoldView {
		TextView tv1,tv2,tv3;

    }
	
}
