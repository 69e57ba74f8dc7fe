/*
 * Shows the reward exchange panel: a grid of rewards, a detail area for the selected reward and an
 * exchange button. The detail area shows the image, the name, a description from a bundled JSON
 * asset, the price, the remaining quantity and the point balance. The controller is created in the
 * constructor and asks the server for exchange data. When that data arrives it calls
 * updateRewardView, which builds the adapter and fills the details. A grid click moves the shared
 * selectedIndex and refreshes the details. The button checks the price and the remaining count
 * against the model before it sends the exchange request.
 */
package com.pelmebex.sanguo.view.redPacket;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.redPacket.RedPacketExchangeModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketExchangeRewardModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketPlayerInfoModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class RedPacketExchangeView extends GameViewBase<IRedPacketExchangeView> implements IRedPacketExchangeView{

	private ImageView red_packet_exchange_close;
	private ImageView red_packet_exchange_selectedImg;
	private TextView red_packet_exchange_selectedTxt;
	private GridView red_packet_exchange_gridViwe;
	private TextView red_packet_exchange_desc;
	private TextView red_packet_exchange_price;
	private TextView red_packet_exchange_number;
	private TextView red_packet_exchange_point;
	private Button red_packet_exchange_btn;
	
    /**
     * This one index drives the grid highlight, the detail area and the exchange request argument.
     */
    private int selectedIndex = 0;//默认显示第一个tab的内容
    /**
     * Same three-image cycle as the adapter, so the detail image matches the selected grid cell.
     */
    private int[] rewardImg = {R.drawable.red_packet_gift_1,R.drawable.red_packet_gift_2,R.drawable.red_packet_gift_3};
    private RedPacketExchangeAdapter adapter;
    private RedPacketExchangeRewardModelData rewardModelData;

	public RedPacketExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		// Creating the controller here sends its info request as soon as the view is constructed.
		setController(new RedPacketExchangeViewController(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child lookups need the inflated children, so they run here and not in the
		// constructor.
		initView();
	}
	
	private void initView(){
		red_packet_exchange_close = (ImageView) findViewById(R.id.red_packet_exchange_close);
		red_packet_exchange_selectedImg = (ImageView) findViewById(R.id.red_packet_exchange_selectedImg);
		red_packet_exchange_selectedTxt = (TextView) findViewById(R.id.red_packet_exchange_selectedTxt);
		red_packet_exchange_desc = (TextView) findViewById(R.id.red_packet_exchange_desc);
		red_packet_exchange_price = (TextView) findViewById(R.id.red_packet_exchange_price);
		red_packet_exchange_number = (TextView) findViewById(R.id.red_packet_exchange_number);
		red_packet_exchange_point = (TextView) findViewById(R.id.red_packet_exchange_point);
		red_packet_exchange_gridViwe = (GridView) findViewById(R.id.red_packet_exchange_gridViwe);
		red_packet_exchange_btn = (Button) findViewById(R.id.red_packet_exchange_btn);
		
		red_packet_exchange_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing clears the stage's child window, which removes this panel.
				GameMain.getInstance().getGameStage().setChildWindow(null,false);
			}
		});
		
		//tab点击事件
		red_packet_exchange_gridViwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicking the cell that is already selected does nothing. Otherwise the adapter
				// gets the new index, the grid redraws its highlight and the details are
				// rewritten.
				if (position != selectedIndex) {
					selectedIndex = position;
					adapter.setSelectedIndex(selectedIndex);
					adapter.notifyDataSetChanged();
					updateDescript();
				}
			}				
		});
		
		red_packet_exchange_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception thrown while reading the model arrays is logged, and then no
				// request is sent.
				try{
					RedPacketExchangeModelData data = GameModel.getInstance().getModelDataRoot().getRedPacketExchangeModelData();
					RedPacketPlayerInfoModelData exchangeModelData = GameModel.getInstance().getModelDataRoot().getRedPacketPlayerInfoModelData();
					int remain_get_list = exchangeModelData.getTreasure_god_remain_get_list()[selectedIndex];
					int price = data.getTreasure_god_price_list()[selectedIndex];
					int remain_point = exchangeModelData.getRemain_god_treasure_point();
					// Example: a price of 50 with 30 points left shows the insufficient-points
					// toast and returns without contacting the server.
					if (price > remain_point) {
						ToastMgr.getInstance().showToast("财神点不足！");
						return;
					}
					// Only a count of exactly 0 blocks the request. A negative count passes, which
					// matches updateDescript showing a negative count as unlimited.
					if (remain_get_list == 0) {
						ToastMgr.getInstance().showToast("已经全部领完了！");
						return;
					}
					// 18710 is the message id that the controller's exchange-result handler is
					// bound to.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8710, selectedIndex), 
							18710);
				}catch(Exception e){
					Log.e("RedPacketExchangeView", "exchange request not sent: " + e);

				}
			}
		});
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
	public void updateRewardView() {
		RedPacketExchangeModelData data = GameModel.getInstance().
				getModelDataRoot().getRedPacketExchangeModelData();
		// A fresh adapter is built from the current model data each time. It carries over the
		// current selection so the highlight stays after a reload.
		adapter = new RedPacketExchangeAdapter(data);
		adapter.setSelectedIndex(selectedIndex);
		red_packet_exchange_gridViwe.setAdapter(adapter);
		
		updateDescript();
	}
	
	@Override
	public void updateDescript() {
		// The description JSON is loaded from assets on the first call only and kept in the field
		// for later calls.
		if (null == rewardModelData) {
			rewardModelData = AssetsFileLoader.getInstance().loadFromJsonFile(RedPacketExchangeRewardModelData.class,
					"common/red_envelope_activity/caishenbao.json");
		}
		RedPacketExchangeModelData data = GameModel.getInstance().
				getModelDataRoot().getRedPacketExchangeModelData();
		
		RedPacketPlayerInfoModelData exchangeModelData = GameModel.getInstance().
				getModelDataRoot().getRedPacketPlayerInfoModelData();
		
		red_packet_exchange_selectedImg.setBackgroundResource(rewardImg[selectedIndex%3]);
		red_packet_exchange_selectedTxt.setText(data.getTreasure_reward_name_list()[selectedIndex]);
		red_packet_exchange_desc.setText(rewardModelData.getTreasure_reward_des()[selectedIndex]);
		// The value is wrapped in an HTML font tag and passed through Html.fromHtml, so only the
		// number appears in the accent colour.
		String textPrice = String.format("单价:<font color='#e0a338'>%1$s</font>", 
				data.getTreasure_god_price_list()[selectedIndex]);
		red_packet_exchange_price.setText(Html.fromHtml(textPrice));
		int get_number = exchangeModelData.getTreasure_god_remain_get_list()[selectedIndex];
		// Zero or more shows the number. A negative value, for example -1, shows the word for
		// unlimited instead.
		if (get_number >= 0) {
			String textNumber = String.format("数量:<font color='#e0a338'>%1$s</font>", 
					get_number);
			red_packet_exchange_number.setText(Html.fromHtml(textNumber));
		}else{
			String textNumber = String.format("数量:<font color='#e0a338'>%1$s</font>", 
					"无限");
			red_packet_exchange_number.setText(Html.fromHtml(textNumber));
		}
		String textPoint = String.format("当前财神点:<font color='#e0a338'>%1$s</font>", 
				exchangeModelData.getRemain_god_treasure_point());
		red_packet_exchange_point.setText(Html.fromHtml(textPoint));
	}

	@Override
	public void updatePlayerInfo() {
		// Rewrites only the point-balance line. The controller calls this when the player-info
		// reply succeeds.
		RedPacketPlayerInfoModelData exchangeModelData = GameModel.getInstance().
				getModelDataRoot().getRedPacketPlayerInfoModelData();
		
		String textPoint = String.format("当前财神点:<font color='#e0a338'>%1$s</font>", 
				exchangeModelData.getRemain_god_treasure_point());
		red_packet_exchange_point.setText(Html.fromHtml(textPoint));
	}

}
