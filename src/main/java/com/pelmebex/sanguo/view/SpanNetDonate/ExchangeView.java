/*
 * Shows the donation shop as a grid of selectable items and sends an exchange request for the
 * selected item when the balance covers its price. onFinishInflate finds the views, loads the item
 * array from DonateResourceRawMgr, wires the adapter and the exchange button, then installs an
 * ExchangeController. The balance lives in the static SpanNetHelp.daipi: the label and the price
 * check read it, and upData overwrites it. selectedPosition is shared state: the adapter
 * highlights that cell and changes it on tap, and the button handler reads it to pick the price
 * and the item id.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.spanNetDonate.DonateResourceRawMgr;
import com.pelmebex.sanguo.model.spanNetDonate.DonateShopListModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class ExchangeView extends GameViewBase<IExchange> implements IExchange{

	private GridView			seal_duihuan_gv;
	private Button				seal_duihuan_bt;
	private TextView			seal_duihuan_count;
	
	private GridViewAdapter		adapter;
	
	/**
	 * Index into donateShopListModels. It starts at 0, so until a cell is tapped the button acts
	 * on the first item.
	 */
	private int selectedPosition					= 0;
	private DonateShopListModel[] donateShopListModels;
	
	public ExchangeView(Context context) {
		super(context);
	}

	public ExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView must run first, because initData writes to seal_duihuan_count and sets the
		// adapter on the grid, and both fields are null until the views are found.
		initView();
		initData();
		setController(new ExchangeController(this));
	}

	private void initData(){
		donateShopListModels = DonateResourceRawMgr.getInstance().getShopList();
		// Shows the balance held in SpanNetHelp.daipi at inflate time. %1$s prints the number as
		// text inside the second font tag.
		seal_duihuan_count.setText(Html.fromHtml(String.format("<font color='#cdcbc8'>拥有岱币:</font><font color='#e0a338'>%1$s</font>",SpanNetHelp.daipi)));
		adapter = new GridViewAdapter();
		seal_duihuan_gv.setAdapter(adapter);
		seal_duihuan_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is blocked only when the balance is strictly below the price. A
				// balance of 50 against a price of 50 still sends.
				if(SpanNetHelp.daipi<donateShopListModels[selectedPosition].getExploit_number())
				{
					ToastMgr.getInstance().showToast("岱币不足");
					return;
				}
				// The request carries only the selected item's id. The shown balance does not
				// change here; it changes only when upData is called.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8906, donateShopListModels[selectedPosition].getId()), 18906);
			}
		});
	}
	
	@Override
	public void upData(int daipi) {
		// Writing the static keeps later price checks on the button in step with the label.
		SpanNetHelp.daipi = daipi;
		seal_duihuan_count.setText(Html.fromHtml(String.format("<font color='#cdcbc8'>拥有岱币:</font><font color='#e0a338'>%1$s</font>",daipi)));
	}
	
	private void initView(){
		seal_duihuan_gv     = (GridView) findViewById(R.id.seal_duihuan_gv);
		seal_duihuan_bt     = (Button) findViewById(R.id.seal_duihuan_bt);
		seal_duihuan_count  = (TextView) findViewById(R.id.seal_duihuan_count);
	}
	
	private class GridViewAdapter extends BaseAdapter{
		
		/**
		 * A single field shared by all rows, reassigned at the start of every getView before any
		 * use.
		 */
		private HolderView holderView;
		
		@Override
		public int getCount() {
			return donateShopListModels.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the shop model.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewgroup) {
			if(null==view){
				view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.sealkine_duihuan_item, null);
				holderView = new HolderView();
				holderView.selected   = (ImageView) view.findViewById(R.id.sealkine_dh_item_selected);
				holderView.consume    = (TextView) view.findViewById(R.id.sealkine_dh_item_consume);
				holderView.exploit    = (TextView) view.findViewById(R.id.sealkine_dh_item_exploit);
				holderView.reward     = (ImageView) view.findViewById(R.id.sealkine_dh_item_img);
				view.setTag(holderView);
			}else{
				holderView = (HolderView) view.getTag();
			}
			// Element 0 of getRewardType() picks the icon, and element 1 is printed in front of
			// the title. For example, [t, 100] with a title T renders as "100T".
			holderView.reward.setBackgroundResource(RewardType.getReclaimRewardResId(donateShopListModels[position].getRewardType()[0]));
			holderView.consume.setText(Html.fromHtml(String.format("%1$s%2$s", donateShopListModels[position].getRewardType()[1],donateShopListModels[position].getTitle())));
			holderView.exploit.setText(Html.fromHtml(String.format("单价：<font color='#c69136'>%1$s岱币</font>", donateShopListModels[position].getExploit_number()+"")));
			
			// Only the cell at selectedPosition gets the highlight background. Every other cell
			// has it cleared, so recycled views do not keep a stale highlight.
			if(selectedPosition==position){
				holderView.selected.setBackgroundResource(R.drawable.achievement_info_selected_bg);
			}else{
				holderView.selected.setBackgroundDrawable(null);
			}
			// The listener is set on every bind so that the captured position matches the row this
			// recycled view now shows. notifyDataSetChanged rebinds the visible cells, which moves
			// the highlight.
			holderView.selected.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					adapter.notifyDataSetChanged();
				}
			});
			return view;
		}
		
		
		private class HolderView{
			ImageView selected;
			TextView consume;
			TextView exploit;
			ImageView reward;
		}
		
		
	}
	
	
}
