/*
 * Feeds a grid of generals, each identified by raw id. Each cell shows the general's head
 * portrait, a frame marking the cell whose position equals the view's static selection index, and
 * a label naming the department that jobs maps the general to. The caller passes the id list to
 * setData, and the model and JSON to setProvydepartmentModel, before the grid reads the adapter;
 * getCount and getView use both without checks.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;

import java.util.List;

import org.json.JSONObject;

public class PrivyChangeGenAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater inflater = null;
	private ViewHolder viewHolder = null;
	private List<Integer> arrayList = null;
	private ProvyDepartmentModel provydepartmentModel = null;
	/**
	 * Maps a general's raw id, as a string key, to an integer whose quotient by 7 picks the
	 * department label.
	 */
	private JSONObject jobs = null ;

	public void setProvydepartmentModel(ProvyDepartmentModel model, JSONObject jobs) {
		this.jobs = jobs;
		this.provydepartmentModel = model;
	}

	public PrivyChangeGenAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(List<Integer> list) {
		arrayList =list;

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled cell is reused with its holder read back from the tag, so inflation and view
		// lookups happen only for new cells.
		View rootView = convertView;
		if (rootView == null) {
			RelativeLayout rl = (RelativeLayout) inflater.inflate(
					R.layout.privycouncil_chegen_item, null);
			rootView = rl;
			viewHolder = new ViewHolder();
			viewHolder.itemImage = (ImageView) rl
					.findViewById(R.id.privy_changen_item_iv);
			viewHolder.tvName = (TextView) rl
					.findViewById(R.id.privy_changen_item_name);
			rootView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rootView.getTag();
		}

			// The portrait goes in the background so the frame set next as the image draws over
			// it; the lookup runs raw id, then head id, then bitmap.
			viewHolder.itemImage.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(arrayList.get(position)).getHeadId())));
 
		if (position == PrivyChangeGeneralView.adapterPositon) {
			viewHolder.itemImage.setImageResource(R.drawable.general_kuan);
		} else {

			viewHolder.itemImage.setImageResource(R.drawable.general_none);
		}
	
		// Ids missing from jobs give -1 and hide the label, and INVISIBLE keeps its space in the
		// layout. A value of 15 gives 15/7 = 2, so case 2's name is shown.
		Integer dep = jobs.optInt(String.valueOf(arrayList.get(position)),-1);
		if (dep>=0) {
			viewHolder.tvName.setText(getDeparmentName(dep/7));
			viewHolder.tvName.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvName.setVisibility(View.INVISIBLE);
		}
		return rootView;
	}
	
	/**
	 * Values outside 0 to 6 fall to default and return an empty string.
	 */
	public String getDeparmentName(int tag){
		String Department = "";
		switch (tag) {
		case 0:
			Department = "摇光";
			break;
		case 1:
			Department = "开阳";
			break;
		case 2:
			Department = "玉衡";
			break;
		case 3:
			Department = "天机";
			break;
		case 4:
			Department = "天旋";
			break;
		case 5:
			Department = "天权";
			break;
		case 6:
			Department = "天枢";
			break;
		default:
			break;
		}
		return Department;
	}

	class ViewHolder {
		ImageView itemImage;
		TextView tvName;
	}
}
