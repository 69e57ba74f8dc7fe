/*
 * Shows the seven privy council departments, each with an icon, a level label and a hidden panel
 * holding upgrade and enter buttons. After inflation it looks up every child, fills five parallel
 * lists in one shared department order, wires listeners and attaches a PrivyCouncilController,
 * which calls updateData or updateLevelData when server replies arrive. Tapping a department icon
 * shows only that department's panel, and tapping the view itself hides every panel. The panel
 * buttons open upgrade or enter windows as child windows of the game stage. The donate icon
 * animates while the model reports donations remaining.
 */
package com.pelmebex.sanguo.view.PrivyCouncil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;
import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.PageCard;

import java.util.ArrayList;

public class PrivyCouncilView extends GameViewBase<IPrivyCouncil> implements IPrivyCouncil{
	
	private ImageView help,close,privy_yaoguan,//摇光--0
	privy_kaiyang,//开阳--1
	privy_tianji,//天机--3
	privy_tianxuan,//天旋--4
	privy_tianquang,//天权--5
	privy_tianshu,//天枢--6
	privy_yuheng,//玉衡-2
	privy_juanxiang;

	
	private LinearLayout privy_yaoguanbu_ll, privy_tianquang_ll,    
	privy_tianshu_ll,     
	privy_yuheng_ll,      
	privy_tianji_ll,      
	privy_tianxuan_ll,    
	privy_kaiyang_ll;
	
	private Button privy_yaoguanbu_updata_bt, 	privy_kaiyang_updata_bt , 	privy_tianji_updata_bt , 	privy_tianquang_updata_bt , 	privy_tianshu_updata_bt , 	privy_yuheng_updata_bt , 	privy_tianxuan_updata_bt ;
	
	private	Button privy_yaoguanbu_enter_bt, 	privy_kaiyang_enter_bt , 	privy_tianji_enter_bt , 	privy_tianquang_enter_bt , 	privy_tianshu_enter_bt , 	privy_yuheng_enter_bt , 	privy_tianxuan_enter_bt ;
	
	/**
	 * Level labels per department. This list and the four below share one department numbering,
	 * which is also the tag passed to click handlers and the index into the model's departments
	 * array.
	 */
	private ArrayList<TextView>    tv_array      =  new  ArrayList<TextView>(); 
	
	private ArrayList<LinearLayout> ll_array = new  ArrayList<LinearLayout>();
	
	private ArrayList<Button> bt_updata_array   =  new  ArrayList<Button>(); 
	private  ArrayList<Button> bt_enter_array = new  ArrayList<Button>(); 
	
	/**
	 * Department icons. Their click listeners are only set in updateData, so tapping an icon does
	 * nothing until the first council reply arrives.
	 */
	private	ArrayList<ImageView> rl_array = new  ArrayList<ImageView>();
		
	private TextView    privy_yaoguan_level0,	privy_kaiyang_level1 ,	privy_yuheng_level2 ,	privy_tianji_level3 ,	privy_tianxuan_level4 ,	privy_tianquang_level5 ,	privy_tianshu_level6 ;
	
	
	
	/**
	 * Pulled from the donate icon's background in initView; updateData starts or stops it.
	 */
	private AnimationDrawable drawable = null;
	/**
	 * Keeps the last council model given to updateData.
	 */
	private ProvyCouncilModel provyCouncilModel=null;
	
	public PrivyCouncilView(Context context) {
		super(context);
	}

	public PrivyCouncilView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivyCouncilView(Context context, AttributeSet attrs, int defStyle) {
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
		// initView runs before the controller is created, so the lists and the animation exist by
		// the time the controller delivers data.
		initView();
		setController(new PrivyCouncilController(this));
	}
	
	/**
	 * Every id looked up here must exist in the inflated layout; a missing one leaves a null
	 * field, and the first call on it throws.
	 */
	private void initView(){
		
		help = (ImageView) findViewById(R.id.privy_help); 
		close = (ImageView) findViewById(R.id.privy_close); 
		
		privy_yaoguan_level0 = (TextView) findViewById(R.id.privy_yaoguan_level); 
		privy_yaoguanbu_ll = (LinearLayout) findViewById(R.id.privy_yaoguanbu_ll); 
		privy_yaoguanbu_updata_bt = (Button) findViewById(R.id.privy_yaoguanbu_updata_bt); 
		privy_yaoguanbu_enter_bt = (Button) findViewById(R.id.privy_yaoguanbu_enter_bt); 
		
		
		privy_kaiyang_level1 = (TextView) findViewById(R.id.privy_kaiyang_level); 
		privy_kaiyang_ll = (LinearLayout) findViewById(R.id.privy_kaiyang_ll); 
		privy_kaiyang_updata_bt = (Button) findViewById(R.id.privy_kaiyang_updata_bt); 
		privy_kaiyang_enter_bt = (Button) findViewById(R.id.privy_kaiyang_enter_bt); 
			
		
		privy_yuheng_level2 = (TextView) findViewById(R.id.privy_yuheng_level); 
		privy_yuheng_ll = (LinearLayout) findViewById(R.id.privy_yuheng_ll); 
		privy_yuheng_updata_bt = (Button) findViewById(R.id.privy_yuheng_updata_bt); 
		privy_yuheng_enter_bt = (Button) findViewById(R.id.privy_yuheng_enter_bt); 
		
		
		privy_tianji_level3 = (TextView) findViewById(R.id.privy_tianji_level); 
		privy_tianji_ll = (LinearLayout) findViewById(R.id.privy_tianji_ll); 
		privy_tianji_updata_bt = (Button) findViewById(R.id.privy_tianji_updata_bt); 
		privy_tianji_enter_bt = (Button) findViewById(R.id.privy_tianji_enter_bt); 
		
		
		privy_tianxuan_level4 = (TextView) findViewById(R.id.privy_tianxuan_level); 
		privy_tianxuan_ll = (LinearLayout) findViewById(R.id.privy_tianxuan_ll); 
		privy_tianxuan_updata_bt = (Button) findViewById(R.id.privy_tianxuan_updata_bt); 
		privy_tianxuan_enter_bt = (Button) findViewById(R.id.privy_tianxuan_enter_bt); 
		
		
		privy_tianquang_level5 = (TextView) findViewById(R.id.privy_tianquang_level); 
		privy_tianquang_ll = (LinearLayout) findViewById(R.id.privy_tianquang_ll); 
		privy_tianquang_updata_bt = (Button) findViewById(R.id.privy_tianquang_updata_bt); 
		privy_tianquang_enter_bt = (Button) findViewById(R.id.privy_tianquang_enter_bt); 
		
		
		privy_tianshu_level6 = (TextView) findViewById(R.id.privy_tianshu_level); 
		privy_tianshu_ll = (LinearLayout) findViewById(R.id.privy_tianshu_ll); 
		privy_tianshu_updata_bt = (Button) findViewById(R.id.privy_tianshu_updata_bt); 
		privy_tianshu_enter_bt = (Button) findViewById(R.id.privy_tianshu_enter_bt); 
		
		privy_juanxiang = (ImageView) findViewById(R.id.privy_juanxiang); 
		// The background is set from the animation resource first, so getBackground returns it and
		// the AnimationDrawable cast below holds.
		privy_juanxiang.setBackgroundResource(R.drawable.privycouncil_donate_anim);
		drawable= (AnimationDrawable) privy_juanxiang.getBackground();
		
		// Opens a one-tab PageCard on the donate layout as a child window; the card is selected by
		// the same id 1 it was added with.
		privy_juanxiang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				PageCard privy_donate_card = new PageCard(GameMain.getInstance().getActivity());
				privy_donate_card.addCard("捐献处", R.layout.privycouncil_donate_view,1);
				privy_donate_card.setPageCardType(1);
				privy_donate_card.selectCard(1);
				GameMain.getInstance().getGameStage().setChildWindow(privy_donate_card, true);
				
			}
		});
		help.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putInt("type", 24);
				// Help is requested through the main thread with a Bundle whose type is 24; the
				// upgrade panel's help button uses 25 instead.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900,bundle));
			}
		});
		// A tap anywhere on this view that no child consumes hides all seven department panels.
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setButtonVis();
			}
		});
		privy_yaoguan = (ImageView) findViewById(R.id.privy_yaoguan); 
		
		privy_kaiyang = (ImageView) findViewById(R.id.privy_kaiyang); 
		
		privy_tianji = (ImageView) findViewById(R.id.privy_tianji); 
		
		privy_tianxuan = (ImageView) findViewById(R.id.privy_tianxuan); 
		
		privy_tianquang = (ImageView) findViewById(R.id.privy_tianquang); 
		
		privy_tianshu = (ImageView) findViewById(R.id.privy_tianshu); 
		
		privy_yuheng = (ImageView) findViewById(R.id.privy_yuheng); 
		
		
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clearing the main window closes this screen.
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
				
			}
		});
		
		// Cleared first so that a repeated initView call does not append duplicates and push
		// indexes past 6.
		tv_array.clear();
		rl_array.clear();
		ll_array.clear();
		bt_updata_array.clear();
		bt_enter_array.clear();
		
		// all lists are indexed by department: 0 yaoguan, 1 kaiyang, 2 yuheng, 3 tianji, 4 tianxuan, 5 tianquan, 6 tianshu
		tv_array.add(privy_yaoguan_level0);
		tv_array.add(privy_kaiyang_level1);
		tv_array.add(privy_yuheng_level2);
		tv_array.add(privy_tianji_level3);
		tv_array.add(privy_tianxuan_level4);
		tv_array.add(privy_tianquang_level5);
		tv_array.add(privy_tianshu_level6);
		
		rl_array.add(privy_yaoguan);
		rl_array.add(privy_kaiyang);
		rl_array.add(privy_yuheng);
		rl_array.add(privy_tianji);
		rl_array.add(privy_tianxuan);
		rl_array.add(privy_tianquang);
		rl_array.add(privy_tianshu);
		
		ll_array.add(privy_yaoguanbu_ll);
		ll_array.add(privy_kaiyang_ll);
		ll_array.add(privy_yuheng_ll);
		ll_array.add(privy_tianji_ll);
		ll_array.add(privy_tianxuan_ll);
		ll_array.add(privy_tianquang_ll);
		ll_array.add(privy_tianshu_ll);	
		
		bt_updata_array.add(privy_yaoguanbu_updata_bt);
		bt_updata_array.add(privy_kaiyang_updata_bt);
		bt_updata_array.add(privy_yuheng_updata_bt);
		bt_updata_array.add(privy_tianji_updata_bt);
		bt_updata_array.add(privy_tianxuan_updata_bt);
		bt_updata_array.add(privy_tianquang_updata_bt);
		bt_updata_array.add(privy_tianshu_updata_bt);
		
		bt_enter_array.add(privy_yaoguanbu_enter_bt);
		bt_enter_array.add(privy_kaiyang_enter_bt);
		bt_enter_array.add(privy_yuheng_enter_bt);
		bt_enter_array.add(privy_tianji_enter_bt);
		bt_enter_array.add(privy_tianxuan_enter_bt);
		bt_enter_array.add(privy_tianquang_enter_bt);
		bt_enter_array.add(privy_tianshu_enter_bt);
		
		// Each listener captures its own final copy of i, so button i opens department i. For
		// example, the third upgrade button passes 2, the yuheng slot.
		for (int i = 0; i < bt_updata_array.size(); i++) {
			final int tag = i;
			
			bt_updata_array.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					addUpdataView(tag);
					
				}
			});
		}
		

		for (int i = 0; i < bt_enter_array.size(); i++) {
			final int tag = i;
			
			bt_enter_array.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					addEnterView(tag);
					
				}
			});
		}
		
	}
	private void addEnterView(int tag){
		
		// The chosen department goes into the static PrivyHelp.positon before the card is built,
		// because the card itself is never given the tag.
		PrivyHelp.positon = tag;
		PageCard privy_enter_card = new PageCard(GameMain.getInstance().getActivity());
		privy_enter_card.addCard("枢密院", R.layout.privycouncil_enter_view,1);
		privy_enter_card.setPageCardType(1);
		privy_enter_card.selectCard(1);
		GameMain.getInstance().getGameStage().setChildWindow(privy_enter_card, true);
	}
	private void addUpdataView(int tag){
		
		// The root of privycouncil_updata_panel must be a PrivyUpdataView, or this cast throws
		// ClassCastException.
		PrivyUpdataView _privyUpdataView =(PrivyUpdataView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.privycouncil_updata_panel, null);
		_privyUpdataView.setDeparmentId(tag);
		// The panel's close button clears the child window, and its help button sends help type 25
		// to the main thread.
		FunctionPanel functionPanel = new FunctionPanel(getContext(), 2);
		functionPanel.addContentView(_privyUpdataView);
		functionPanel.setHelpGone();
		functionPanel.setCloseBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				
			}
		});
		functionPanel.setHelpBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putInt("type", 25);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900,bundle));
							
			}
		});
					
		GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);
	}

	@Override
	public void updateData(ProvyCouncilModel model) {
		
		provyCouncilModel = model;
		
		// The model must hold at least seven departments, in the same order as tv_array, or
		// getDepartments()[i] throws.
		for (int i = 0; i < 7; i++) {

			TextView item = tv_array.get(i);
	
			// For a department with level 3 and getGn 2, %1$s becomes 3 and %2$s becomes 2.
			item.setText(String.format("%1$s级 武将%2$s", model.getDepartments()[i].getLevel(),model.getDepartments()[i].getGn()));
		}
		for (int i = 0; i < 7; i++) {
			final int tag = i;
			// Listeners are set again on every update, each replacing the previous one rather than
			// stacking.
			rl_array.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					setButtonVisiable(tag);
					
				}
			});
		}
		
		
		// The animation runs while donations remain; at zero or below it is stopped, and stop is
		// only called if it is running.
		if(model.getRemainDonateTims()>0){
		drawable.start();
		}else if(drawable.isRunning()){
			drawable.stop();
		}
	}

	@Override
	public void updateLevelData(ProvyDepartmentModel model) {
		
		// Uses the same format as updateData, but the second number comes from getGeneral_num. It
		// also needs seven departments, and it leaves the icon listeners and the animation
		// unchanged.
		for (int i = 0; i < 7; i++) {

			TextView item = tv_array.get(i);
		
			item.setText(String.format("%1$s级 武将%2$s", model.getDepartments()[i].getLevel(),model.getDepartments()[i].getGeneral_num()));
		}

		
	}

	public void setButtonVisiable(int tag)
	{
		Log.i("privyView", "tag:"+tag);
		// Shows only the tapped department's panel and sets the others to INVISIBLE, which keeps
		// their layout space. For tag 4 only the tianxuan panel shows; a tag outside 0 to 6 hides
		// all seven.
		for (int i = 0; i < 7; i++) {
			if(tag==i)
				ll_array.get(i).setVisibility(View.VISIBLE);
		else
				ll_array.get(i).setVisibility(View.INVISIBLE);
	}}
	
	public void setButtonVis(){
		
		for (int i = 0; i < 7; i++) {
			
			// Uses INVISIBLE like setButtonVisiable, so hiding the panels does not shift the
			// layout.
			ll_array.get(i).setVisibility(View.INVISIBLE);
		}
		
	}

		
	/**
	 * Maps department numbers 0 to 6 to display names in the same order as the lists; any other
	 * number returns the initial empty string.
	 */
	public String getDeparmentName(int tag)
	{
		String name="";
		
		switch(tag){
		
		case 0:
			name="摇光部";
			break;
		case 1:
			name="开阳部";
			break;
		case 2:
			name="玉衡部";
			break;
		case 3:
			name="天机部";
			break;
		case 4:
			name="天旋部";
			break;
		case 5:
			name="天权部";
			break;
		case 6:
			name="天枢部";
			break;
		
		}	
		return name;
	}
}
