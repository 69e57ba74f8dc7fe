/*
 * Shows the wine-shop rank-lowering screen: a list of generals that can be lowered on the left,
 * the selected general's stats beside the stats of the general it drops to, and a button that
 * sends a lowering request to the server once the player types OK. setNewData and setUpadaNewData
 * rebuild showGenList from the general model and the drop-id table. The adapter, the selection
 * index adapostion_drop and setGenInfo all index into that list. setGenInfo fills the current
 * general's panel and passes on to setEvolutionGenInfo, which fills the comparison panel and
 * stores the wine amounts in EVexpend; the expend text, the confirm dialog and the temp snapshot
 * read those amounts scaled by discount and rounded up. initView must run before any of this, and
 * onFinishInflate calls it first.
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

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.WineGenDropData;
import com.pelmebex.sanguo.model.general.WineGenDropRawMgr;
import com.pelmebex.sanguo.model.general.WineGenEvolutionData;
import com.pelmebex.sanguo.model.general.WineGenEvolutionListIdRawMgr;
import com.pelmebex.sanguo.model.general.WineGenEvolutionRawMgr;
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
 * Acts as both the view and its own IWineGeneralDrop, so the controller created at the end of
 * onFinishInflate drives the screen through this same object.
 */
public class WineGeneralDropView extends GameViewBase<IWineGeneralDrop>
		implements IWineGeneralDrop {

	public WineGeneralDropView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public WineGeneralDropView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WineGeneralDropView(Context contextForId) {
		super(contextForId);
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
	 * Wires the whole screen once the layout is inflated. Order matters here: views are looked up
	 * first, the model reference is taken before setNewData reads it, the lists exist before the
	 * adapter is given them, and the controller is attached last.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 初始化主要控件
		initView();

		// genModelData must be set before setNewData below, which reads all its id and general
		// lists from it.
		genModelData = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();
		headImage = GeneralHeadImageMgr.getInstance();
		// adapostion_drop is a static shared by every instance, so each new screen starts its
		// selection back at the first row.
		adapostion_drop = 0;
		setNewData(-1);
		// 设置Adapter
		adapter = new MyAdapterDrop(GameMain.getInstance().getActivity());
		adapter.setAdapterData(showGenList, activeGenList);
		winegen_lv.setAdapter(adapter);
		// The private field postion is 0 and nothing in this class changes it, so the first row is
		// shown; setGenInfo also switches the panels itself when the list is empty.
		setGenInfo(postion);

		winegen_lv.setSelection(postion);
		// On an empty list the player also gets a toast, and the no-drop panel replaces the info
		// panel.
		if (showGenList.size() <= 0) {
			ToastMgr.getInstance().showToast("没有可降阶的武将");
			winegen_gen_info.setVisibility(View.GONE);
			winegen_gen_drop.setVisibility(View.VISIBLE);
		} else {
			winegen_gen_info.setVisibility(View.VISIBLE);
			winegen_gen_drop.setVisibility(View.GONE);
		}
		// The button runs three checks before it asks for confirmation: the list has entries, the
		// lowered general is not already recruitable, and the selected general is not active.
		winegenup_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showGenList.size() <= 0) {
					ToastMgr.getInstance().showToast("没有可降阶的武将");

				} else {
					// The drop table maps the selected general's raw id to a drop entry whose id
					// is the raw id of the lower general it becomes.
					GenAdvance = WineGenDropRawMgr.getInstance()
							.getData(showGenList.get(adapostion_drop)).getId();
					// If the lower general's raw id is already in the model's can-recruit id list,
					// the request is refused before any dialog opens.
					if (GameModel.getInstance().getModelDataRoot()
							.getGeneralModelData()
							.getCanRecruitGeneralRawIdList().contains(GenAdvance)) {
						ToastMgr.getInstance().showToast("已拥有该降阶武将！");
					} else if (getGeneralByRawId(showGenList
							.get(adapostion_drop)) != null) {
						ToastMgr.getInstance().showToast("只能降阶未招募的武将");
					} else {
						// 降阶确认提示
						final MsgDialog _mMsgDialog = MsgDialog.getInstance();
						// The message names the general by its colored name and lists the three
						// wine gains, each being EVexpend times discount rounded up, for example
						// 13 * 0.8 = 10.4, which shows as 11.
						_mMsgDialog
								.setMessage(String
										.format("确定要降阶%1$s吗？\n降阶可获得%2$s青梅酒，%3$s杜康酒，%4$s九酝春。\n请输入<font color=\"#FFFF00\">OK</font>确认降阶",
												GeneralRawDataMgr.getInstance()
														.getData(
																showGenList
																		.get(adapostion_drop))
														.getColorName(),
												getResoule(EVexpend[0]
														* discount),
												getResoule(EVexpend[1]
														* discount),
												getResoule(EVexpend[2]
														* discount)));
						// Clears any text left in the shared dialog's input box, so an earlier OK
						// cannot carry over into this confirmation.
						_mMsgDialog.setEditText("");
						// Snapshots the general and the three amounts at confirm time; showToas
						// reads these later instead of the current selection or EVexpend.
						tempGenid = showGenList.get(adapostion_drop);
						tempone = getResoule(EVexpend[0] * discount);
						temptwo = getResoule(EVexpend[1] * discount);
						tempthree = getResoule(EVexpend[2] * discount);
						_mMsgDialog.setConfirm("").setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Lower-casing and trimming means input such as " OK " or
										// "Ok" is accepted, and anything else is rejected.
										String str = _mMsgDialog
												.getEditString().toLowerCase();

										str = str.trim();
										if ("ok".equals(str)) {
											// Sends the general the dialog named (tempGenid), even if a
											// data push reset the selection while it was open.
											GameMain.getInstance()
													.sendMsgToServer(
															ProtocolDefine
																	.makeProtocolMsg(
																			838,
																			tempGenid),
															10844);
											// The dialog closes only on a valid entry; wrong input
											// leaves it open with a toast so the player can
											// retype.
											_mMsgDialog.close();
										} else {
											ToastMgr.getInstance().showToast(
													"输入错误，请重新输入");
										}
									}
								});
						_mMsgDialog.show();
					}
				}
			}
		});

		// Attached only after the views, lists, adapter and button listener are in place.
		setController(new WineGeneralDropController(this));
	}

	/**
	 * Active generals from the model, sorted by raw id during each rebuild; also used by
	 * getGeneralByRawId and the adapter.
	 */
	List<General> activeGenList = new ArrayList<General>();
	/**
	 * Working list of candidate raw ids: the model's can-recruit ids minus active ones, sorted,
	 * then followed by the active ids.
	 */
	List<Integer> allGenList = new ArrayList<Integer>();
	/**
	 * Filled from the model's recruited raw-id list on each rebuild.
	 */
	List<Integer> recruitedList = new ArrayList<Integer>();
	/**
	 * Filled from the model's recruited general list on each rebuild.
	 */
	List<General> recruitedGenList = new ArrayList<General>();
	/**
	 * Raw ids shown in the list, in display order; row index i in the adapter and adapostion_drop
	 * both index into this list.
	 */
	List<Integer> showGenList = new ArrayList<Integer>();

	/**
	 * Rebuilds the lists like setNewData, then refreshes everything that depends on them: the
	 * adapter, the selection (reset to row 0), the detail panels and the panel visibility. The
	 * argument is not used to choose a row.
	 */
	@Override
	public void setUpadaNewData(int i) {
		// Resetting to row 0 keeps the selection in range when the rebuilt list is shorter than
		// before.
		adapostion_drop = 0;
		showGenList.clear();
		allGenList.clear();
		recruitedList.clear();
		// These calls replace the field references with the model's own lists, so the removal and
		// append steps below work on whatever list objects the model returns.
		allGenList = genModelData.getCanRecruitGeneralRawIdList();
		activeGenList = genModelData.getActiveGeneralList();
		recruitedList = genModelData.getRecruitedGeneralRawIdList();
		recruitedGenList = genModelData.getRecruitedGeneralList();
		// 降阶武将列表
		int[] droplistid = WineGenEvolutionListIdRawMgr.getInstance()
				.getDropGenListId();

		// Drops every can-recruit id equal to an active general's raw id, using the iterator's
		// remove so the loop can delete while walking.
		for (int k = 0; k < activeGenList.size(); k++) {
			for (Iterator<Integer> ii = allGenList.iterator(); ii.hasNext();) {
				if (activeGenList.get(k).getRawId() == ii.next()) {
					ii.remove();
				}
			}
		}

		// Sorts the remaining ids in ascending order, so unrecruited candidates come first in id
		// order.
		Collections.sort(allGenList, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {

				return lhs.compareTo(rhs);
			}
		});
		// Sorts active generals by raw id so they are appended in ascending order after the
		// unrecruited ones.
		Collections.sort(activeGenList, new Comparator<General>() {
			@Override
			public int compare(General object1, General object2) {

				return Integer.valueOf(object1.getRawId()).compareTo(
						Integer.valueOf(object2.getRawId()));
			}
		});

		// Example: can-recruit ids [7, 3, 5] with active raw ids [5, 9] give [7, 3] after removal,
		// [3, 7] after sorting, and [3, 7, 5, 9] after this loop.
		for (int k = 0; k < activeGenList.size(); k++) {
			allGenList.add((int) activeGenList.get(k).getRawId());
		}

		// Keeps, in the order above, only ids found in the drop-id table; with table {3, 9} the
		// example gives showGenList [3, 9]. An id listed twice in the table is added twice.
		for (int k = 0; k < allGenList.size(); k++) {
			for (int j = 0; j < droplistid.length; j++) {
				if (allGenList.get(k).equals(droplistid[j])) {
					showGenList.add(allGenList.get(k));
				}
			}
		}

		// The adapter must be given the new activeGenList reference, since the field was
		// reassigned above.
		adapter.setAdapterData(showGenList, activeGenList);
		adapter.notifyDataSetChanged();
		// Uses the field postion (0), which matches the adapostion_drop that was just reset.
		setGenInfo(postion);
		winegen_lv.setSelection(adapostion_drop);

		// Same visibility switch as in onFinishInflate, but without the toast, so a data push does
		// not pop a message.
		if (showGenList.size() <= 0) {
			winegen_gen_info.setVisibility(View.GONE);
			winegen_gen_drop.setVisibility(View.VISIBLE);
		} else {
			winegen_gen_info.setVisibility(View.VISIBLE);
			winegen_gen_drop.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds activeGenList, allGenList and showGenList the same way setUpadaNewData does (see the
	 * example there), but does not touch the adapter, the selection or the views; onFinishInflate
	 * calls it before the adapter exists.
	 */
	@Override
	public void setNewData(int postion) {
		showGenList.clear();
		allGenList.clear();
		recruitedList.clear();
		allGenList = genModelData.getCanRecruitGeneralRawIdList();
		activeGenList = genModelData.getActiveGeneralList();
		recruitedList = genModelData.getRecruitedGeneralRawIdList();
		recruitedGenList = genModelData.getRecruitedGeneralList();
		// 降阶武将列表
		int[] droplistid = WineGenEvolutionListIdRawMgr.getInstance()
				.getDropGenListId();

		for (int i = 0; i < activeGenList.size(); i++) {
			for (Iterator<Integer> ii = allGenList.iterator(); ii.hasNext();) {
				if (activeGenList.get(i).getRawId() == ii.next()) {
					ii.remove();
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
			public int compare(General object1, General object2) {

				return Integer.valueOf(object1.getRawId()).compareTo(
						Integer.valueOf(object2.getRawId()));
			}
		});

		for (int i = 0; i < activeGenList.size(); i++) {
			allGenList.add((int) activeGenList.get(i).getRawId());
		}

		for (int i = 0; i < allGenList.size(); i++) {
			for (int j = 0; j < droplistid.length; j++) {
				if (allGenList.get(i).equals(droplistid[j])) {
					showGenList.add(allGenList.get(i));
				}
			}
		}

	}

	/**
	 * The controller supplies the row-click listener; it is expected to answer through
	 * setSelcetPostion.
	 */
	@Override
	public void setOnClickItim(AdapterView.OnItemClickListener mListener) {
		winegen_lv.setOnItemClickListener(mListener);
	}

	/**
	 * Moves the selection to a row and redraws both detail panels for it. When the list is not
	 * empty the index must be inside showGenList, or setGenInfo's get throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public void setSelcetPostion(int postion) {
		Log.e("suzhen", postion + "___选中");
		adapter.notifyDataSetChanged();
		winegen_lv.setSelection(postion);
		// The button handler reads adapostion_drop, so storing it here is what makes the button
		// act on the clicked row.
		adapostion_drop = postion;
		setGenInfo(postion);

	}

	/**
	 * Linear search of activeGenList for the first general with this raw id; returns null when
	 * none matches, which is how the button tells that a general is not active.
	 */
	private General getGeneralByRawId(int Rid) {
		General genModel = null;
		for (General gen : activeGenList) {
			if (gen.getRawId() == Rid) {
				genModel = gen;
				break;
			}
		}

		return genModel;
	}

	/**
	 * Overwrites only the four coefficient lines of the current general's panel; setGenInfo writes
	 * the same four views from SoldierChangeRaw and replaces these values on its next run.
	 */
	@Override
	public void setSoldierAbilityAttr(int att, int wd, int zf, int cl) {
		winegeninfo_general_attack_score.setText(String.format("攻击系数：%1$s",
				att));
		winegeninfo_general_normalDefense_score.setText(String.format(
				"普防系数：%1$s", wd));
		winegeninfo_general_warDefense_score.setText(String.format("战防系数：%1$s",
				zf));
		winegeninfo_general_policyDefense_score.setText(String.format(
				"策防系数：%1$s", cl));
	}

	/**
	 * Passed to setGenInfo and setSelection in onFinishInflate and setUpadaNewData; only ever 0
	 * here.
	 */
	private int postion = 0;
	/**
	 * Set by setData; while it is null, setEvolutionGenInfo does not write the wine text.
	 */
	private wineShopModel _WineShopModel = null;

	/**
	 * setData and setEvolutionGenInfo can arrive in either order: whichever runs second fills the
	 * expend text, because each one checks for what the other sets.
	 */
	@Override
	public void setData(wineShopModel _Data) {
		this._WineShopModel = _Data;
		if (EVexpend != null) {
			winegenup_expend_tv
					.setText(String
							.format("降阶获得：青梅酒%1$s   杜康酒%2$s   九酝春%3$s",
									getResoule(EVexpend[0] * discount),
									getResoule(EVexpend[1] * discount),
									getResoule(EVexpend[2] * discount)));
		}
	}

	/**
	 * Raw id of the lower general for the selection at the last button press.
	 */
	private int GenAdvance = -1;
	private RelativeLayout winegen_gen_info;
	private RelativeLayout winegen_gen_drop;
	/**
	 * Snapshot fields filled when the confirmation opens; tempthree starts at -1 but is
	 * overwritten before any request can be sent.
	 */
	private int tempGenid;
	private int tempone;
	private int temptwo;
	private int tempthree = -1;

	/**
	 * Shows the success dialog from the snapshot taken when the player confirmed, so the name and
	 * amounts match what the confirmation promised.
	 */
	@Override
	public void showToas() {
		MsgDialog msgDialog = MsgDialog.getInstance();

		msgDialog
				.setMessage(String
						.format("%1$s降阶成功！\n获得%2$s青梅酒，%3$s杜康酒，%4$s九酝春。",
								GeneralRawDataMgr.getInstance()
										.getData(tempGenid).getColorName(),
								tempone, temptwo, tempthree));

		// Passing null to setCancel leaves the dialog with no cancel action.
		msgDialog.setCancel(null);
		msgDialog.show();
	}

	/**
	 * Wine amounts shown are the table values times this factor, rounded up by getResoule.
	 */
	private float discount = 0.8f;// 计算折扣

	/**
	 * 设置右侧显示的数据
	 * 
	 * @param postion
	 */

	private void setGenInfo(int postion) {

		// With an empty list the info panel is hidden and nothing is read, so any position is
		// accepted in that case.
		if (showGenList.size() <= 0) {
			winegen_gen_info.setVisibility(View.GONE);

			winegen_gen_drop.setVisibility(View.VISIBLE);
		} else {
			winegen_gen_info.setVisibility(View.VISIBLE);

			winegen_gen_drop.setVisibility(View.GONE);
			// Position must be a valid index into showGenList when the list is non-empty.
			int genId = showGenList.get(postion);// 武将ID
			GeneralRaw generalraw = GeneralRawDataMgr.getInstance().getData(
					genId);// 武将Data
			// 当前
			winefeninfo_generalPhoto.setImageBitmap(headImage.getData(generalraw
					.getHeadId()));
			winegeninfo_generalName.setText(Html.fromHtml(generalraw
					.getColorName()));
			// Initial troops are shown as base plus one growth step, for example 1000 + 50 shows
			// 1050.
			winegeninfo_general_troops.setText(String.format("初始兵力：%1$s",
					generalraw.getInitalSoliderNum() + generalraw.getGrowth()));
			winegeninfo_general_army_age.setText(String.format("兵力成长：%1$s",
					generalraw.getGrowth()));
			winegeninfo_general_army.setText(String.format("兵种：%1$s", generalraw
					.getSoldierRaw().getName()));
			winegeninfo_general_army_describe.setText(String.format("兵种：%1$s",
					generalraw.getSoldierRaw().getDescription()));
			winegeninfo_general_war.setText(String.format("战法：%1$s",
					generalraw.getSkillName()));
			// A general with no skill raw data gets an empty description instead of a null
			// dereference.
			winegeninfo_general_war_describe.setText(generalraw.getSkillRaw() == null ? ""
					: generalraw.getSkillRaw().getDescription());
			winegeninfo_general_attributeOne.setText(String.format("统%1$s",
					String.valueOf(generalraw.getLeadership())));
			winegeninfo_general_attributeTwo.setText(String.format("勇%1$s",
					String.valueOf(generalraw.getCourage())));
			winegeninfo_general_attributeThree.setText(String.format("智%1$s",
					String.valueOf(generalraw.getIntelligence())));
			winegeninfo_general_dodge.setText(String.format("闪避：%1$s",
					getPercent(generalraw.getDodge())));
			winegeninfo_general_withstand.setText(String.format("抵挡：%1$s",
					getPercent(generalraw.getWithstand())));
			winegeninfo_general_Dritical.setText(String.format("暴击：%1$s",
					getPercent(generalraw.getCritical())));
			winegeninfo_general_counterattack.setText(String.format("反击：%1$s",
					getPercent(generalraw.getCounterattack())));

			// The four coefficients come from the soldier-change table keyed by the general's
			// soldier id, not from the general itself.
			SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr
					.getInstance().getData(generalraw.getSoldierId());
			winegeninfo_general_attack_score.setText(String.format(
					"攻击系数：%1$s", soldierChangeRaw.getAttack()));
			winegeninfo_general_normalDefense_score.setText(String.format(
					"普防系数：%1$s", soldierChangeRaw.getWldefend()));
			winegeninfo_general_warDefense_score.setText(String.format(
					"战防系数：%1$s", soldierChangeRaw.getZfdefend()));
			winegeninfo_general_policyDefense_score.setText(String.format(
					"策防系数：%1$s", soldierChangeRaw.getCldefend()));
			winegeninfo_general_normalAttack.setText(String.format("普攻：%1$s",
					generalraw.getBasic_0()));
			winegeninfo_general_normalDefense.setText(String.format("普防：%1$s",
					generalraw.getBasic_1()));
			winegeninfo_general_warAttack.setText(String.format("战攻：%1$s",
					generalraw.getBasic_2()));
			winegeninfo_general_warAttackDefense.setText(String.format("战防：%1$s",
					generalraw.getBasic_3()));
			winegeninfo_general_policyAttack.setText(String.format("策攻：%1$s",
					generalraw.getBasic_4()));
			winegeninfo_general_policyDefense.setText(String.format("策防：%1$s",
					generalraw.getBasic_5()));

			// The current general's raw data and soldier data are passed on so the comparison
			// panel can color values that differ.
			setEvolutionGenInfo(genId, generalraw, soldierChangeRaw);
		}
	}

	/**
	 * Set from the evolution table by setEvolutionGenInfo for the shown general.
	 */
	private int ganePro;// 将魂

	/**
	 * 该方法作用是
	 * 现在的武将与目标武将比较，如果不相等返回目标武将：修改后
	 * 
	 * @param format
	 * @param format_c
	 * @param default_gen
	 * @param upgrade_gen
	 */

	private Spanned getText(String format, String format_c, int default_gen,
			int upgrade_gen) {

		// Always shows upgrade_gen; only the chosen format differs. Example: leadership 80 now and
		// 72 after lowering gives 统<font color='#ce3f2c'>72</font>, shown in red, while equal
		// values use the plain format.
		if (upgrade_gen != default_gen) {
			return Html.fromHtml(String.format(format_c, upgrade_gen));

		} else {
			return Html.fromHtml(String.format(format, upgrade_gen));
		}
	}

	/**
	 * 用于float
	 * 
	 * @param format_str
	 * @param formatColor_str
	 * @param default_gen
	 * @param upgrade_gen
	 */
	private Spanned getTextFl(String format_str, String formatColor_str,
			float default_gen, float upgrade_gen) {

		// Uses exact float comparison, so two rates that differ only slightly still count as
		// different and are shown colored; the value shown is upgrade_gen passed through
		// getPercent.
		if (upgrade_gen != default_gen) {
			return Html.fromHtml(String.format(formatColor_str,
					getPercent(upgrade_gen)));

		} else {
			return Html.fromHtml(String.format(format_str,
					getPercent(upgrade_gen)));
		}
	}

	/**
	 * 用于string
	 * 
	 * @param format_str
	 * @param formatColor_str
	 * @param default_gen
	 * @param upgrade_gen
	 */

	private Spanned getTextStr(String format_str, String formatColor_str,
			String default_gen, String upgrade_gen) {

		// The value 无 is shown uncolored; a change from 无 to a number is colored; otherwise both
		// strings are parsed as integers, so any other non-numeric text makes Integer.valueOf
		// throw NumberFormatException.
		if (upgrade_gen.equals("无")) {
			return Html.fromHtml(String.format(format_str, "无"));
		} else if (default_gen.equals("无")) {
			return Html.fromHtml(String.format(formatColor_str, upgrade_gen));

		} else if (Integer.valueOf(default_gen).intValue() != Integer.valueOf(upgrade_gen).intValue()) {
			return Html.fromHtml(String.format(formatColor_str, upgrade_gen));
		} else {
			return Html.fromHtml(String.format(format_str, upgrade_gen));
		}
	}

	/**
	 * 降阶后的属性列表
	 * 
	 * @param genid
	 * @param generalraw
	 * @param soldierChangeRaw
	 */
	private void setEvolutionGenInfo(int genid, GeneralRaw generalraw,
			SoldierChangeRaw soldierChangeRaw) {
		// Looks up the drop entry for the shown general; its id is the lower general whose stats
		// fill the second panel and whose evolution row gives the wine amounts.
		WineGenDropData _WineGenDropData = WineGenDropRawMgr.getInstance()
				.getData(genid);// 降级武将
		// 降级属性
		WineGenEvolutionData _WineGenEvolutionData = WineGenEvolutionRawMgr
				.getInstance().getData(_WineGenDropData.getId());// 进阶属性
		// EVexpend is read by index 0, 1 and 2 for the three wines, so the evolution row must
		// supply at least three values.
		EVexpend = _WineGenEvolutionData.getWine();// 进阶酒的消耗
		ganePro = _WineGenEvolutionData.getGs();
		// 进阶武将降级属性

		GeneralRaw generalraw2 = GeneralRawDataMgr.getInstance().getData(
				_WineGenDropData.getId());
		// Logs the lower general's id together with the drop entry's target for debugging.
		Log.e("suzhen", _WineGenDropData.getId() + "___"
				+ _WineGenDropData.getTarget());

		// From here on each stat pairs the current general with generalraw2, and values that
		// change are colored through getText or getTextFl.
		winefeninfo_generalPhoto2.setImageBitmap(headImage.getData(generalraw2
				.getHeadId()));
		winegeninfo_generalName2.setText(Html.fromHtml(generalraw2
				.getColorName()));
		// Troops are compared as base plus growth on both sides, the same sum the left panel
		// shows.
		winegeninfo_general_troops2.setText(getText("初始兵力：%1$s",
				"初始兵力：<font color='#ce3f2c'>%1$s</font>",
				(generalraw.getInitalSoliderNum() + generalraw.getGrowth()),
				(generalraw2.getInitalSoliderNum() + generalraw2.getGrowth())));
		winegeninfo_general_army_age2.setText(getText("兵力成长：%1$s",
				"兵力成长：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getGrowth(), generalraw2.getGrowth()));
		winegeninfo_general_army2.setText(String.format("兵种：%1$s", generalraw2
				.getSoldierRaw().getName()));
		winegeninfo_general_army_describe2.setText(String.format("兵种：%1$s",
				generalraw2.getSoldierRaw().getDescription()));
		winegeninfo_general_war2.setText(String.format("战法：%1$s",
				generalraw2.getSkillName()));
		winegeninfo_general_war_describe2.setText(generalraw2.getSkillRaw() == null ? ""
				: generalraw2.getSkillRaw().getDescription());

		winegeninfo_general_attributeOne2.setText(getText("统%1$s",
				"统<font color='#ce3f2c'>%1$s</font>",
				generalraw.getLeadership(), generalraw2.getLeadership()));
		winegeninfo_general_attributeTwo2.setText(getText("勇%1$s",
				"勇<font color='#ce3f2c'>%1$s</font>",
				generalraw.getCourage(), generalraw2.getCourage()));
		winegeninfo_general_attributeThree2.setText(getText("智%1$s",
				"智<font color='#ce3f2c'>%1$s</font>",
				generalraw.getIntelligence(), generalraw2.getIntelligence()));
		winegeninfo_general_dodge2.setText(getTextFl("闪避：%1$s",
				"闪避：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getDodge(), generalraw2.getDodge()));
		winegeninfo_general_withstand2.setText(getTextFl("抵挡：%1$s",
				"抵挡：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getWithstand(), generalraw2.getWithstand()));
		winegeninfo_general_Dritical2.setText(getTextFl("暴击：%1$s",
				"暴击：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getCritical(), generalraw2.getCritical()));
		winegeninfo_general_counterattack2.setText(getTextFl("反击：%1$s",
				"反击：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getCounterattack(), generalraw2.getCounterattack()));

		// The lower general's soldier data is looked up separately, since its soldier id can
		// differ from the current one.
		SoldierChangeRaw soldierChangeRaw2 = SoldierChangeRawDataMgr
				.getInstance().getData(generalraw2.getSoldierId());

		// The coefficients compare the two generals' soldier-change rows, not the general raw
		// data.
		winegeninfo_general_attack_score2.setText(getText("攻击系数：%1$s",
				"攻击系数：<font color='#ce3f2c'>%1$s</font>",
				soldierChangeRaw.getAttack(), soldierChangeRaw2.getAttack()));
		winegeninfo_general_normalDefense_score2.setText(getText("普防系数：%1$s",
				"普防系数：<font color='#ce3f2c'>%1$s</font>",
				soldierChangeRaw.getWldefend(), soldierChangeRaw2.getWldefend()));
		winegeninfo_general_warDefense_score2.setText(getText("战防系数：%1$s",
				"战防系数：<font color='#ce3f2c'>%1$s</font>",
				soldierChangeRaw.getZfdefend(), soldierChangeRaw2.getZfdefend()));
		winegeninfo_general_policyDefense_score2.setText(getText("策防系数：%1$s",
				"策防系数：<font color='#ce3f2c'>%1$s</font>",
				soldierChangeRaw.getCldefend(), soldierChangeRaw2.getCldefend()));
		winegeninfo_general_normalAttack2.setText(getText("普攻：%1$s",
				"普攻：<font color='#ce3f2c'>%1$s</font>", generalraw.getBasic_0(),
				generalraw2.getBasic_0()));
		winegeninfo_general_normalDefense2.setText(getText("普防：%1$s",
				"普防：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getBasic_1(), generalraw2.getBasic_1()));
		winegeninfo_general_warAttack2.setText(getText("战攻：%1$s",
				"战攻：<font color='#ce3f2c'>%1$s</font>", generalraw.getBasic_2(),
				generalraw2.getBasic_2()));
		winegeninfo_general_warAttackDefense2.setText(getText("战防：%1$s",
				"战防：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getBasic_3(), generalraw2.getBasic_3()));
		winegeninfo_general_policyAttack2.setText(getText("策攻：%1$s",
				"策攻：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getBasic_4(), generalraw2.getBasic_4()));
		winegeninfo_general_policyDefense2.setText(getText("策防：%1$s",
				"策防：<font color='#ce3f2c'>%1$s</font>",
				generalraw.getBasic_5(), generalraw2.getBasic_5()));
		// EVexpend has just been set above, so only the model from setData is checked before the
		// wine text is written.
		if (_WineShopModel != null) {

			winegenup_expend_tv
					.setText(String
							.format("降阶获得：青梅酒%1$s   杜康酒%2$s   九酝春%3$s",
									getResoule(EVexpend[0] * discount),
									getResoule(EVexpend[1] * discount),
									getResoule(EVexpend[2] * discount)));
		}
		// Same condition text for every general; it matches the not-active check in the button
		// handler.
		winegenup_condition_tv.setText("降阶条件：武将未招募");
	}

	/*
	 * 获取给定数字向上取整后的酒的数量
	 */
	public int getResoule(float pos) {
		int model = 0;
		// Rounds up so any fraction earns a whole unit: 10.4 becomes 11, while 20.0 stays 20. The
		// cast then truncates to int.
		model = (int) Math.ceil(pos);

		return model;
	}

	/**
	 * 该方法主要操作是 把float小数转换成精确到百分位的百分比形式
	 * 
	 * @param num
	 */
	public final String getPercent(float num) {
		// The pattern multiplies by 100 and keeps at most two decimals, so 0.05 gives 5% and 1.0
		// gives 100%.
		DecimalFormat df = new DecimalFormat("##.##%");

		// The float's decimal string is used so the value can be cut to six characters before
		// formatting.
		String arms_growth_tem = String.valueOf(num);

		// Strings of six or more characters are truncated, not rounded, to six: 0.12349f becomes
		// 0.1234 and is shown as 12.34%, not 12.35%.
		if (arms_growth_tem.length() >= 6) {
			BigDecimal Percentage = new BigDecimal(
					arms_growth_tem.substring(0, 6));
			return df.format(Percentage);
		} else {
			// Short strings such as 0.05 are formatted straight from the float.
			return df.format(num);
		}
	}

	/**
	 * Left-hand list of lowerable generals, backed by showGenList through the adapter.
	 */
	private ListView winegen_lv = null;// 武将List
	private TextView winegenup_condition_tv = null;// 降阶条件
	private TextView winegenup_expend_tv = null;// 降阶获得
	private Button winegenup_bt = null;// 降阶按钮

	/**
	 * Held only as a View even though initView casts it to RelativeLayout.
	 */
	private View wine_general_info_layout;

	private TextView winegeninfo_up_tv;// 降
	private TextView winegeninfo_down_tv;// 阶

	private ImageView winefeninfo_generalPhoto = null;// 武将头像
	private TextView winegeninfo_generalName = null;// 武将名字
	private TextView winegeninfo_general_troops = null;// 武将兵力
	private TextView winegeninfo_general_army_age = null;// 兵力成长
	private TextView winegeninfo_general_army = null;// 武将兵种
	private TextView winegeninfo_general_army_describe = null;// 武将兵种描述
	private TextView winegeninfo_general_attack_score = null;// 攻击系数
	private TextView winegeninfo_general_normalDefense_score = null;// 普防系数
	private TextView winegeninfo_general_warDefense_score = null;// 战防系数
	private TextView winegeninfo_general_policyDefense_score = null;// 策防系数
	private TextView winegeninfo_general_war = null;// 武将战法
	private TextView winegeninfo_general_war_describe = null;// 武将战法描述
	private TextView winegeninfo_general_attributeOne = null;// 统率
	private TextView winegeninfo_general_attributeTwo = null;// 勇武
	private TextView winegeninfo_general_attributeThree = null;// 智力
	private TextView winegeninfo_general_dodge = null;// 闪避
	private TextView winegeninfo_general_withstand = null;// 抵挡
	private TextView winegeninfo_general_Dritical = null;// 暴击
	private TextView winegeninfo_general_counterattack = null;// 反击
	private TextView winegeninfo_general_normalAttack = null;// 普攻
	private TextView winegeninfo_general_normalDefense = null;// 普防
	private TextView winegeninfo_general_warAttack = null;// 战攻
	private TextView winegeninfo_general_warAttackDefense = null;// 战防
	private TextView winegeninfo_general_policyAttack = null;// 策攻
	private TextView winegeninfo_general_policyDefense = null;// 策防

	private ImageView winefeninfo_generalPhoto2 = null;// 武将头像
	private TextView winegeninfo_generalName2 = null;// 武将名字
	private TextView winegeninfo_general_troops2 = null;// 武将兵力
	private TextView winegeninfo_general_army_age2 = null;// 兵力成长
	private TextView winegeninfo_general_army2 = null;// 武将兵种
	private TextView winegeninfo_general_army_describe2 = null;// 武将兵种描述
	private TextView winegeninfo_general_attack_score2 = null;// 攻击系数
	private TextView winegeninfo_general_normalDefense_score2 = null;// 普防系数
	private TextView winegeninfo_general_warDefense_score2 = null;// 战防系数
	private TextView winegeninfo_general_policyDefense_score2 = null;// 策防系数
	private TextView winegeninfo_general_war2 = null;// 武将战法
	private TextView winegeninfo_general_war_describe2 = null;// 武将战法描述
	private TextView winegeninfo_general_attributeOne2 = null;// 统率
	private TextView winegeninfo_general_attributeTwo2 = null;// 勇武
	private TextView winegeninfo_general_attributeThree2 = null;// 智力
	private TextView winegeninfo_general_dodge2 = null;// 闪避
	private TextView winegeninfo_general_withstand2 = null;// 抵挡
	private TextView winegeninfo_general_Dritical2 = null;// 暴击
	private TextView winegeninfo_general_counterattack2 = null;// 反击
	private TextView winegeninfo_general_normalAttack2 = null;// 普攻
	private TextView winegeninfo_general_normalDefense2 = null;// 普防
	private TextView winegeninfo_general_warAttack2 = null;// 战攻
	private TextView winegeninfo_general_warAttackDefense2 = null;// 战防
	private TextView winegeninfo_general_policyAttack2 = null;// 策攻
	private TextView winegeninfo_general_policyDefense2 = null;// 策防

	/**
	 * Public and static, so the selected row is shared by all instances and can be read outside
	 * this class; it indexes showGenList.
	 */
	public static int adapostion_drop = 0;
	/**
	 * Created in onFinishInflate; setSelcetPostion and setUpadaNewData call it, so they must not
	 * run before then.
	 */
	private MyAdapterDrop adapter = null;
	/**
	 * Source of every general and id list; must be set before setNewData runs.
	 */
	GeneralModelData genModelData = null;
	GeneralHeadImageMgr headImage = null;

	/**
	 * Looks up every widget from the inflated layout; every other method assumes these fields are
	 * non-null, so this runs first in onFinishInflate.
	 */
	private void initView() {
		winegen_lv = (ListView) findViewById(R.id.winegen_lv_drop);
		winegenup_condition_tv = (TextView) findViewById(R.id.winegenup_condition_tv);
		winegenup_expend_tv = (TextView) findViewById(R.id.winegenup_expend_tv);
		winegenup_bt = (Button) findViewById(R.id.winegenup_bt_drop);
		wine_general_info_layout = (RelativeLayout) findViewById(R.id.wine_general_info_layout);
		winegeninfo_up_tv = (TextView) findViewById(R.id.winegeninfo_up_tv);// 降
		winegeninfo_down_tv = (TextView) findViewById(R.id.winegeninfo_down_tv);// 阶
		// The two labels are set here in code rather than left to the layout.
		winegeninfo_up_tv.setText("降");
		winegeninfo_down_tv.setText("阶");

		winefeninfo_generalPhoto = (ImageView) findViewById(R.id.winefeninfo_generalPhoto);// 武将头像
		winegeninfo_generalName = (TextView) findViewById(R.id.winegeninfo_generalName);// 武将名字
		winegeninfo_general_troops = (TextView) findViewById(R.id.winegeninfo_general_troops);// 武将兵力
		winegeninfo_general_army_age = (TextView) findViewById(R.id.winegeninfo_general_army_age);// 兵力成长
		winegeninfo_general_army = (TextView) findViewById(R.id.winegeninfo_general_army);// 武将兵种
		winegeninfo_general_army_describe = (TextView) findViewById(R.id.winegeninfo_general_army_describe);// 武将兵种描述
		winegeninfo_general_attack_score = (TextView) findViewById(R.id.winegeninfo_general_attack_score);// 攻击系数
		winegeninfo_general_normalDefense_score = (TextView) findViewById(R.id.winegeninfo_general_normalDefense_score);// 普防系数
		winegeninfo_general_warDefense_score = (TextView) findViewById(R.id.winegeninfo_general_warDefense_score);// 战防系数
		winegeninfo_general_policyDefense_score = (TextView) findViewById(R.id.winegeninfo_general_policyDefense_score);// 策防系数
		winegeninfo_general_war = (TextView) findViewById(R.id.winegeninfo_general_war);// 武将战法
		winegeninfo_general_war_describe = (TextView) findViewById(R.id.winegeninfo_general_war_describe);// 武将战法描述
		winegeninfo_general_attributeOne = (TextView) findViewById(R.id.winegeninfo_general_attributeOne);// 统率
		winegeninfo_general_attributeTwo = (TextView) findViewById(R.id.winegeninfo_general_attributeTwo);// 勇武
		winegeninfo_general_attributeThree = (TextView) findViewById(R.id.winegeninfo_general_attributeThree);// 智力
		winegeninfo_general_dodge = (TextView) findViewById(R.id.winegeninfo_general_dodge);// 闪避
		winegeninfo_general_withstand = (TextView) findViewById(R.id.winegeninfo_general_withstand);// 抵挡
		winegeninfo_general_Dritical = (TextView) findViewById(R.id.winegeninfo_general_Dritical);// 暴击
		winegeninfo_general_counterattack = (TextView) findViewById(R.id.winegeninfo_general_counterattack);// 反击
		winegeninfo_general_normalAttack = (TextView) findViewById(R.id.winegeninfo_general_normalAttack);// 普攻
		winegeninfo_general_normalDefense = (TextView) findViewById(R.id.winegeninfo_general_normalDefense);// 普防
		winegeninfo_general_warAttack = (TextView) findViewById(R.id.winegeninfo_general_warAttack);// 战攻
		winegeninfo_general_policyAttack = (TextView) findViewById(R.id.winegeninfo_general_policyAttack);// 策攻
		winegeninfo_general_warAttackDefense = (TextView) findViewById(R.id.winegeninfo_general_warAttackDefense);// 战防
		winegeninfo_general_policyDefense = (TextView) findViewById(R.id.winegeninfo_general_policyDefense);// 策防

		winefeninfo_generalPhoto2 = (ImageView) findViewById(R.id.winefeninfo_generalPhoto2);// 武将头像
		winegeninfo_generalName2 = (TextView) findViewById(R.id.winegeninfo_generalName2);// 武将名字
		winegeninfo_general_troops2 = (TextView) findViewById(R.id.winegeninfo_general_troops2);// 武将兵力
		winegeninfo_general_army_age2 = (TextView) findViewById(R.id.winegeninfo_general_army_age2);// 兵力成长
		winegeninfo_general_army2 = (TextView) findViewById(R.id.winegeninfo_general_army2);// 武将兵种
		winegeninfo_general_army_describe2 = (TextView) findViewById(R.id.winegeninfo_general_army_describe2);// 武将兵种描述
		winegeninfo_general_attack_score2 = (TextView) findViewById(R.id.winefeninfo_general_attack_score2);// 攻击系数
		winegeninfo_general_normalDefense_score2 = (TextView) findViewById(R.id.winefeninfo_general_normalDefense_score2);// 普防系数
		winegeninfo_general_warDefense_score2 = (TextView) findViewById(R.id.winefeninfo_general_warDefense_score2);// 战防系数
		winegeninfo_general_policyDefense_score2 = (TextView) findViewById(R.id.winefeninfo_general_policyDefense_score2);// 策防系数
		winegeninfo_general_war2 = (TextView) findViewById(R.id.winegeninfo_general_war2);// 武将战法
		winegeninfo_general_war_describe2 = (TextView) findViewById(R.id.winegeninfo_general_war_describe2);// 武将战法描述
		winegeninfo_general_attributeOne2 = (TextView) findViewById(R.id.winefeninfo_general_attributeOne2);// 统率
		winegeninfo_general_attributeTwo2 = (TextView) findViewById(R.id.winefeninfo_general_attributeTwo2);// 勇武
		winegeninfo_general_attributeThree2 = (TextView) findViewById(R.id.winefeninfo_general_attributeThree2);// 智力
		winegeninfo_general_dodge2 = (TextView) findViewById(R.id.winefeninfo_general_dodge2);// 闪避
		winegeninfo_general_withstand2 = (TextView) findViewById(R.id.winefeninfo_general_withstand2);// 抵挡
		winegeninfo_general_Dritical2 = (TextView) findViewById(R.id.winefeninfo_general_Dritical2);// 暴击
		winegeninfo_general_counterattack2 = (TextView) findViewById(R.id.winefeninfo_general_counterattack2);// 反击
		winegeninfo_general_normalAttack2 = (TextView) findViewById(R.id.winegeninfo_general_normalAttack2);// 普攻
		winegeninfo_general_normalDefense2 = (TextView) findViewById(R.id.winegeninfo_general_normalDefense2);// 普防
		winegeninfo_general_warAttack2 = (TextView) findViewById(R.id.winegeninfo_general_warAttack2);// 战攻
		winegeninfo_general_policyAttack2 = (TextView) findViewById(R.id.winegeninfo_general_policyAttack2);// 策攻
		winegeninfo_general_warAttackDefense2 = (TextView) findViewById(R.id.winegeninfo_general_warAttackDefense2);// 战防
		winegeninfo_general_policyDefense2 = (TextView) findViewById(R.id.winegeninfo_general_policyDefense2);// 策防

		// These two panels are swapped by visibility: the info panel when showGenList has entries,
		// the no-drop panel when it is empty.
		winegen_gen_info = (RelativeLayout) findViewById(R.id.win_gen_drop_info);
		winegen_gen_drop = (RelativeLayout) findViewById(R.id.win_gen_no_drop);
	}

	/**
	 * Wine amounts for the shown general from the evolution table, indexed 0 to 2 for the three
	 * wines; it stays null until setEvolutionGenInfo first runs, which setData checks for.
	 */
	private int[] EVexpend = null;
}
