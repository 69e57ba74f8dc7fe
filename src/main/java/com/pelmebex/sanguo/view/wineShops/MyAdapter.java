/*
 * Feeds an Android list view one row per general id, showing the general's colored name and a
 * recruited or not-recruited label. The caller passes both the id list and the list of owned
 * General objects through setAdapterData before the view queries the adapter. Each row looks its
 * id up among the owned generals first and falls back to GeneralRawDataMgr when it is absent. The
 * highlighted row comes from a static position field on WineGeneralAdvancedView, not from state
 * kept here.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

import java.util.List;

public class MyAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater _inflater = null;
	private List<General> _listGen = null;
	private List<Integer> _listId = null;
	/**
	 * Both lists are stored by reference and nothing here notifies the list view, so the rows only
	 * change when the view next binds them.
	 */
	public void setAdapterData(List<Integer> listId,	List<General> listGen)
	{
		_listId = listId;
		_listGen = listGen;
	}
	public MyAdapter(Context _context) 
	{
		super();
        context = _context;
        _listGen = null;
        _listId = null;
        _inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() 
	{
		// The constructor leaves _listId null, so this throws until setAdapterData has supplied a
		// list.
		return _listId.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return _listId.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.wine_genlist_item, null);
			viewHolder.winegen_tvName = (TextView)convertView.findViewById(R.id.winegen_tvName);
			viewHolder.winegen_tvstate = (TextView)convertView.findViewById(R.id.winegen_tvstate);
			// Storing the holder in the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every row sets its background on each bind, because a recycled row may still carry the
		// pressed background from another position.
		if(position == WineGeneralAdvancedView.adapostion)
		{
			convertView.setBackgroundResource(R.drawable.btn_1_down);
		}else
		{
			convertView.setBackgroundResource(R.drawable.btn_1);
		}
		General gen = getGeneralByRawId(_listId.get(position));
		if(gen != null)
		{
			///已经招募
			viewHolder.winegen_tvName.setText(Html.fromHtml(gen.getGeneralRaw().getColorName()));
			viewHolder.winegen_tvstate.setText(Html.fromHtml("<font color=\'#ce3f2c\'>（已招募）</font>"));
		}else
		{
			// An id missing from the owned list counts as not recruited, and its name comes from
			// the raw data table instead.
			GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(_listId.get(position));
			viewHolder.winegen_tvName.setText(Html.fromHtml(genRaw.getColorName()));
			viewHolder.winegen_tvstate.setText(Html.fromHtml("<font color=\'#60b83a\'>（未招募）</font>"));
		}
		return convertView;
	}
	
	/**
	 * Linear scan that returns the first General whose raw id matches, or null. With raw ids 3 and
	 * 7 in the list, rawId 7 returns the second entry and rawId 5 returns null.
	 */
	private General getGeneralByRawId(int rawId)
	{
		General genModel = null;
		for (General general : _listGen) {
			if(general.getRawId() == rawId)
			{
				genModel = general;
				break;
			}
		}
		return genModel;
	}
	
	class ViewHolder  
	{
		public TextView winegen_tvName = null;
		public TextView winegen_tvstate = null;
	}
}
