/*
 * Lays out the rank array in pairs, so row n shows entries 2n and 2n+1. Each entry is a line whose
 * name link runs a confirm listener built for that player.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.redPacket.RedPacketRankModelData;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.PathTextOnClick;

/**
 * 财神榜单 list: two ranks a row, left and right; a tap on a name asks for that player (407).
 */
public class RedPacketRankAdapter extends BaseAdapter
{
	private final RedPacketRankModelData[] _data;

	public RedPacketRankAdapter(RedPacketRankModelData[] data)
	{
		// A null array becomes an empty one, so the list shows no rows.
		_data = data == null ? new RedPacketRankModelData[0] : data;
	}

	@Override
	public int getCount()
	{
		// Rounds up so an odd count still gets a row: 5 ranks make 3 rows, and the last has a
		// blank right side.
		return (_data.length + 1) / 2;
	}

	@Override
	public Object getItem(int position)
	{
		// Each row's item is its left entry.
		return _data[position * 2];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.red_packet_rank_item, null);
		}
		RedPacketRankModelData left = _data[position * 2];
		setRank((TextView) convertView.findViewById(R.id.red_packet_rank_item_left), left,
				new RedPacketRankLeftConfirmListener(this, left.getPlayerName()));
		TextView right = (TextView) convertView.findViewById(R.id.red_packet_rank_item_right);
		if (position * 2 + 1 < _data.length)
		{
			RedPacketRankModelData data = _data[position * 2 + 1];
			setRank(right, data, new RedPacketRankRightConfirmListener(this, data.getPlayerName()));
		}
		else
		{
			// A reused row may still show an older right entry, so it is cleared.
			right.setText("");
		}
		return convertView;
	}

	private void setRank(TextView txt, RedPacketRankModelData data, IComfirmClickListener listener)
	{
		txt.setText(Html.fromHtml(String.format("%1$s.<a href='#'>%2$s</a> 消耗积分:<font color='#e0a338'>%3$s</font>",
				data.getPlayeyRanking(), data.getPlayerName(), data.getRanValue())));
		// The movement method lets the name link take taps; the colour and listener are then
		// applied through PathTextOnClick.
		txt.setMovementMethod(LinkMovementMethod.getInstance());
		new PathTextOnClick().setClickableSpanAndColor(txt.getContext(), txt, new IComfirmClickListener[] { listener },
				new int[] { Color.parseColor("#e0a338") });
	}
}
