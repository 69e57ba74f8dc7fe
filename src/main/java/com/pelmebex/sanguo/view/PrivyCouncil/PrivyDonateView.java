/*
 * Shows donation choices with the current stocks and sends a donation request. After inflation,
 * the donate table from DepartmentUpdataResouleRawMgr is split across two list adapters. Taps then
 * keep exactly one row selected across both lists, recorded in PrivyHelp and in
 * resourId/resourNum. updateData fills the stock and remaining-count texts and attaches the button
 * handler. That handler checks the selection and the remaining count, may confirm through a
 * dialog, and then sends request 8803 with the chosen id. setAllResource and ShowToase let the
 * view be refreshed or report a shortage through IPrivyDonateView.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.provyCouncil.DepartmentUpdataResouleRawMgr;
import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class PrivyDonateView extends GameViewBase<IPrivyDonateView> implements
		IPrivyDonateView {
	private TextView privy_donate_res_num;
	private TextView privy_donate_num;
	private ListView privy_donate_lv1;
	private Button privy_donate_bt;
	private ListView privy_donate_lv2;
	private PrivyDonateLeftAdapter adapter1 =null;
	private PrivyDonateRightAdapter adapter2 =null;	
	private int left[][]=null;
	private int right[][]=null;
	/**
	 * Full donate table as loaded, with rows of {reward type id, amount}.
	 */
	int donates[][]=null;
	/** 资源id */
	int resourId=-1;
	/** 资源数量 */
	int resourNum=0;
	public PrivyDonateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PrivyDonateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivyDonateView(Context context) {
		super(context);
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
		initView();
		// Resets the static selection, so a newly inflated view starts with no highlighted row.
		PrivyHelp.donatePostionLeft=-1;
		PrivyHelp.donatePostionRight=-1;
		donates=DepartmentUpdataResouleRawMgr.getInstance().getDonate();
		// The left list takes the first floor(n/2) rows and the right list the rest. For example,
		// 5 entries give left rows 0–1, and entries 2–4 land at right indices 0–2.
		left=new int[donates.length/2][2];
		right=new int[(donates.length-donates.length/2)][2];
		adapter1 = new PrivyDonateLeftAdapter(GameMain.getInstance().getActivity());
		adapter2 = new PrivyDonateRightAdapter(GameMain.getInstance().getActivity());	
		for (int i = 0; i < donates.length; i++) {
			if (i<donates.length/2) {
				left[i][0]=donates[i][0];
				left[i][1]=donates[i][1];
			}else {
				right[i-donates.length/2][0]=donates[i][0];
				right[i-donates.length/2][1]=donates[i][1];						
			}
		}
		
		adapter1.setData(left);
		adapter2.setData(right);
		privy_donate_lv1.setAdapter(adapter1);
		privy_donate_lv2.setAdapter(adapter2);
		privy_donate_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting on the left clears the right index, and both adapters redraw, so only
				// one highlight remains.
				PrivyHelp.donatePostionLeft=position;
				PrivyHelp.donatePostionRight=-1;
				resourId=left[position][0];
				resourNum=left[position][1];
				adapter1.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();	
				Log.e("Donate",resourId+"____点击1");
			}
		
			
		});
		privy_donate_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Mirror of the left handler: it clears the left index and takes the id and amount
				// from the right table.
				PrivyHelp.donatePostionLeft=-1;
				PrivyHelp.donatePostionRight=position;
				resourId=right[position][0];
				resourNum=right[position][1];
				adapter2.notifyDataSetChanged();
				adapter1.notifyDataSetChanged();
				Log.e("Donate",resourId+"____点击2");
			}
			
		});
		
		// The controller is attached only after both lists are wired.
		setController( new PrivyDonateController(this) );
	}

	private void initView() {
		privy_donate_res_num=(TextView)findViewById(R.id.privy_donate_res_num);
		privy_donate_num=(TextView)findViewById(R.id.privy_donate_num);
		privy_donate_bt=(Button)findViewById(R.id.privy_donate_bt);
		privy_donate_lv1=(ListView)findViewById(R.id.privy_donate_lv1);
		privy_donate_lv2=(ListView)findViewById(R.id.privy_donate_lv2);
	}
	  /**
	   * Static flag that outlives this view. Once a donation is confirmed with the checkbox
	   * ticked, later donations send at once without the dialog.
	   */
	  private static boolean bl=false;
	@Override
	public void updateData(final ProvyCouncilModel data) {
		privy_donate_res_num.setText(Html.fromHtml(String.format("<font color='#fff6e1'>当前拥有：兵牌：</font><font color='#e0a338'> %1$s</font>    <font color='#fff6e1'>帅印：</font><font color='#e0a338'> %2$s</font>    <font color='#fff6e1'>玉玺：</font><font color='#e0a338'> %3$s</font>", data.getSeal(),data.getHelm(),data.getJade() )));
		privy_donate_num.setText(Html.fromHtml(String.format("<font color='#e0a338'>今日可捐献次数：</font><font color='#fff6e1'> %1$s</font>", data.getRemainDonateTims())));
		// The listener is rebuilt on each updateData, so its remaining-count check uses the newest
		// model.
		privy_donate_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: a selection must exist, then a donation must remain today,
				// then the request is sent with or without confirmation.
				if (resourId==-1) {
					ToastMgr.getInstance().showToast("请选择捐献资源");
				}else {
					Log.e("Donate",resourId+"____发送");
					if (data.getRemainDonateTims()<=0) {
						ToastMgr.getInstance().showToast("今日捐献次数已用完");
					}else {
						if (!bl) {							
							final MsgDialog msg = MsgDialog.getInstance();
							// The confirmation text puts the amount directly before the reward
							// name. For example, resourNum 10 gives "10" followed by the name.
							msg.setMessage(String.format("您确定要捐献%1$s吗", resourNum+RewardType.getRewardInfoByTypeAnd(resourId)));
							msg.showCheckBox();
							msg.setIsSelected(true);
							msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The flag is assigned only here, on confirm, so leaving the
									// dialog another way keeps its previous value.
									bl=msg.isCheck();
									GameMain.getInstance().sendMsgToServer( ProtocolDefine.makeProtocolMsg(8803, new Object[]{resourId}), 18803 );								
									msg.close();
								}
							});
							msg.show();
						}else {
							GameMain.getInstance().sendMsgToServer( ProtocolDefine.makeProtocolMsg(8803, new Object[]{resourId}), 18803 );
						}					
					}
				}
			}
		});
		
	}
	@Override
	public void setAllResource() {
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
	}
	@Override
	public void ShowToase() {
		// The shortage message names the currently selected resource.
		ToastMgr.getInstance().showToast(String.format("%1$s不足", RewardType.getRewardInfoByTypeAnd(resourId) ));

	}
}
