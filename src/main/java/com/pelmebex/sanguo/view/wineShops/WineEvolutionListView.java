/*
 * Shows the generals that the player's kingdom can advance with wine, and an overlay that compares
 * a chosen general with the general it advances into. onFinishInflate binds every widget, loads
 * the general ids for the player's kingdom into a list adapter and hands this view to a
 * WineEvolutionController. setGenInfo fills the left panel from the chosen general's raw data. It
 * then calls setEvolutionGenInfo, which fills the right panel from the target general and shows in
 * green each number that differs from the base. The overlay stays visible until it is tapped, and
 * the wine cost and map progress from the last lookup stay in fields.
 */
package com.pelmebex.sanguo.view.wineShops;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.WineGenEvolutionData;
import com.pelmebex.sanguo.model.general.WineGenEvolutionRawMgr;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierChangeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierChangeRaw;
import com.pelmebex.sanguo.rawdata.common.WineGenEvolutionIdRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IWineEvolution itself, so the controller created at the end of onFinishInflate
 * receives this same view.
 */
public class WineEvolutionListView extends GameViewBase<IWineEvolution>
		implements IWineEvolution {
	/**
	 * List of general ids that can be advanced; it gets its adapter in onFinishInflate.
	 */
	private ListView wine_evolution_lv = null;
	/**
	 * Detail overlay: setGenInfo makes it visible and a tap on it hides it again.
	 */
	private RelativeLayout wine_evolution_info_rl = null;
	/**
	 * Widgets from here to the cost and condition texts belong to the base general's panel and are
	 * filled by setGenInfo.
	 */
	private ImageView winefeninfo_generalPhoto = null;
	private TextView winegeninfo_generalName = null;
	private TextView winegeninfo_general_troops = null;
	private TextView winegeninfo_general_army_age = null;
	private TextView winegeninfo_general_army = null;
	private TextView winegeninfo_general_army_describe = null;
	private TextView winegeninfo_general_attack_score = null;
	private TextView winegeninfo_general_normalDefense_score = null;
	private TextView winegeninfo_general_warDefense_score = null;
	private TextView winegeninfo_general_policyDefense_score = null;
	private TextView winegeninfo_general_war = null;
	private TextView winegeninfo_general_war_describe = null;
	private TextView winegeninfo_general_attributeOne = null;// 统
	private TextView winegeninfo_general_attributeTwo = null;// 勇
	private TextView winegeninfo_general_attributeThree = null;// 智
	private TextView winegeninfo_general_normalDefense = null;// 普防
	private TextView winegeninfo_general_warAttackDefense = null;// 战防
	private TextView winegeninfo_general_policyDefense = null;// 策防
	private TextView winegeninfo_general_dodge = null;// 闪避
	private TextView winegeninfo_general_withstand = null;// 抵挡
	private TextView winegeninfo_general_Dritical = null;// 暴击
	private TextView winegeninfo_general_counterattack = null;// 反击
	private TextView winegeninfo_general_normalAttack = null;// 普攻
	private TextView winegeninfo_general_warAttack = null;// 战攻
	private TextView winegeninfo_general_policyAttack = null;// 策攻
	/**
	 * These six attack and defense texts belong to the advanced general's panel, although they are
	 * declared among the base ones; setEvolutionGenInfo fills them.
	 */
	private TextView winegeninfo_general_normalAttack2 = null;// 普攻
	private TextView winegeninfo_general_warAttack2 = null;// 战攻
	private TextView winegeninfo_general_policyAttack2 = null;// 策攻
	private TextView winegeninfo_general_normalDefense2 = null;// 普防
	private TextView winegeninfo_general_warAttackDefense2 = null;// 战防
	private TextView winegeninfo_general_policyDefense2 = null;// 策防
	private TextView winegenup_condition_tv = null;// 进阶条件
	private TextView winegenup_expend_tv = null;// 进阶消耗
	/**
	 * Widgets from here on show the advanced general and are filled by setEvolutionGenInfo.
	 */
	private ImageView winefeninfo_generalPhoto2 = null;
	private TextView winegeninfo_generalName2 = null;
	private TextView winegeninfo_general_troops2 = null;
	private TextView winegeninfo_general_army_age2 = null;
	private TextView winegeninfo_general_army2 = null;
	private TextView winegeninfo_general_army_describe2 = null;
	private TextView winegeninfo_general_attack_score2 = null;
	private TextView winegeninfo_general_normalDefense_score2 = null;
	private TextView winegeninfo_general_warDefense_score2 = null;
	private TextView winegeninfo_general_policyDefense_score2 = null;
	private TextView winegeninfo_general_war2 = null;
	private TextView winegeninfo_general_war_describe2 = null;
	private TextView winegeninfo_general_attributeOne2 = null;// 统
	private TextView winegeninfo_general_attributeTwo2 = null;// 勇
	private TextView winegeninfo_general_attributeThree2 = null;// 智
	private TextView winegeninfo_general_dodge2 = null;// 闪避
	private TextView winegeninfo_general_withstand2 = null;// 抵挡
	private TextView winegeninfo_general_Dritical2 = null;// 暴击
	private TextView winegeninfo_general_counterattack2 = null;// 反击

	GeneralModelData genModelData = null;// 武将数据
	GeneralHeadImageMgr headImage = null;// 武将头像数据

	/**
	 * Filled only by appending in onFinishInflate, keeping the order of the id array from
	 * WineGenEvolutionIdRawDataMgr; the adapter receives this same list object.
	 */
	List<Integer> showGenList = new ArrayList<Integer>();// 显示的武将列表
	private WineEvolutionListAdapter _adapter = null;// 武将列表适配器

	/**
	 * Wine amounts from the last setEvolutionGenInfo lookup. Indices 0, 1 and 2 fill the three
	 * wine counts in the cost text, and null clears that text.
	 */
	private int[] EVexpend = null;
	private int ganePro;// 进阶所需的地图进度

	public WineEvolutionListView(Context context) {
		super(context);
	}

	public WineEvolutionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WineEvolutionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// Must run first, because the adapter setup and the click listener below dereference
		// widgets that init binds.
		init();
		genModelData = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();
		// setGenInfo and setEvolutionGenInfo read head bitmaps through this field, so neither may
		// run before inflation finishes.
		headImage = GeneralHeadImageMgr.getInstance();
		this.setNewData();
		_adapter = new WineEvolutionListAdapter(GameMain.getInstance()
				.getActivity());
		// 获取本国可进阶的武将
		int countryId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		// The player's kingdom id selects which set of general ids is listed.
		int[] evolutionlistid = WineGenEvolutionIdRawDataMgr.getInstance()
				.getData(countryId);
		// Copies the primitive array into the boxed list that the adapter takes.
		for (int i = 0; i < evolutionlistid.length; i++) {
			showGenList.add(evolutionlistid[i]);
		}
		_adapter.setData(showGenList);
		wine_evolution_lv.setAdapter(_adapter);

		// Tapping anywhere on the overlay hides it with GONE, so it takes no layout space until
		// setGenInfo shows it again.
		wine_evolution_info_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				wine_evolution_info_rl.setVisibility(View.GONE);
			}
		});

		// Installed last, after the list and the overlay are ready.
		setController(new WineEvolutionController(this));
	}

	@Override
	public void setGenInfo(int postion) {
		// The argument is used directly as a general id, not as an index into showGenList.
		int genId = postion;
		wine_evolution_info_rl.setVisibility(View.VISIBLE);
		GeneralRaw generalraw = GeneralRawDataMgr.getInstance().getData(genId);
		winefeninfo_generalPhoto
				.setImageBitmap(headImage.getData(generalraw.getHeadId()));
		winegeninfo_generalName.setText(Html.fromHtml(generalraw
				.getColorName()));
		// The shown troop count is initial soldiers plus one growth step, e.g. 1000 initial and 50
		// growth display as 1050; the next line shows the growth alone.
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

		// A general without skill data gets an empty description instead of a null dereference.
		winegeninfo_general_war_describe
				.setText(generalraw.getSkillRaw() == null ? ""
						: generalraw.getSkillRaw().getDescription());

		winegeninfo_general_attributeOne.setText(String.format("统%1$s",
				String.valueOf(generalraw.getLeadership())));
		winegeninfo_general_attributeTwo.setText(String.format("勇%1$s",
				String.valueOf(generalraw.getCourage())));
		winegeninfo_general_attributeThree.setText(String.format("智%1$s",
				String.valueOf(generalraw.getIntelligence())));

		// The four rates are floats turned into percent text by getPercent.
		winegeninfo_general_dodge.setText(String.format("闪避：%1$s",
				getPercent(generalraw.getDodge())));// 闪避
		winegeninfo_general_withstand.setText(String.format("抵挡：%1$s",
				getPercent(generalraw.getWithstand())));// 抵挡
		winegeninfo_general_Dritical.setText(String.format("暴击：%1$s",
				getPercent(generalraw.getCritical())));// 暴击
		winegeninfo_general_counterattack.setText(String.format("反击：%1$s",
				getPercent(generalraw.getCounterattack())));// 反击

		// Coefficients come from the soldier-change record of this general's soldier id. The same
		// record is passed on so the advanced panel can compare against it.
		SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr
				.getInstance().getData(generalraw.getSoldierId());
		winegeninfo_general_attack_score.setText(String.format("攻击系数：%1$s",
				soldierChangeRaw.getAttack()));
		winegeninfo_general_normalDefense_score.setText(String.format(
				"普防系数：%1$s", soldierChangeRaw.getWldefend()));
		winegeninfo_general_warDefense_score.setText(String.format("战防系数：%1$s",
				soldierChangeRaw.getZfdefend()));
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

		// Receives the base general's records so that each advanced value can be compared with the
		// value just shown on the left.
		setEvolutionGenInfo(genId, generalraw, soldierChangeRaw);
	}

	/**
	 * Formats the advanced value with formatC, which holds a green font tag, when it differs from
	 * the base value, and with the plain format otherwise. Html.fromHtml turns the tag into
	 * styling. E.g. base leadership 90 and target 95 give a green 95, while equal values stay
	 * plain.
	 */
	private Spanned getText(String format, String formatC, int default_gen,
			int upgrade_gen) {
		Spanned spanned;
		if (upgrade_gen != default_gen) {
			spanned = Html.fromHtml(String.format(formatC, upgrade_gen));
		} else {
			spanned = Html.fromHtml(String.format(format, upgrade_gen));
		}
		return spanned;
	}

	/**
	 * Float variant of getText: the values are compared exactly and the advanced one is rendered
	 * through getPercent. Two rates that differ only in digits getPercent cuts off still turn
	 * green.
	 */
	private Spanned getTextFl(String format, String formatC, float default_gen,
			float upgrade_gen) {
		Spanned spanned;
		if (upgrade_gen != default_gen) {
			spanned = Html.fromHtml(String.format(formatC,
					getPercent(upgrade_gen)));
		} else {
			spanned = Html.fromHtml(String.format(format,
					getPercent(upgrade_gen)));
		}
		return spanned;
	}

	/**
	 * String variant: an advanced value of "无" is always plain, a base of "无" makes any other
	 * advanced value green, and otherwise both strings are parsed as integers and compared. Any
	 * other non-numeric text throws NumberFormatException.
	 */
	private Spanned getTextStr(String format, String formatC,
			String default_gen, String upgrade_gen) {
		Spanned spanned;
		if (upgrade_gen.equals("无")) {
			spanned = Html.fromHtml(String.format(format, "无"));
		} else if (default_gen.equals("无")) {
			spanned = Html.fromHtml(String.format(formatC, upgrade_gen));
		} else {
			if (Integer.valueOf(default_gen).intValue() != Integer.valueOf(upgrade_gen).intValue()) {
				spanned = Html.fromHtml(String.format(formatC, upgrade_gen));
			} else {
				spanned = Html.fromHtml(String.format(format, upgrade_gen));
			}
		}
		return spanned;
	}

	/**
	 * Looks up the evolution record for genId, then fills the right panel from the target general
	 * in the same order as setGenInfo, comparing each number with baseRaw and baseSoldierRaw. It
	 * also stores the wine cost and the map progress in fields.
	 */
	private void setEvolutionGenInfo(int genId, GeneralRaw baseRaw,
			SoldierChangeRaw baseSoldierRaw) {
		GeneralRaw baseGeneralRaw = baseRaw;
		SoldierChangeRaw baseSoldierChangeRaw = baseSoldierRaw;

		WineGenEvolutionData evolutionData = WineGenEvolutionRawMgr
				.getInstance().getData(genId);
		// The record gives the target general id, the wine cost array and the map progress needed
		// to advance.
		int EVgenId = evolutionData.getTarget();
		EVexpend = evolutionData.getWine();
		ganePro = evolutionData.getGs();

		GeneralRaw generalraw = GeneralRawDataMgr.getInstance().getData(EVgenId);
		winefeninfo_generalPhoto2
				.setImageBitmap(headImage.getData(generalraw.getHeadId()));
		winegeninfo_generalName2.setText(Html.fromHtml(generalraw
				.getColorName()));
		// Compares the same initial plus growth totals that setGenInfo shows, so a different
		// growth alone turns this number green.
		winegeninfo_general_troops2.setText(getText("初始兵力：%1$s",
				"初始兵力：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getInitalSoliderNum() + baseGeneralRaw.getGrowth(),
				generalraw.getInitalSoliderNum() + generalraw.getGrowth()));

		winegeninfo_general_army_age2.setText(getText("兵力成长：%1$s",
				"兵力成长：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getGrowth(),
				generalraw.getGrowth()));

		// Soldier name, its description and the skill are shown as plain text with no comparison
		// against the base general.
		winegeninfo_general_army2.setText(String.format("兵种：%1$s", generalraw
				.getSoldierRaw().getName()));
		winegeninfo_general_army_describe2.setText(String.format("兵种：%1$s",
				generalraw.getSoldierRaw().getDescription()));
		winegeninfo_general_war2.setText(String.format("战法：%1$s",
				generalraw.getSkillName()));

		winegeninfo_general_war_describe2
				.setText(generalraw.getSkillRaw() == null ? ""
						: generalraw.getSkillRaw().getDescription());

		winegeninfo_general_attributeOne2.setText(getText("统%1$s",
				"统<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getLeadership(),
				generalraw.getLeadership()));
		winegeninfo_general_attributeTwo2.setText(getText("勇%1$s",
				"勇<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getCourage(),
				generalraw.getCourage()));
		winegeninfo_general_attributeThree2.setText(getText("智%1$s",
				"智<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getIntelligence(),
				generalraw.getIntelligence()));

		// Rates go through getTextFl and therefore through getPercent, as in the base panel.
		winegeninfo_general_dodge2.setText(getTextFl("闪避：%1$s",
				"闪避：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getDodge(),
				generalraw.getDodge()));// 闪避
		winegeninfo_general_withstand2.setText(getTextFl("抵挡：%1$s",
				"抵挡：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getWithstand(),
				generalraw.getWithstand()));// 抵挡
		winegeninfo_general_Dritical2.setText(getTextFl("暴击：%1$s",
				"暴击：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getCritical(),
				generalraw.getCritical()));// 暴击
		winegeninfo_general_counterattack2.setText(getTextFl("反击：%1$s",
				"反击：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getCounterattack(),
				generalraw.getCounterattack()));// 反击

		// Coefficients of the advanced general's soldier type, each compared with the base soldier
		// type's record received as a parameter.
		SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr
				.getInstance().getData(generalraw.getSoldierId());
		winegeninfo_general_attack_score2.setText(getText("攻击系数：%1$s",
				"攻击系数：<font color='#60b83a'>%1$s</font>",
				baseSoldierChangeRaw.getAttack(),
				soldierChangeRaw.getAttack()));
		winegeninfo_general_normalDefense_score2.setText(getText("普防系数：%1$s",
				"普防系数：<font color='#60b83a'>%1$s</font>",
				baseSoldierChangeRaw.getWldefend(),
				soldierChangeRaw.getWldefend()));
		winegeninfo_general_warDefense_score2.setText(getText("战防系数：%1$s",
				"战防系数：<font color='#60b83a'>%1$s</font>",
				baseSoldierChangeRaw.getZfdefend(),
				soldierChangeRaw.getZfdefend()));
		winegeninfo_general_policyDefense_score2.setText(getText("策防系数：%1$s",
				"策防系数：<font color='#60b83a'>%1$s</font>",
				baseSoldierChangeRaw.getCldefend(),
				soldierChangeRaw.getCldefend()));

		// The six basic values are compared index by index, so Basic_0 is checked against Basic_0
		// and so on up to Basic_5.
		winegeninfo_general_normalAttack2.setText(getText("普攻：%1$s",
				"普攻：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getBasic_0(),
				generalraw.getBasic_0()));
		winegeninfo_general_normalDefense2.setText(getText("普防：%1$s",
				"普防：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getBasic_1(),
				generalraw.getBasic_1()));
		winegeninfo_general_warAttack2.setText(getText("战攻：%1$s",
				"战攻：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getBasic_2(),
				generalraw.getBasic_2()));
		winegeninfo_general_warAttackDefense2.setText(getText("战防：%1$s",
				"战防：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getBasic_3(),
				generalraw.getBasic_3()));
		winegeninfo_general_policyAttack2.setText(getText("策攻：%1$s",
				"策攻：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getBasic_4(),
				generalraw.getBasic_4()));
		winegeninfo_general_policyDefense2.setText(getText("策防：%1$s",
				"策防：<font color='#60b83a'>%1$s</font>",
				baseGeneralRaw.getBasic_5(),
				generalraw.getBasic_5()));

		// When the evolution data has no wine cost, this text is cleared. A non-null cost array
		// must hold at least three entries, one for each
		// wine.
		if (EVexpend != null) {
			winegenup_expend_tv
					.setText(String
							.format("进阶消耗:青梅酒%1$s   杜康酒%2$s   九酝春%3$s",
									EVexpend[0], EVexpend[1], EVexpend[2]));
		} else {
			winegenup_expend_tv.setText("");
		}
		// The condition always names the map that must be completed, taken from the stored
		// progress value.
		winegenup_condition_tv
				.setText(String.format("进阶条件：武将未招募、%1$s",
						GameStepDefine.getCompletedMapName(ganePro)));
	}

	/**
	 * Formats a float as a percentage with at most two decimals; DecimalFormat's % pattern
	 * multiplies by 100.
	 */
	public final String getPercent(float num) {
		DecimalFormat df = new DecimalFormat("##.##%");
		String test = String.valueOf(num);

		// Long string forms are cut to six characters before formatting, so extra digits are
		// dropped, not rounded. E.g. 0.123456 becomes "0.1234" and shows as 12.34%, and 0.05 is
		// formatted directly as 5%.
		if (test.length() >= 6) {
			BigDecimal db = new BigDecimal(test.substring(0, 6));
			return df.format(db);
		} else {
			return df.format(num);
		}
	}

	public void setNewData() {

	}

	/**
	 * Binds each field to its layout id. Some ids of the advanced panel use the winefeninfo_
	 * prefix, and each id here must match the layout exactly or the field stays null.
	 */
	private void init() {
		wine_evolution_lv = (ListView) findViewById(R.id.wine_evolution_lv);
		wine_evolution_info_rl = (RelativeLayout) findViewById(R.id.wine_evolution_info_rl);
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
		winegenup_condition_tv = (TextView) findViewById(R.id.winegenup_condition_tv);
		winegenup_expend_tv = (TextView) findViewById(R.id.winegenup_expend_tv);

		// 进阶后的武将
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

	}

}
