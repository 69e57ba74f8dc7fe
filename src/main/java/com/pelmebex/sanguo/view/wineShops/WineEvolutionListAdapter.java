/*
 * Shows one row per general id. Each row names the general, the general it maps to through
 * WineGenEvolutionRawMgr, and the completed map name for that entry's step value, and ends with an
 * underlined compare link. setData must supply the id list before the view queries the adapter,
 * because the constructor leaves it null. Tapping the link posts message -8201 with the row's id
 * to the main thread, where WineEvolutionController forwards it to its view.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.general.WineGenEvolutionData;
import com.pelmebex.sanguo.model.general.WineGenEvolutionRawMgr;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;

import java.util.List;

public class WineEvolutionListAdapter  extends BaseAdapter{
	private Context context = null;
	private LayoutInflater _inflater = null;
	private List<Integer> list = null;
	public WineEvolutionListAdapter(Context _context) {
		super();
        context = _context;
        list = null;
        _inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The list is held by reference, and this method does not request a redraw.
	 */
	public void setData(List<Integer> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.wine_evolution_item, null);
			viewHolder.wine_evolution_item_one = (TextView) convertView.findViewById(R.id.wine_evolution_item_one);
			viewHolder.wine_evolution_item_two = (TextView) convertView.findViewById(R.id.wine_evolution_item_two);
			viewHolder.wine_evolution_item_three = (TextView) convertView.findViewById(R.id.wine_evolution_item_three);
			viewHolder.wine_evolution_item_four = (TextView) convertView.findViewById(R.id.wine_evolution_item_four);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The same id keys both WineGenEvolutionRawMgr and GeneralRawDataMgr. Its evolution entry
		// supplies the target id for the second column and the step value for the third.
		WineGenEvolutionData data = WineGenEvolutionRawMgr.getInstance().getData(list.get(position));
		viewHolder.wine_evolution_item_one.setText(Html.fromHtml((GeneralRawDataMgr.getInstance().getData(list.get(position)).getName())));
		// Resolves the target id of that evolution entry to a display name through
		// GeneralRawDataMgr.
		viewHolder.wine_evolution_item_two.setText(Html.fromHtml((GeneralRawDataMgr.getInstance().getData(WineGenEvolutionRawMgr.getInstance().getData(list.get(position)).getTarget()).getName())));
		viewHolder.wine_evolution_item_three.setText(GameStepDefine.getCompletedMapName(data.getGs()));
		viewHolder.wine_evolution_item_four.setText(Html.fromHtml("<u>对比查看</u>"));
		// A fresh listener is set on every bind because rows are recycled. Keeping the old one
		// would post the id of whatever position the row showed before.
		viewHolder.wine_evolution_item_four.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// list is read when the click happens, so if setData has replaced the list since
				// this row was bound, the id comes from the new list at the same position.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-8201,list.get(position)));
			}
		});
		return convertView;
	}
	/**
	 * Caches the four text views of a row so recycled rows skip findViewById.
	 */
	class ViewHolder  
	{
		public TextView wine_evolution_item_one;
		public TextView wine_evolution_item_two = null;
		public TextView wine_evolution_item_three;
		public TextView wine_evolution_item_four = null;
		
	}

}
