/*
 * Renders the wine shop and sends the player's search and exchange requests. Inflation looks up
 * the child widgets and then attaches a controller, which later calls setData with the model built
 * from the server reply. setData fills in wine stocks, remaining searches and costs, and it
 * rebinds the four buttons. Each button checks local values before sending request 8602 (argument
 * 0 is a normal search, 1 a senior search) or 8603 (argument 1 or 2 for the two exchanges). The
 * controller shows the results as toasts.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.wineShop.wineShopModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class WineShopView extends GameViewBase<IWineShop> implements IWineShop{

	private FlickerText wineshop_qingmei_tv;
	private FlickerText wineshop_dukang_tv;
	private TextView wineshop_qingmei_des;
	private TextView wineshop_dukang_des;
	private TextView wineshop_one_num;
	private TextView wineshop_one_expend;
	private TextView wineshop_two_expend;
	private TextView wineshop_three_expend;
	private Button wineshop_one_bt;
	private Button wineshop_two_bt;
	private Button wineshop_three_bt;
	private TextView wineshop_jiuyun_des = null;
	private FlickerText wineshop_jiuyun_tv = null;
	/**
	 * Static, so the choice is shared by every instance and kept for the life of the process. Once
	 * it is true, senior searches skip the confirmation dialog.
	 */
	public static boolean isDefBoxDialog = false;
	private TextView wineshop_two_num = null;
	private TextView wineshop_four_expend = null;
	private Button wineshop_four_bt = null;
	
	public WineShopView(Context context) {
		super(context);
	}

	public WineShopView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public WineShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All widgets must be found before the controller is created, because the controller's
		// reply handler calls setData, which writes to them.
		wineshop_qingmei_tv = (FlickerText) findViewById(R.id.wineshop_qingmei_tv);
		wineshop_dukang_tv = (FlickerText) findViewById(R.id.wineshop_dukang_tv);
		wineshop_jiuyun_tv = (FlickerText) findViewById(R.id.wineshop_jiuyun_tv);
		wineshop_qingmei_des = (TextView) findViewById(R.id.wineshop_qingmei_des);
		wineshop_dukang_des = (TextView) findViewById(R.id.wineshop_dukang_des);
		wineshop_jiuyun_des = (TextView) findViewById(R.id.wineshop_jiuyun_des);
		wineshop_one_num = (TextView) findViewById(R.id.wineshop_one_num);
		wineshop_two_num = (TextView) findViewById(R.id.wineshop_two_num);
		wineshop_one_expend = (TextView) findViewById(R.id.wineshop_one_expend);
		wineshop_two_expend = (TextView) findViewById(R.id.wineshop_two_expend);
		wineshop_three_expend = (TextView) findViewById(R.id.wineshop_three_expend);
		wineshop_four_expend = (TextView) findViewById(R.id.wineshop_four_expend);
		wineshop_one_bt = (Button) findViewById(R.id.wineshop_one_bt);
		wineshop_two_bt = (Button) findViewById(R.id.wineshop_two_bt);
		wineshop_three_bt = (Button) findViewById(R.id.wineshop_three_bt);
		wineshop_four_bt = (Button) findViewById(R.id.wineshop_four_bt);
		setController(new WineShopController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * Cost of the next senior search, recomputed on each setData. Button two's listener reads the
	 * field at click time, so it always sees the latest value.
	 */
	int expendGold = 20 ;
	@Override
	public void setData(final wineShopModel _wineShopModel) {
		wineshop_qingmei_des.setText("青梅酒:");
		wineshop_dukang_des.setText("杜康酒:");
		wineshop_jiuyun_des.setText("九酝春:");
		// Indexes 0, 1 and 2 of the wine array follow the same order as the names in the
		// controller's reply handlers.
		wineshop_qingmei_tv.setFlicker(_wineShopModel.getWine_array()[0]+"");
		wineshop_dukang_tv.setFlicker(_wineShopModel.getWine_array()[1]+"");
		wineshop_jiuyun_tv.setFlicker(_wineShopModel.getWine_array()[2]+"");
		// Index 0 holds the remaining normal searches and index 1 the remaining senior searches;
		// each is shown against a fixed 30.
		Object[] os = {_wineShopModel.getRemain_times_array()[0],30};
		wineshop_one_num.setText(String.format("%1$s/%2$s", os));
		Object[] os1 = {_wineShopModel.getRemain_times_array()[1],30};
		wineshop_two_num.setText(String.format("%1$s/%2$s", os1));
		// These displayed costs are the same constants the click handlers check against: 1500
		// prestige, 1000 and 10000 wine.
		Object[] os2 = {1500};
		wineshop_one_expend.setText(String.format("%1$s威望", os2));
		Object[] os3 = {1000};
		wineshop_three_expend.setText(String.format("%1$s青梅", os3));
		Object[] os4 = {10000};
		wineshop_four_expend.setText(String.format("%1$s杜康", os4));
		// gold cost of the next senior search rises with today's search count
		int todayFindNum = _wineShopModel.getToday_find_times_array()[1]+1;
		// For example, 7 searches so far gives todayFindNum 8, which costs 50; a count of 30 or
		// more costs 300.
		if(todayFindNum<=5){
			expendGold = 20;
		}else if(todayFindNum<=10){
			expendGold = 50;
		}else if(todayFindNum<=15){
			expendGold = 100;
		}else if(todayFindNum<=20){
			expendGold = 150;
		}else if(todayFindNum<=25){
			expendGold = 200;
		}else if(todayFindNum<=30){
			expendGold = 300;
		}else{
			expendGold = 300;
		}
		Object[] os5= {expendGold};
		wineshop_two_expend.setText(String.format("%1$s金币", os5));
		// Listeners are replaced on every setData, and each captures that call's model, so its
		// checks use that snapshot rather than fresh server data.
		wineshop_one_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A normal search needs at least one remaining search and 1500 prestige, read from
				// the shared player info.
				if(_wineShopModel.getRemain_times_array()[0]<1){
					ToastMgr.getInstance().showToast("今日普通寻酒次数已用完");
				}else if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWeiwang()<1500){
					ToastMgr.getInstance().showToast("威望不足");
				}else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8602, 0), 18602);
				}
			}
		});
		wineshop_two_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(_wineShopModel.getRemain_times_array()[1]<1){
					ToastMgr.getInstance().showToast("今日高级寻酒次数已用完");
				}else if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()<expendGold) {
					ToastMgr.getInstance().showToast("金币不足");
				}else {
					// The dialog is a shared singleton, so its message, checkbox and buttons are
					// set again on each use.
					final MsgDialog dialog = MsgDialog.getInstance();
					if(!isDefBoxDialog){
						dialog.setMessage(String.format("你确定花费%s金币进行高级寻酒吗？",expendGold));
						dialog.showCheckBox();
						// The checkbox starts unchecked each time. Its state is saved into the
						// static flag only on confirm.
						dialog.setIsSelected(false);
						dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.close();
								isDefBoxDialog = dialog.isCheck();
								// The checkbox is hidden again after confirm or cancel, because
								// the exchange buttons reuse the same dialog without it.
								dialog.hideCheckBox();
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8602, 1), 18602);
							}
						});
						dialog.setCancel("取消").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.close();
								dialog.hideCheckBox();
							}
						});
						dialog.showAuto();
					}else{
						// The player chose to skip the prompt earlier, so the request goes out
						// directly.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8602, 1), 18602);
					}
				}
			}
		});
		wineshop_three_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				Object[] o = {1000,20};
				msgDialog.setMessage(String.format("是否花费%1$s青梅酒兑换%2$s杜康酒？", o));
				msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Stock is checked only when the player confirms, against the captured
						// model. Too little closes the dialog with a toast and sends nothing.
						if(_wineShopModel.getWine_array()[0]<1000){
							msgDialog.close();
							ToastMgr.getInstance().showToast("青梅酒不足");
						}else{
							// Argument 1 selects the first exchange; the controller's 18603
							// handler shows the result.
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8603, 1), 18603);
							msgDialog.close();
						}
					}
				});
				msgDialog.show();
			}
		});
		
		wineshop_four_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				Object[] o = {10000,1};
				msgDialog.setMessage(String.format("是否花费%1$s杜康酒兑换%2$s九酝春？", o));
				msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The second exchange needs 10000 of wine index 1 and sends argument 2.
						if(_wineShopModel.getWine_array()[1]<10000){
							msgDialog.close();
							ToastMgr.getInstance().showToast("杜康酒不足");
						}else{
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8603, 2), 18603);
							msgDialog.close();
						}
					}
				});
				msgDialog.show();
			}
		});
	}

}
