/*
 * Uses the same row layout as the left ranking list, but with 10 rows whose ranks slide according
 * to SpanNetHelp.Drp. Rewards come from the rank table given to setData, where rank[r] holds
 * [type, amount] pairs for rank r+1. Amounts are scaled by eff and truncated. Ranks beyond the
 * table reuse its last entry. setData only stores the data, so the caller must refresh the list
 * and must call setData before the first draw.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;

public class RewardRankingRightAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	
	private int[][][] rank;
	private double eff;
	
	public RewardRankingRightAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	 
	public void setData(int[][][] rank,double eff){
		this.rank = rank;
		this.eff = eff;
	}
	
	@Override
	public int getCount() {
		// Always 10 rows, whatever rank.length is.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// Uses the unshifted position, unlike getView.
		return rank[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// From rank 10 on, shift the shown rows relative to SpanNetHelp.Drp
		int increase = 0;
		// Below 10 there is no shift, so the rows show ranks 1 to 10. Drp 10 gives an offset of 4,
		// so the rows show ranks 5 to 14. Drp 15 gives an offset of 9, so they show ranks 10 to
		// 19.
		if(SpanNetHelp.Drp>=10){
			increase = SpanNetHelp.Drp-6;
		}
		// The shifted position drives both the rank label and the table lookup below.
		position = position + increase;
		if(view==null){
			view = inflater.inflate(R.layout.sealkine_paimingjianli_item, null);
			// One shared field, reassigned on each getView call before use.
			holdView = new HoldView();
			holdView.level_tv 		= (TextView) view.findViewById(R.id.sealkine_pmjl_item_ranking);
			holdView.img_1			= (ImageView) view.findViewById(R.id.sealkine_pmjl_item_img1);
			holdView.img_2			= (ImageView) view.findViewById(R.id.sealkine_pmjl_item_img2);
			holdView.img_3			= (ImageView) view.findViewById(R.id.sealkine_pmjl_item_img3);
	    	holdView.img_4			= (ImageView) view.findViewById(R.id.sealkine_pmjl_item_img4);
	    	holdView.num_1			= (TextView) view.findViewById(R.id.sealkine_pmjl_item_num1);
	    	holdView.num_2			= (TextView) view.findViewById(R.id.sealkine_pmjl_item_num2);
	    	holdView.num_3			= (TextView) view.findViewById(R.id.sealkine_pmjl_item_num3);
	    	holdView.num_4			= (TextView) view.findViewById(R.id.sealkine_pmjl_item_num4);
	    	holdView.img_array		= new ArrayList<ImageView>();
	    	holdView.img_array.add(holdView.img_1);
	    	holdView.img_array.add(holdView.img_2);
	    	holdView.img_array.add(holdView.img_3);
	    	holdView.img_array.add(holdView.img_4);
	    	holdView.tv_array     = new ArrayList<TextView>();
	    	holdView.tv_array.add(holdView.num_1);
	    	holdView.tv_array.add(holdView.num_2);
	    	holdView.tv_array.add(holdView.num_3);
	    	holdView.tv_array.add(holdView.num_4);
			view.setTag(holdView);
		}
		else{
			holdView = (HoldView) view.getTag();
		}
		holdView.level_tv.setText((position+1)+"");
		
		for(int i = 0 ; i < holdView.img_array.size();i++){
			// Ranks past the end of the table take their rewards from the table's last entry.
			if(position>=rank.length){
				if(i>=rank[rank.length-1].length){
					// Slots past the entry's reward count are cleared, so a recycled row does not
					// keep old icons or numbers.
					holdView.img_array.get(i).setImageResource(R.drawable.none);
					holdView.tv_array.get(i).setText("");
				}else{
					holdView.img_array.get(i).setImageResource(RewardType.getReclaimRewardResId(rank[rank.length-1][i][0]));
					// Scaling truncates: an amount of 7 with eff 0.5 shows 3.
					holdView.tv_array.get(i).setText(getNum(rank[rank.length-1][i][0],(int)(rank[rank.length-1][i][1]*eff)));
				}
			}else
			{
				if(i>=rank[position].length){
					holdView.img_array.get(i).setImageResource(R.drawable.none);
					holdView.tv_array.get(i).setText("");
				}else{
					holdView.img_array.get(i).setImageResource(RewardType.getReclaimRewardResId(rank[position][i][0]));
					// The same scaling applies to an in-range rank: 1000 with eff 1.5 shows 1500.
					holdView.tv_array.get(i).setText(getNum(rank[position][i][0],(int)(rank[position][i][1]*eff)));
				}
			}
				
			
		}
		return view;
	}
	
	/**
	 * Type 9 amounts get the 级 suffix: (9, 30) gives "30级". Any other type gives "30".
	 */
	public String getNum(int Type,int num){
		String number = String.valueOf(num);
		if(Type==9){
			number = String.format("%1$s级", num);
		}
		return number;
	}
	
	class HoldView{
		TextView level_tv;
		ImageView img_1;
    	ImageView img_2;
    	ImageView img_3;
    	ImageView img_4;
    	ArrayList<ImageView> img_array;
    	TextView num_1;
    	TextView num_2;
    	TextView num_3;
    	TextView num_4;
    	ArrayList<TextView> tv_array;
	}
	private HoldView holdView;
}
