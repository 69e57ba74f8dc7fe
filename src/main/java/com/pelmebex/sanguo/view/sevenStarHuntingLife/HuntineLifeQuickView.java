/*
 * Shows two quick batch-hunt panels, one paid in jungong and one paid in gold plus jungong, each
 * with a radio group choosing either a batch capped at 5 or every try left today. After inflation,
 * initView binds the widgets and listeners and a HuntineLifeQuickController is attached. init
 * later supplies the model data, and setJGData and setGoldData then compute jgnum and goldnum and
 * the cost and yield figures shown. The button handlers reuse those counts to check the player's
 * balance and fill a MsgDialog. On confirm they send request 6106 with a mode flag and a batch
 * flag, registered against 16106.
 */
package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class HuntineLifeQuickView extends GameViewBase<IHuntineLifeQuick>
		implements IHuntineLifeQuick {

	private TextView quick_jglife_num;
	private TextView quick_jg_expend_num = null;
	private TextView quick_gold_excess_num = null;
	private TextView quick_goldlife_num;
	private TextView quick_gole_jgexpend_num = null;
	private TextView quick_gold_purple = null;
	private TextView quick_gold_blue;
	private TextView quick_jg_blue;
	private TextView quick_jg_purple;
	private Button quick_jg_bt;
	private RadioGroup quick_jg_radiogroup = null;
	private RadioButton quick_jg_rb1;
	private RadioButton quick_jg_rb2 = null;
	private RadioButton quick_gold_rb1;
	private RadioButton quick_gold_rb2 = null;
	private TextView quick_gold_expend_num; // 导致金币
	private Button quick_gold_bt = null;
	private TextView quick_jg_excess_num;// 当前剩余次数
    /**
     * Batch size last computed by setJGData; the jungong button and its dialog read it, so it
     * stays 0 until init has run.
     */
    private int jgnum=0;
    private int goldnum=0;
    /**
     * True means the capped batch (rb1), false means all remaining tries (rb2); it starts true to
     * match rb1 being checked in initView.
     */
    private boolean onejg=true;
    private boolean oneGold=true;
	private RadioGroup quick_gold_radiogroup;
	/**
	 * Stays null until init; every handler and setter returns early while it is null.
	 */
	SevenStarHuntingLifeModelData _SevenStarHuntingLifeModelData = null;

	public HuntineLifeQuickView(Context context) {
		super(context);
	}

	public HuntineLifeQuickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HuntineLifeQuickView(Context context, AttributeSet attrs,
			int defStyle) {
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
		initView();
		HuntineLifeQuickController _HuntineLifeQuickController = new HuntineLifeQuickController(
				this);
		this.setController(_HuntineLifeQuickController);
	}

	private void initView() {
		quick_gold_radiogroup= (RadioGroup) this.findViewById(R.id.quick_gold_radiogroup);
		quick_jg_radiogroup= (RadioGroup) this.findViewById(R.id.quick_jg_radiogroup);
		quick_jg_rb1= (RadioButton) this.findViewById(R.id.quick_jg_rb1);
		// Checked before the listener is attached further down, so no callback fires here; the
		// default agrees with onejg starting true.
		quick_jg_rb1.setChecked(true);
		quick_jg_rb2= (RadioButton) this.findViewById(R.id.quick_jg_rb2);
		quick_gold_rb1= (RadioButton) this.findViewById(R.id.quick_gold_rb1);
		quick_gold_rb1.setChecked(true);
		quick_gold_rb2= (RadioButton) this.findViewById(R.id.quick_gold_rb2);
		quick_jglife_num= (TextView) this.findViewById(R.id.quick_jglife_num);//军功命次数
		quick_jg_expend_num= (TextView) this.findViewById(R.id.quick_jg_expend_num);//导致军功
		quick_jg_purple= (TextView) this.findViewById(R.id.quick_jg_purple);//紫
		quick_jg_blue=(TextView) this.findViewById(R.id.quick_jg_blue);//蓝
		quick_goldlife_num= (TextView) this.findViewById(R.id.quick_goldlife_num);//金币猎命次数
		quick_gold_expend_num= (TextView) this.findViewById(R.id.quick_gold_expend_num);//导致金币
		quick_gole_jgexpend_num=(TextView) this.findViewById(R.id.quick_gole_jgexpend_num);//导致军功
		quick_gold_blue=(TextView) this.findViewById(R.id.quick_gold_blue);//蓝
		quick_gold_purple=(TextView) this.findViewById(R.id.quick_gold_purple);//紫

		quick_gold_excess_num=(TextView) this.findViewById(R.id.quick_gold_excess_num);//当前金币剩余数
		quick_jg_excess_num=(TextView) this.findViewById(R.id.quick_jg_excess_num);//当前军功剩余数
		
		quick_jg_bt=(Button) this.findViewById(R.id.quick_jg_bt);//军功按钮
		quick_gold_bt=(Button) this.findViewById(R.id.quick_gold_bt);//金币按钮
		quick_jg_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The id is read back from the group; an id matching neither button leaves the
				// flag as it was, but the panel is still recomputed.
				int id=	group.getCheckedRadioButtonId();	
				if(id==R.id.quick_jg_rb1){
				onejg=true;
				}else if(id==R.id.quick_jg_rb2){
				onejg=false;
				}
				setJGData(onejg);	
			}
		});
		quick_gold_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int id=group.getCheckedRadioButtonId();
				if(id==R.id.quick_gold_rb1){
					oneGold=true;
					}else if(id==R.id.quick_gold_rb2){
						oneGold=false;
					}
				setGoldData(oneGold);
			}
		});
		quick_jg_bt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(_SevenStarHuntingLifeModelData==null){
					return;
				}
				// The remaining-tries check comes first, so a zero count never reaches the cost
				// checks.
				if(_SevenStarHuntingLifeModelData.getJungongCanTrapNumber()<=0){
					ToastMgr.getInstance().showToast("今日剩余军功猎命次数不足");
					return;
				}
				// The cost is 30000 per try on the current jgnum, e.g. a batch of 5 needs 150000
				// jungong.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJungong()<getjunGoneLifeNum(jgnum)){
					ToastMgr.getInstance().showToast("军功不足");
					return;
				}
				final MsgDialog _MsgDialog=MsgDialog.getInstance();
				_MsgDialog.setMessage(String.format(("确认消耗<font color = '#edb212'>军功猎命%1$s次,军功%2$S,</font>产出<font color = '#2fa9e8'>蓝命魂%3$s</font>   <font color = '#fd3bdb'>紫命魂%4$s</font>?"),jgnum,getjunGoneLifeNum(jgnum),getjungoneBlueNum(jgnum),getjungonepurpleNum(jgnum)));
				_MsgDialog.setConfirm("").setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						if(onejg){
							// Only the batch flag is sent (0 capped, 1 all) with mode 0; jgnum
							// itself is not part of the message.
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6106, 0,0), 16106);	
						}else{	
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6106, 0,1), 16106);
						}
						_MsgDialog.close();
					}
				});
				_MsgDialog.show();
				
			}
		});
		quick_gold_bt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(_SevenStarHuntingLifeModelData==null){
					return;
				}
				if(_SevenStarHuntingLifeModelData.getGoldCanTrapNumber()<=0){
					ToastMgr.getInstance().showToast("今日剩余金币猎命次数不足");
					return;
				}
				// The cost table is indexed from 10 minus the tries left. With 7 left and a capped
				// batch of 5, start is 3 and the sum is 100+100+200+200+200 = 800.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()<getGoldNum(10-_SevenStarHuntingLifeModelData.getGoldCanTrapNumber(),goldnum)){
					ToastMgr.getInstance().showToast("金币不足");
					return;
				}	
				// Gold hunts also cost jungong, at 20000 per try, checked after gold.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJungong()<getGoldjunGoneLifeNum(goldnum)){
					ToastMgr.getInstance().showToast("军功不足");
					return;
				}				
				final MsgDialog _MsgDialog=MsgDialog.getInstance();
				// Blue uses the same per-try rate as the jungong panel, while purple uses the gold
				// rate of 4 per try, a single number rather than a range.
				_MsgDialog.setMessage(String.format(("确认消耗<font color = '#edb212'>金币猎命%1$s次,军功%2$S,金币%3$S</font>产出<font color = '#2fa9e8'>蓝命魂%4$s</font>   <font color = '#fd3bdb'>紫命魂%5$s</font>?"),goldnum,getGoldjunGoneLifeNum(goldnum),getGoldNum(10-_SevenStarHuntingLifeModelData.getGoldCanTrapNumber(),goldnum),getjungoneBlueNum(goldnum),getGoldjungonepurpleNum(goldnum)));
				_MsgDialog.setConfirm("").setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						if(oneGold){
							// Mode 1 marks the gold hunt; the last argument again selects capped
							// (0) or all (1).
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6106, 1,0), 16106);
						}else{
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6106, 1,1), 16106);
						}
						_MsgDialog.close();
					}
				});
				_MsgDialog.show();
			}
		});
		
		
	}
/**
 * Until it has run, the click handlers and setJGData/setGoldData, which read
 * _SevenStarHuntingLifeModelData, do nothing.
 */
@Override
	public void init(SevenStarHuntingLifeModelData _SevenStarHuntingLifeModelData) {
		// Both panels are refreshed with the current flags, so the radio choices already made
		// survive a later init with new data.
		this._SevenStarHuntingLifeModelData = _SevenStarHuntingLifeModelData;
		setJGData(onejg);
		setGoldData(oneGold);
	}
public void setJGData(boolean onejg){
	if(_SevenStarHuntingLifeModelData==null){
		return;
	}
	// The remaining count is shown in both modes, before the batch branch.
	quick_jg_excess_num.setText(String.format("当前军功猎命剩余次数：%1$s",_SevenStarHuntingLifeModelData.getJungongCanTrapNumber() ));
	if(onejg){//单次最多5次
	// This is min(remaining, 5); with 3 left it gives 3, costing 90000 jungong for 270 blue and a
	// purple range of "9-12".
	jgnum=_SevenStarHuntingLifeModelData.getJungongCanTrapNumber()>=5?5:_SevenStarHuntingLifeModelData.getJungongCanTrapNumber();
	quick_jglife_num.setText(String.format("军功猎命次数：%1$s",jgnum));
	quick_jg_expend_num.setText(String.format("军功：%1$s",getjunGoneLifeNum(jgnum)));
	quick_jg_blue.setText((String.format("蓝命魂：%1$s",getjungoneBlueNum(jgnum))));
	quick_jg_purple.setText((String.format("紫命魂：%1$s",getjungonepurpleNum(jgnum))));
	
	}else{
	// Here the batch is every remaining try; with 0 left, every figure becomes 0 and the button's
	// own remaining-tries check stops the hunt.
	jgnum=_SevenStarHuntingLifeModelData.getJungongCanTrapNumber();
	quick_jglife_num.setText(String.format("军功猎命次数：%1$s",jgnum));
	quick_jg_expend_num.setText(String.format("军功：%1$s",getjunGoneLifeNum(jgnum)));
	quick_jg_blue.setText((String.format("蓝命魂：%1$s",getjungoneBlueNum(jgnum))));
	quick_jg_purple.setText((String.format("紫命魂：%1$s",getjungonepurpleNum(jgnum))));
	}

}
public void setGoldData(boolean oneGold){
	if(_SevenStarHuntingLifeModelData==null){
		return;
	}
	quick_gold_excess_num.setText(String.format("当前金币猎命剩余次数：%1$s",_SevenStarHuntingLifeModelData.getGoldCanTrapNumber() ));
	if(oneGold){//单次最多5次
	// Same min(remaining, 5) cap as the jungong panel.
	goldnum=_SevenStarHuntingLifeModelData.getGoldCanTrapNumber()>=5?5:_SevenStarHuntingLifeModelData.getGoldCanTrapNumber();
	quick_goldlife_num.setText(String.format("金币猎命次数：%1$s",goldnum));
	// With 4 left and a batch of 4, start is 6 and the cost is 4 × 200 = 800.
	quick_gold_expend_num.setText(String.format("金币：%1$s",getGoldNum(10-_SevenStarHuntingLifeModelData.getGoldCanTrapNumber(), goldnum)));
	quick_gole_jgexpend_num.setText(String.format("军功：%1$s",getGoldjunGoneLifeNum(goldnum) ));
	quick_gold_blue.setText(String.format("蓝命魂：%1$s",getjungoneBlueNum(goldnum)));
	quick_gold_purple.setText(String.format("紫命魂：%1$s",getGoldjungonepurpleNum(goldnum)));
	
	}else{
	goldnum=_SevenStarHuntingLifeModelData.getGoldCanTrapNumber();
	quick_goldlife_num.setText(String.format("金币猎命次数：%1$s",goldnum));
	// goldnum equals the remaining count here, so 10-goldnum is the same start index as in the
	// capped branch.
	quick_gold_expend_num.setText(String.format("金币：%1$s",getGoldNum(10-goldnum, goldnum)));
	quick_gole_jgexpend_num.setText(String.format("军功：%1$s",getGoldjunGoneLifeNum(goldnum) ));
	quick_gold_blue.setText(String.format("蓝命魂：%1$s",getjungoneBlueNum(goldnum)));
	quick_gold_purple.setText(String.format("紫命魂：%1$s",getGoldjungonepurpleNum(goldnum)));
	}

}
    //   获取消耗军功
	public int getjunGoneLifeNum(int num){
		// A linear cost of 30000 per try.
		return 30000*num;		
	}
//	 获取蓝命魂数      
	public int getjungoneBlueNum(int num){
		// A linear yield of 90 blue per try, shared by both panels.
		return 90*num;
	}
//	得到紫命魂数
	public String getjungonepurpleNum(int num){
		// Builds a "low-high" range from 3 and 4 per try, e.g. 5 tries gives "15-20".
		return 3*num+"-"+4*num;
	}
	
//	 获取金币猎命消耗军功
	public int getGoldjunGoneLifeNum(int num){
		// Jungong cost of a gold hunt is 20000 per try, e.g. 5 tries need 100000.
		return 20000*num;		
	}
	
	//获取紫命魂
	public int getGoldjungonepurpleNum(int num){
		return 4*num;
	}
	//得到金币消耗
	public int getGoldNum(int start,int num){
		// Sums table entries start through start+num-1. start must be at least 0 and start+num at
		// most 10, or the array lookup throws; num 0 returns 0.
		int index=0;
		int[] goldnum=new int[]{50,50,100,100,100,200,200,200,200,200	};
		for(int i=0;i<num;i++){
			index+=goldnum[start+i];
		}
		return index;
	}}
