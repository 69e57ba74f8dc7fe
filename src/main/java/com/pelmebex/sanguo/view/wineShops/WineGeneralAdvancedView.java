/*
 * Runs the wine-shop screen where a general is advanced into another general. It shows a list of
 * eligible generals, a panel with the selected general's stats, and a second panel with the
 * advanced form's stats, coloured green where they change. After inflation, showGenList is built
 * from the general model and the evolution id table, handed to MyAdapter, and the first entry is
 * shown. Selecting an entry through setSelcetPostion updates the static adapostion and both
 * panels, and caches that entry's wine cost and required game step in EVexpend and ganePro. The
 * advance button checks those against the wine counts supplied by setData before sending the
 * advance request.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.WineGenEvolutionData;
import com.pelmebex.sanguo.model.general.WineGenEvolutionListIdRawMgr;
import com.pelmebex.sanguo.model.general.WineGenEvolutionRawMgr;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.wineShop.wineShopModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierChangeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierChangeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * All state is per instance except adapostion, which is static and shared by every instance.
 */
public class WineGeneralAdvancedView extends GameViewBase<IWineGeneralAdvanced> implements IWineGeneralAdvanced{	
	private ListView winegen_lv = null;//武将列表
	private TextView winegenup_condition_tv = null;//进阶条件
	private TextView winegenup_expend_tv = null;//进阶消耗
	private Button winegenup_bt = null;//进阶按钮
	
	/**
	 * Info layout that setGenInfo shows and hides together with the two tips panels below,
	 * depending on whether any general is eligible.
	 */
	private View wine_general_info_layout = null;
	
	/**
	 * Both tips panels follow the same visibility rule as wine_general_info_layout: all hidden
	 * when showGenList is empty, all shown otherwise.
	 */
	private RelativeLayout general_tips_RL01 = null;
	private RelativeLayout general_tips_RL02 = null;
	
	//武将tips-master_geninfo
	private TextView winegeninfo_up_tv = null;//进
	private TextView winegeninfo_down_tv = null;//阶

	/**
	 * Fields from here down to the counterattack label make up the panel for the selected general,
	 * filled from its raw data by setGenInfo.
	 */
	private ImageView winefeninfo_generalPhoto = null;//武将头像
	private TextView winegeninfo_generalName = null;//武将名称
	private TextView winegeninfo_general_troops = null;//初始兵力
	private TextView winegeninfo_general_army_age = null;//兵力成长
	private TextView winegeninfo_general_army = null;//兵种
	private TextView winegeninfo_general_army_describe = null;//兵种描述
	private TextView winegeninfo_general_attack_score = null;//攻击系数
	private TextView winegeninfo_general_normalDefense_score = null;//普防系数
	private TextView winegeninfo_general_warDefense_score = null;//战防系数
	private TextView winegeninfo_general_policyDefense_score = null;//策防系数
	private TextView winegeninfo_general_war = null;//战法
	private TextView winegeninfo_general_war_describe = null;//战法描述
	private TextView winegeninfo_general_attributeOne = null;//统属性
	private TextView winegeninfo_general_attributeTwo = null;//勇属性
	private TextView winegeninfo_general_attributeThree = null;//智属性
	private TextView winegeninfo_general_normalAttack = null;//普攻
	private TextView winegeninfo_general_normalDefense = null;//普防
	private TextView winegeninfo_general_warAttack = null;//战攻
	private TextView winegeninfo_general_warAttackDefense = null;//战防
	private TextView winegeninfo_general_policyAttack = null;//策攻
	private TextView winegeninfo_general_policyDefense = null;//策防
	
	private TextView winegeninfo_general_dodge = null;//闪避
	private TextView winegeninfo_general_withstand = null;//抵挡
	private TextView winegeninfo_general_Dritical = null;//暴击
	private TextView winegeninfo_general_counterattack = null;//反击
	
	//武将tips-unmaster_geninfo
	private ImageView winefeninfo_generalPhoto2 = null;//武将头像
	/**
	 * Fields of the second panel, filled by setEvolutionGenInfo with the advanced general's
	 * values; the numeric labels turn green where a value differs from the first panel.
	 */
	private TextView winegeninfo_generalName2 = null;//武将名称
	private TextView winegeninfo_general_troops2 = null;//初始兵力
	private TextView winegeninfo_general_army_age2 = null;//兵力成长
	private TextView winegeninfo_general_army2 = null;//兵种
	private TextView winegeninfo_general_army_describe2 = null;//兵种描述
	private TextView winegeninfo_general_attack_score2 = null;//攻击系数
	private TextView winegeninfo_general_normalDefense_score2 = null;//普防系数
	private TextView winegeninfo_general_warDefense_score2 = null;//战防系数
	private TextView winegeninfo_general_policyDefense_score2 = null;//策防系数
	private TextView winegeninfo_general_war2 = null;//战法
	private TextView winegeninfo_general_war_describe2 = null;//战法描述
	private TextView winegeninfo_general_attributeOne2 = null;//统属性
	private TextView winegeninfo_general_attributeTwo2 = null;//勇属性
	private TextView winegeninfo_general_attributeThree2 = null;//智属性
	private TextView winegeninfo_general_normalAttack2 = null;//普攻
	private TextView winegeninfo_general_normalDefense2 = null;//普防
	private TextView winegeninfo_general_warAttack2 = null;//战攻
	private TextView winegeninfo_general_warAttackDefense2 = null;//战防
	private TextView winegeninfo_general_policyAttack2 = null;//策攻
	private TextView winegeninfo_general_policyDefense2 = null;//策防
	
	private TextView winegeninfo_general_dodge2 = null;//闪避
	private TextView winegeninfo_general_withstand2 = null;//抵挡
	private TextView winegeninfo_general_Dritical2 = null;//暴击
	private TextView winegeninfo_general_counterattack2 = null;//反击
	
	//adapter
	private MyAdapter adapter = null;
	
	/**
	 * Source for every list rebuild; it must be set before setNewData runs, which onFinishInflate
	 * ensures.
	 */
	GeneralModelData genModelData = null;
	/**
	 * Supplies head bitmaps, looked up by a raw record's head id for both panels.
	 */
	GeneralHeadImageMgr headImage = null;
	
	/**
	 * Generals currently active; replaced by the model's list on each rebuild, sorted by raw id,
	 * and searched by getGeneralByRawId.
	 */
	List<General> activeGenList = new ArrayList<General>();
	/**
	 * Working candidate list: recruitable raw ids with the active ones removed, sorted, then the
	 * active ids appended.
	 */
	List<Integer> allGenList = new ArrayList<Integer>();
	List<Integer> recruitedList = new ArrayList<Integer>();
	List<General> recruitedGenList = new ArrayList<General>();
	/**
	 * Raw ids shown in the list, in display order; list positions and adapostion are indexes into
	 * this list.
	 */
	List<Integer> showGenList = new ArrayList<Integer>();
	
	/**
	 * Never reassigned in this class, so every setGenInfo(postion) call made with this field shows
	 * entry 0.
	 */
	private int postion = 0;
	/**
	 * Index of the selected entry, read by the advance button; onFinishInflate and setUpadaNewData
	 * reset it to 0, and setSelcetPostion sets it.
	 */
	public static int adapostion = 0;
	/**
	 * Holds the player's wine counts, read through getWine_array; stays null until setData runs.
	 */
	private wineShopModel _WineShopModel = null;          //model层
	/**
	 * Set at the start of each button press, before any check, and read later by showToas to name
	 * the general gained.
	 */
	private int GenAdvance = -1;                   //武将进阶后的武将编号
	/**
	 * Three wine counts at indexes 0, 1 and 2, matching the three wine names in the texts, for the
	 * entry last shown by setEvolutionGenInfo.
	 */
	private int[] EVexpend = null;                   //进阶消耗
	/**
	 * Game step the player must have reached, cached by setEvolutionGenInfo and compared with the
	 * player's current step when advancing.
	 */
	private int ganePro;
	
	/**
	 * The three standard view constructors only pass through; child views exist only after
	 * inflation, so all setup happens in onFinishInflate.
	 */
	public WineGeneralAdvancedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WineGeneralAdvancedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WineGeneralAdvancedView(Context context) {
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
	
	/**
	 * Order matters here: initView binds the fields, genModelData must be set before setNewData
	 * reads it, the lists must exist before the adapter receives them, and setGenInfo fills both
	 * panels and caches EVexpend and ganePro, which the button relies on.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		genModelData = GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		headImage = GeneralHeadImageMgr.getInstance();
	
		// Reset because adapostion is static and may still hold an index left by an earlier
		// instance of this view.
		adapostion = 0;
		// Only rebuilds the lists; the adapter does not exist yet, so setUpadaNewData, which uses
		// it, cannot run here.
		setNewData(-1);
		adapter = new MyAdapter(GameMain.getInstance().getActivity());
		adapter.setAdapterData(showGenList, activeGenList);
		winegen_lv.setAdapter(adapter);
		setGenInfo(postion);
		winegen_lv.setSelection(postion);
		
		// With no eligible general, setGenInfo has already hidden the panels, and the player is
		// also told nothing can advance.
		if(showGenList.size()<=0)
		{
			ToastMgr.getInstance().showToast("没有可进阶的武将");
		}
		
		//进阶点击事件
		winegenup_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure, in this order: target already recruitable,
				// selected general active, game step too low; the wine counts are compared only
				// after all three pass.
				if(showGenList.size()<=0)
				{
					ToastMgr.getInstance().showToast("没有可进阶的武将");
				}
				else
				{
					// The target of the selected entry is kept in GenAdvance so the success dialog
					// can name it later.
					GenAdvance = WineGenEvolutionRawMgr.getInstance().getData(showGenList.get(adapostion)).getTarget();
					if(GameModel.getInstance().getModelDataRoot().getGeneralModelData().getCanRecruitGeneralRawIdList().contains(GenAdvance))
					{
						ToastMgr.getInstance().showToast("已拥有该进阶武将！");
					}
					else if(getGeneralByRawId(showGenList.get(adapostion))!=null)
					{
						ToastMgr.getInstance().showToast("只能进阶未招募的武将");
					}
					else if( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < ganePro)
					{
						ToastMgr.getInstance().showToast("未满足征战进度条件");
					}
					else
					{
						// True means every wine count covers its cost; a single shortfall sets it
						// false. Example: owned {5,0,3} against cost {2,1,0} fails on the second
						// wine.
						boolean isToast = true;
						// Requires setData to have supplied the wine model and setGenInfo to have
						// filled EVexpend for the selected entry.
						if(_WineShopModel.getWine_array()[0]<EVexpend[0])
						{
							isToast = false;
						}
						if(_WineShopModel.getWine_array()[1]<EVexpend[1])
						{
							isToast = false;
						}
						if(_WineShopModel.getWine_array()[2]<EVexpend[2])
						{
							isToast = false;
						}
						if(!isToast)
						{
							// Lists only nonzero costs, each followed by a comma; a cost of
							// {2,0,1} yields 2青梅酒,1九酝春, in the failure message.
							String wineStr = "";
							if(0 != EVexpend[0])
							{
								wineStr = wineStr + EVexpend[0]+"青梅酒"+","; 
							}
							if(0 != EVexpend[1])
							{
								wineStr = wineStr + EVexpend[1]+"杜康酒"+",";
							}
							if(0 != EVexpend[2])
							{
								wineStr = wineStr + EVexpend[2]+"九酝春"+",";
							}
							MsgDialog _mMsgDialog = MsgDialog.getInstance();
							_mMsgDialog.setMessage(String.format("进阶需要消耗%1$s材料不足，进阶失败",wineStr));
							_mMsgDialog.setCancel(null);
							_mMsgDialog.show();
						}
						else
						{
							// Dialog and genId are final so the confirm listener below can use
							// them.
							final MsgDialog _mMsgDialog = MsgDialog.getInstance();
							final int genId = showGenList.get(adapostion);
							_mMsgDialog.setMessage(String.format("确定要进阶%1$s吗？\n需要消耗%2$s青梅酒，%3$s杜康酒，%4$s九酝春。",
									GeneralRawDataMgr.getInstance().getData(showGenList.get(adapostion)).getColorName(),
									EVexpend[0],EVexpend[1],EVexpend[2]));
							// The dialog closes right after the request is sent, without waiting
							// for a reply; the result comes back through other calls such as
							// showToas.
							_mMsgDialog.setConfirm("").setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Sends the general the dialog named, even if a data push
									// reset the selection while it was open.
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(837, genId), 10843);
									_mMsgDialog.close();
								}
							});
							_mMsgDialog.show();
						}
					}
				}
			}
		});
		
		//--创建controller--//
		WineGeneralAdvancedController _WineGeneralAdvancedController = new WineGeneralAdvancedController(this);
		// Created last, once the list, adapter and button are ready.
		setController(_WineGeneralAdvancedController);
	}
	
	/**
	 * Full refresh: rebuilds the lists as setNewData does, then passes them to the adapter,
	 * returns the selection to the first entry and redraws the panels. It needs the adapter
	 * created in onFinishInflate.
	 */
	public void setUpadaNewData(int index)
	{
		// Reset before rebuilding so the button never reads an index past the end of the new list.
		adapostion = 0;
		showGenList.clear();
		allGenList.clear();
		recruitedList.clear();
		allGenList = genModelData.getCanRecruitGeneralRawIdList();
		activeGenList = genModelData.getActiveGeneralList();
		recruitedList = genModelData.getRecruitedGeneralRawIdList();
		recruitedGenList = genModelData.getRecruitedGeneralList();
		int[] evolutionlistid = WineGenEvolutionListIdRawMgr.getInstance().getEvolutionGenListId();
		// Removes every active general's id from the candidates; removing through the iterator
		// avoids the ConcurrentModificationException a list removal would cause during iteration.
		for(int i=0;i<activeGenList.size();i++)
		{
			for(Iterator<Integer> iter = allGenList.iterator();iter.hasNext();)
			{
				if(activeGenList.get(i).getRawId() == iter.next())
				{
					iter.remove();
				}
			}
		}
	  	// Candidates that are not active come first in ascending order; active generals, sorted by
	  	// raw id, are appended after them.
	  	Collections.sort(allGenList, new Comparator<Integer>() {
	  		@Override
	  		public int compare(Integer lhs, Integer rhs) {    		    			
	  			return lhs.compareTo(rhs);
	  		}
	  	});
	  	
	  	Collections.sort(activeGenList, new Comparator<General>() {
	  		@Override
	  		public int compare(General lhs, General rhs) {    		    			
	  			return Integer.valueOf(lhs.getRawId()).compareTo(Integer.valueOf(rhs.getRawId()));
	  		}
	  	});

		for(int i=0;i<activeGenList.size();i++)
		{
			allGenList.add(activeGenList.get(i).getRawId());
		}
		
		// Keeps only ids found in the evolution id table, in the order built above. Example:
		// candidates [5,3,9], active [9] and table [3,9] give [3,5] after removal and sorting,
		// [3,5,9] after appending, and [3,9] shown. An id listed twice in the table is added
		// twice.
		for(int i=0;i<allGenList.size();i++)
		{
			for(int j=0;j<evolutionlistid.length;j++)
			{
				if(allGenList.get(i).equals(evolutionlistid[j]))
				{
					showGenList.add(allGenList.get(i));
				}
			}
		}
		// The adapter gets the current list objects, because the rebuild made the fields point at
		// the model's lists.
		adapter.setAdapterData(showGenList, activeGenList);
		adapter.notifyDataSetChanged();
		// postion is 0 here, which matches the adapostion reset above.
		setGenInfo(postion);
		winegen_lv.setSelection(adapostion);
	}
	
	/**
	 * Rebuild used before the adapter exists: the same filtering and ordering as setUpadaNewData,
	 * without touching the adapter, selection or panels.
	 */
	public void setNewData(int index)
	{
		showGenList.clear();
		allGenList.clear();
		recruitedList.clear();
		allGenList = genModelData.getCanRecruitGeneralRawIdList();
		activeGenList = genModelData.getActiveGeneralList();
		recruitedList = genModelData.getRecruitedGeneralRawIdList();
		recruitedGenList = genModelData.getRecruitedGeneralList();
		int[] evolutionlistid = WineGenEvolutionListIdRawMgr.getInstance().getEvolutionGenListId();
		// Same removal, sorting, appending and table filter as in setUpadaNewData, so both paths
		// produce the same order.
		for(int i=0;i<activeGenList.size();i++)
		{
			for(Iterator<Integer> iter = allGenList.iterator();iter.hasNext();)
			{
				if(activeGenList.get(i).getRawId() == iter.next())
				{
					iter.remove();
				}
			}
		}
	  	Collections.sort(allGenList, new Comparator<Integer>() {
	  		@Override
	  		public int compare(Integer lhs, Integer rhs) {    		    			
	  			return lhs.compareTo(rhs);
	  		}
	  	});
	  	
	  	Collections.sort(activeGenList, new Comparator<General>() {
	  		@Override
	  		public int compare(General lhs, General rhs) {    		    			
	  			return Integer.valueOf(lhs.getRawId()).compareTo(Integer.valueOf(rhs.getRawId()));
	  		}
	  	});

		for(int i=0;i<activeGenList.size();i++)
		{
			allGenList.add(activeGenList.get(i).getRawId());
		}
		
		for(int i=0;i<allGenList.size();i++)
		{
			for(int j=0;j<evolutionlistid.length;j++)
			{
				if(allGenList.get(i).equals(evolutionlistid[j]))
				{
					showGenList.add(allGenList.get(i));
				}
			}
		}		
	}
	
	//Listview监听
	public void setOnClickItim(AdapterView.OnItemClickListener listener)
	{
		// This view installs no item listener of its own; the caller supplies one, which is
		// expected to call setSelcetPostion.
		winegen_lv.setOnItemClickListener(listener);
	}
	
	//Listview定位
	public void setSelcetPostion(int postion)
	{
		// adapostion is updated before setGenInfo so the panels, the cached cost and the button
		// all refer to the same entry; notifyDataSetChanged then redraws the rows.
		winegen_lv.setSelection(postion);
		WineGeneralAdvancedView.adapostion = postion;
		setGenInfo(postion);
		adapter.notifyDataSetChanged();
	}
	
	//武将是否已经招募
	private General getGeneralByRawId(int Rid)
	{
		// Searches only the active generals; null means the raw id is not active, which the
		// advance button requires.
		General genModel= null;
		for(General gen:activeGenList)
		{
			if(gen.getRawId()==Rid)
			{
				genModel= gen;
				break;
			}
		}
		return genModel;
	}
	
	//设置武将的兵种系数
	public void setSoldierAbilityAttr(int attack, int wldefend, int zfdefend, int cldefend)
    {
		// Overwrites only the first panel's four ratio labels with values given by the caller;
		// setGenInfo writes the same labels from the selected general's soldier record.
		winegeninfo_general_attack_score.setText(String.format("攻击系数：%1$s", attack));//攻击系数
		winegeninfo_general_normalDefense_score.setText(String.format("普防系数：%1$s", wldefend));//普防系数
		winegeninfo_general_warDefense_score.setText(String.format("战防系数：%1$s", zfdefend));//战防系数
		winegeninfo_general_policyDefense_score.setText(String.format("策防系数：%1$s", cldefend));//策防系数
    }
	
	//接受Data层数据
	public void setData(wineShopModel _Data)
	{
		// The cost text appears whichever arrives first: here when EVexpend is already known, and
		// in setEvolutionGenInfo when the model is already set.
		_WineShopModel = _Data;
		if(EVexpend!=null)
		{
			winegenup_expend_tv.setText(String.format("进阶消耗:青梅酒%1$s   杜康酒%2$s   九酝春%3$s",EVexpend[0],EVexpend[1],EVexpend[2]));
		}
	}

	public void showToas()
	{
		// Success dialog naming the general in GenAdvance, so it must follow a button press.
		// Confirming posts message -703 to the main thread and closes the dialog.
		final MsgDialog msgDialog=MsgDialog.getInstance();
		msgDialog.setMessage(String.format("进阶成功！获得武将%1$s，是否前去招募界面？",Html.fromHtml(GeneralRawDataMgr.getInstance().getData(GenAdvance).getColorName())));
		msgDialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-703));
				msgDialog.close();
			}
		});
		msgDialog.show();
	}
	
	private void setGenInfo(int postion)
	{
		// An empty list hides all three panels and leaves EVexpend and ganePro unchanged.
		if(showGenList.size()<=0)
		{
			general_tips_RL01.setVisibility(View.GONE);
			wine_general_info_layout.setVisibility(View.GONE);
			general_tips_RL02.setVisibility(View.GONE);
		}
		else
		{
			general_tips_RL01.setVisibility(View.VISIBLE);
			wine_general_info_layout.setVisibility(View.VISIBLE);
			general_tips_RL02.setVisibility(View.VISIBLE);
			// postion must be a valid index into showGenList.
			int genId = showGenList.get(postion);
			GeneralRaw generalraw = GeneralRawDataMgr.getInstance().getData(genId);
			winefeninfo_generalPhoto.setImageBitmap(headImage.getData(generalraw.getHeadId()));//武将头像
			winegeninfo_generalName.setText(Html.fromHtml(generalraw.getColorName()));//武将名称
			// Shown troops are the raw initial count plus growth, for example 1000 and 50 display
			// as 1050; the second panel compares the same sum.
			winegeninfo_general_troops.setText(String.format("初始兵力：%1$s", generalraw.getInitalSoliderNum()+generalraw.getGrowth()));//初始兵力
			winegeninfo_general_army_age.setText(String.format("兵力成长：%1$s", generalraw.getGrowth()));//兵力成长
			winegeninfo_general_army.setText(String.format("兵种：%1$s", generalraw.getSoldierRaw().getName()));//兵种
			winegeninfo_general_army_describe.setText(String.format("兵种：%1$s", generalraw.getSoldierRaw().getDescription()));//兵种描述
			winegeninfo_general_war.setText(String.format("战法：%1$s", generalraw.getSkillName()));//战法
			// A general without a skill record gets an empty skill description.
			winegeninfo_general_war_describe.setText(generalraw.getSkillRaw()==null?"":generalraw.getSkillRaw().getDescription());//战法描述
			winegeninfo_general_attributeOne.setText(String.format("统%1$s",String.valueOf(generalraw.getLeadership())));//统属性
			winegeninfo_general_attributeTwo.setText(String.format("勇%1$s",String.valueOf(generalraw.getCourage())));//勇属性
			winegeninfo_general_attributeThree.setText(String.format("智%1$s",String.valueOf(generalraw.getIntelligence())));//智属性
			winegeninfo_general_dodge.setText(String.format("闪避：%1$s",getPercent(generalraw.getDodge())));//闪避
			winegeninfo_general_withstand.setText(String.format("抵挡：%1$s",getPercent(generalraw.getWithstand())));//抵挡
			winegeninfo_general_Dritical.setText(String.format("暴击：%1$s",getPercent(generalraw.getCritical())));//暴击
			winegeninfo_general_counterattack.setText(String.format("反击：%1$s",getPercent(generalraw.getCounterattack())));//反击
			
			//兵种系数
			SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr.getInstance().getData(generalraw.getSoldierId());
			winegeninfo_general_attack_score.setText(String.format("攻击系数：%1$s", soldierChangeRaw.getAttack()));//攻击系数
			winegeninfo_general_normalDefense_score.setText(String.format("普防系数：%1$s", soldierChangeRaw.getWldefend()));//普防系数
			winegeninfo_general_warDefense_score.setText(String.format("战防系数：%1$s", soldierChangeRaw.getZfdefend()));//战防系数
			winegeninfo_general_policyDefense_score.setText(String.format("策防系数：%1$s", soldierChangeRaw.getCldefend()));//策防系数
			
			//基础属性
			winegeninfo_general_normalAttack.setText(String.format("普攻：%1$s",generalraw.getBasic_0()));//普攻
			winegeninfo_general_normalDefense.setText(String.format("普防：%1$s",generalraw.getBasic_1()));//普防
			winegeninfo_general_warAttack.setText(String.format("战攻：%1$s",generalraw.getBasic_2()));//战攻
			winegeninfo_general_warAttackDefense.setText(String.format("战防：%1$s",generalraw.getBasic_3()));//战防
			winegeninfo_general_policyAttack.setText(String.format("策攻：%1$s",generalraw.getBasic_4()));//策攻
			winegeninfo_general_policyDefense.setText(String.format("策防：%1$s",generalraw.getBasic_5()));//策防
			
			// Fills the second panel and caches the wine cost and required step for this entry.
			setEvolutionGenInfo(genId, generalraw, soldierChangeRaw);
		}
	}
	
	//数值有变化时用高亮格式显示
	private Spanned getText(String defaultFormat,String upgradeFormat,int default_gen,int upgrade_gen)
	{
		// Always shows the upgraded value; the green format is chosen only when it differs from
		// the base. Example: base 80 and upgraded 95 give the font-tagged 95; base 80 and upgraded
		// 80 give plain 80.
		if(upgrade_gen != default_gen)
		{
			return Html.fromHtml(String.format(upgradeFormat, upgrade_gen));
		}
		else
		{
			return Html.fromHtml(String.format(defaultFormat, upgrade_gen));
		}
	}
	
	private Spanned getTextFl(String defaultFormat,String upgradeFormat,float default_gen,float upgrade_gen)
	{
		// Same rule for rates: compared as exact floats and printed through getPercent.
		if(upgrade_gen != default_gen)
		{
			return Html.fromHtml(String.format(upgradeFormat, getPercent(upgrade_gen)));
		}
		else
		{
			return Html.fromHtml(String.format(defaultFormat, getPercent(upgrade_gen)));
		}
	}
	
	private Spanned getTextStr(String defaultFormat,String upgradeFormat,String default_gen,String upgrade_gen)
	{
		if(upgrade_gen.equals("无"))
		{
			return Html.fromHtml(String.format(defaultFormat, "无"));
		}
		else if(default_gen.equals("无"))
		{
			return Html.fromHtml(String.format(upgradeFormat,upgrade_gen));
		}
		else if(Integer.valueOf(default_gen).intValue()!=Integer.valueOf(upgrade_gen).intValue())
		{
			return Html.fromHtml(String.format(upgradeFormat,upgrade_gen));
		}
		else
		{
			return Html.fromHtml(String.format(defaultFormat,upgrade_gen));
		}
	}
	
	private void setEvolutionGenInfo(int genId,GeneralRaw generalraw,SoldierChangeRaw soldierChangeRaw)
	{
		// Looks up the evolution record of the base raw id. Its target is the advanced general,
		// its wine array is the cost, and its gs value is the required game step.
		WineGenEvolutionData _WineGenEvolutionData = WineGenEvolutionRawMgr.getInstance().getData(genId);
		int EVgenId = _WineGenEvolutionData.getTarget();
		EVexpend = _WineGenEvolutionData.getWine();
		ganePro = _WineGenEvolutionData.getGs();
		GeneralRaw generalrawEV = GeneralRawDataMgr.getInstance().getData(EVgenId);

		winefeninfo_generalPhoto2.setImageBitmap(headImage.getData(generalrawEV.getHeadId()));//武将头像
		winegeninfo_generalName2.setText(Html.fromHtml(generalrawEV.getColorName()));//武将名称
		// Each numeric line compares the base general with the advanced one through getText, so
		// only changed values turn green.
		winegeninfo_general_troops2.setText(getText("初始兵力：%1$s", "初始兵力：<font color='#60b83a'>%1$s</font>", generalraw.getInitalSoliderNum()+generalraw.getGrowth(), generalrawEV.getInitalSoliderNum()+generalrawEV.getGrowth()));//初始兵力
		winegeninfo_general_army_age2.setText(getText("兵力成长：%1$s", "兵力成长：<font color='#60b83a'>%1$s</font>", generalraw.getGrowth(), generalrawEV.getGrowth()));//兵力成长
		// Soldier type, skill and their descriptions are shown without any comparison.
		winegeninfo_general_army2.setText(String.format("兵种：%1$s", generalrawEV.getSoldierRaw().getName()));//兵种
		winegeninfo_general_army_describe2.setText(String.format("兵种：%1$s", generalrawEV.getSoldierRaw().getDescription()));//兵种描述
		winegeninfo_general_war2.setText(String.format("战法：%1$s", generalrawEV.getSkillName()));//战法
		winegeninfo_general_war_describe2.setText(generalrawEV.getSkillRaw()==null?"":generalrawEV.getSkillRaw().getDescription());//战法描述
		winegeninfo_general_attributeOne2.setText(getText("统%1$s", "统<font color='#60b83a'>%1$s</font>", generalraw.getLeadership(), generalrawEV.getLeadership()));//统属性
		winegeninfo_general_attributeTwo2.setText(getText("勇%1$s", "勇<font color='#60b83a'>%1$s</font>", generalraw.getCourage(), generalrawEV.getCourage()));//勇属性
		winegeninfo_general_attributeThree2.setText(getText("智%1$s", "智<font color='#60b83a'>%1$s</font>", generalraw.getIntelligence(), generalrawEV.getIntelligence()));//智属性
		winegeninfo_general_dodge2.setText(getTextFl("闪避：%1$s", "闪避：<font color='#60b83a'>%1$s</font>", generalraw.getDodge(), generalrawEV.getDodge()));//闪避
		winegeninfo_general_withstand2.setText(getTextFl("抵挡：%1$s", "抵挡：<font color='#60b83a'>%1$s</font>", generalraw.getWithstand(), generalrawEV.getWithstand()));//抵挡
		winegeninfo_general_Dritical2.setText(getTextFl("暴击：%1$s", "暴击：<font color='#60b83a'>%1$s</font>", generalraw.getCritical(), generalrawEV.getCritical()));//暴击
		winegeninfo_general_counterattack2.setText(getTextFl("反击：%1$s", "反击：<font color='#60b83a'>%1$s</font>", generalraw.getCounterattack(), generalrawEV.getCounterattack()));//反击
		
		//兵种系数
		SoldierChangeRaw soldierChangeRawEV = SoldierChangeRawDataMgr.getInstance().getData(generalrawEV.getSoldierId());
		// Ratios compare the soldier record passed in from setGenInfo for the base general with
		// the advanced general's soldier record.
		winegeninfo_general_attack_score2.setText(getText("攻击系数：%1$s", "攻击系数：<font color='#60b83a'>%1$s</font>", soldierChangeRaw.getAttack(), soldierChangeRawEV.getAttack()));//攻击系数
		winegeninfo_general_normalDefense_score2.setText(getText("普防系数：%1$s", "普防系数：<font color='#60b83a'>%1$s</font>", soldierChangeRaw.getWldefend(), soldierChangeRawEV.getWldefend()));//普防系数
		winegeninfo_general_warDefense_score2.setText(getText("战防系数：%1$s", "战防系数：<font color='#60b83a'>%1$s</font>", soldierChangeRaw.getZfdefend(), soldierChangeRawEV.getZfdefend()));//战防系数
		winegeninfo_general_policyDefense_score2.setText(getText("策防系数：%1$s", "策防系数：<font color='#60b83a'>%1$s</font>", soldierChangeRaw.getCldefend(), soldierChangeRawEV.getCldefend()));//策防系数
		
		//基础属性
		winegeninfo_general_normalAttack2.setText(getText("普攻：%1$s", "普攻：<font color='#60b83a'>%1$s</font>", generalraw.getBasic_0(), generalrawEV.getBasic_0()));//普攻
		winegeninfo_general_normalDefense2.setText(getText("普防：%1$s", "普防：<font color='#60b83a'>%1$s</font>", generalraw.getBasic_1(), generalrawEV.getBasic_1()));//普防
		winegeninfo_general_warAttack2.setText(getText("战攻：%1$s", "战攻：<font color='#60b83a'>%1$s</font>", generalraw.getBasic_2(), generalrawEV.getBasic_2()));//战攻
		winegeninfo_general_warAttackDefense2.setText(getText("战防：%1$s", "战防：<font color='#60b83a'>%1$s</font>", generalraw.getBasic_3(), generalrawEV.getBasic_3()));//战防
		winegeninfo_general_policyAttack2.setText(getText("策攻：%1$s", "策攻：<font color='#60b83a'>%1$s</font>", generalraw.getBasic_4(), generalrawEV.getBasic_4()));//策攻
		winegeninfo_general_policyDefense2.setText(getText("策防：%1$s", "策防：<font color='#60b83a'>%1$s</font>", generalraw.getBasic_5(), generalrawEV.getBasic_5()));//策防
		
		// The cost text waits for the wine model; if the model is not set yet, setData writes the
		// text later.
		if(_WineShopModel!=null)
		{
			winegenup_expend_tv.setText(String.format("进阶消耗:青梅酒%1$s   杜康酒%2$s   九酝春%3$s",EVexpend[0],EVexpend[1],EVexpend[2]));
		}
		// The condition text names the map for the required step, taken from GameStepDefine.
		winegenup_condition_tv.setText(String.format("进阶条件：武将未招募、%1$s",GameStepDefine.getCompletedMapName(ganePro)));
	}
	
	/**
	 * 概述：获取百分比
	 * 
	 * @param num
	 * @return String
	 */
	public final String getPercent(float num)
	{
		// The pattern multiplies by 100 and keeps up to two fraction digits. Long float strings
		// are cut to six characters first: 0.12345f prints as 0.12345, is cut to 0.1234, and gives
		// 12.34%; 0.05f is short and gives 5%.
		DecimalFormat df = new DecimalFormat("##.##%");
		String numStr = String.valueOf(num);
		int len = numStr.length();
		if(len >= 6)
		{
			BigDecimal bd2 = new BigDecimal(numStr.substring(0, 6));
			return df.format(bd2);
		}
		else
		{
			return df.format(num);
		}
	}
	
	/**
	 * Binds every child view by id and must run before any other method touches these fields; the
	 * two single-character labels get their fixed text here.
	 */
	private void initView()
	{
		winegen_lv = (ListView) findViewById(R.id.winegen_lv);//武将列表
		winegenup_condition_tv = (TextView) findViewById(R.id.winegenup_condition_tv);
		winegenup_expend_tv = (TextView) findViewById(R.id.winegenup_expend_tv);
		winegenup_bt = (Button) findViewById(R.id.winegenup_bt);
		
		wine_general_info_layout = (RelativeLayout) findViewById(R.id.wine_general_info_layout);
		general_tips_RL01 = (RelativeLayout) findViewById(R.id.general_tips_RL01);
		general_tips_RL02 = (RelativeLayout) findViewById(R.id.general_tips_RL02);
		winegeninfo_up_tv = (TextView) findViewById(R.id.winegeninfo_up_tv);
		winegeninfo_down_tv = (TextView) findViewById(R.id.winegeninfo_down_tv);
		winegeninfo_up_tv.setText("进");
		winegeninfo_down_tv.setText("阶");
		winefeninfo_generalPhoto = (ImageView) findViewById(R.id.winefeninfo_generalPhoto);
		winegeninfo_generalName = (TextView) findViewById(R.id.winegeninfo_generalName);
		winegeninfo_general_troops = (TextView) findViewById(R.id.winegeninfo_general_troops);
		winegeninfo_general_army_age = (TextView) findViewById(R.id.winegeninfo_general_army_age);
		winegeninfo_general_army = (TextView) findViewById(R.id.winegeninfo_general_army);
		winegeninfo_general_army_describe = (TextView) findViewById(R.id.winegeninfo_general_army_describe);
		winegeninfo_general_attack_score = (TextView) findViewById(R.id.winegeninfo_general_attack_score);
		winegeninfo_general_normalDefense_score = (TextView) findViewById(R.id.winegeninfo_general_normalDefense_score);
		winegeninfo_general_warDefense_score = (TextView) findViewById(R.id.winegeninfo_general_warDefense_score);
		winegeninfo_general_policyDefense_score = (TextView) findViewById(R.id.winegeninfo_general_policyDefense_score);
		winegeninfo_general_war = (TextView) findViewById(R.id.winegeninfo_general_war);
		winegeninfo_general_war_describe = (TextView) findViewById(R.id.winegeninfo_general_war_describe);
		winegeninfo_general_attributeOne = (TextView) findViewById(R.id.winegeninfo_general_attributeOne);
		winegeninfo_general_attributeTwo = (TextView) findViewById(R.id.winegeninfo_general_attributeTwo);
		winegeninfo_general_attributeThree = (TextView) findViewById(R.id.winegeninfo_general_attributeThree);
		winegeninfo_general_dodge = (TextView) findViewById(R.id.winegeninfo_general_dodge);
		winegeninfo_general_withstand = (TextView) findViewById(R.id.winegeninfo_general_withstand);
		winegeninfo_general_Dritical = (TextView) findViewById(R.id.winegeninfo_general_Dritical);
		winegeninfo_general_counterattack = (TextView) findViewById(R.id.winegeninfo_general_counterattack);
		winegeninfo_general_normalAttack = (TextView) findViewById(R.id.winegeninfo_general_normalAttack);
		winegeninfo_general_normalDefense = (TextView) findViewById(R.id.winegeninfo_general_normalDefense);
		winegeninfo_general_warAttack = (TextView) findViewById(R.id.winegeninfo_general_warAttack);
		winegeninfo_general_policyAttack = (TextView) findViewById(R.id.winegeninfo_general_policyAttack);
		winegeninfo_general_warAttackDefense = (TextView) findViewById(R.id.winegeninfo_general_warAttackDefense);
		winegeninfo_general_policyDefense = (TextView) findViewById(R.id.winegeninfo_general_policyDefense);
		
		winefeninfo_generalPhoto2 = (ImageView) findViewById(R.id.winefeninfo_generalPhoto2);
		winegeninfo_generalName2 = (TextView) findViewById(R.id.winegeninfo_generalName2);
		winegeninfo_general_troops2 = (TextView) findViewById(R.id.winegeninfo_general_troops2);
		winegeninfo_general_army_age2 = (TextView) findViewById(R.id.winegeninfo_general_army_age2);
		winegeninfo_general_army2 = (TextView) findViewById(R.id.winegeninfo_general_army2);
		winegeninfo_general_army_describe2 = (TextView) findViewById(R.id.winegeninfo_general_army_describe2);
		winegeninfo_general_attack_score2 = (TextView) findViewById(R.id.winefeninfo_general_attack_score2);
		winegeninfo_general_normalDefense_score2 = (TextView) findViewById(R.id.winefeninfo_general_normalDefense_score2);
		winegeninfo_general_warDefense_score2 = (TextView) findViewById(R.id.winefeninfo_general_warDefense_score2);
		winegeninfo_general_policyDefense_score2 = (TextView) findViewById(R.id.winefeninfo_general_policyDefense_score2);
		winegeninfo_general_war2 = (TextView) findViewById(R.id.winegeninfo_general_war2);
		winegeninfo_general_war_describe2 = (TextView) findViewById(R.id.winegeninfo_general_war_describe2);
		winegeninfo_general_attributeOne2 = (TextView) findViewById(R.id.winefeninfo_general_attributeOne2);
		winegeninfo_general_attributeTwo2 = (TextView) findViewById(R.id.winefeninfo_general_attributeTwo2);
		winegeninfo_general_attributeThree2 = (TextView) findViewById(R.id.winefeninfo_general_attributeThree2);
		winegeninfo_general_dodge2 = (TextView) findViewById(R.id.winefeninfo_general_dodge2);
		winegeninfo_general_withstand2 = (TextView) findViewById(R.id.winefeninfo_general_withstand2);
		winegeninfo_general_Dritical2 = (TextView) findViewById(R.id.winefeninfo_general_Dritical2);
		winegeninfo_general_counterattack2 = (TextView) findViewById(R.id.winefeninfo_general_counterattack2);
		winegeninfo_general_normalAttack2 = (TextView) findViewById(R.id.winegeninfo_general_normalAttack2);
		winegeninfo_general_normalDefense2 = (TextView) findViewById(R.id.winegeninfo_general_normalDefense2);
		winegeninfo_general_warAttack2 = (TextView) findViewById(R.id.winegeninfo_general_warAttack2);
		winegeninfo_general_policyAttack2 = (TextView) findViewById(R.id.winegeninfo_general_policyAttack2);
		winegeninfo_general_warAttackDefense2 = (TextView) findViewById(R.id.winegeninfo_general_warAttackDefense2);
		winegeninfo_general_policyDefense2 = (TextView) findViewById(R.id.winegeninfo_general_policyDefense2);
	}
}
