/*
 * Turns integer reward-type codes into display strings, drawable resource ids and the player's
 * current holdings, with every static method switching on the same code constants. Text comes in
 * three shapes: the count before a unit label, the label then "X" then the count, or the bare
 * label. For the general, equipment, badge and show-girl types, the second value is a record id
 * whose name is looked up in a raw-data manager. Unmatched codes give "" or 0 rather than an
 * error. getRewardContent joins whole reward lists by calling getRewardInfoByTypeAndNum, and
 * getRewardNum reads live values from the GameModel singleton.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.promote.ResourceModelData;

public class RewardType{

	/**
	 * Type codes run 1 to 36 with no gaps and each is a case label in several switches below, so
	 * every value must stay unique. Renumbering one changes which branch a stored code reaches in
	 * every method at once, and adding a type means adding a case to each method that should know
	 * about it.
	 */
	public static final int GENERAL = 1;
	public static final int EQUIPMENT = 2;
	public static final int SILVER = 3;
	public static final int GOLD = 4;
	public static final int POWER = 5;
	public static final int ORDER = 6;
	public static final int PRESTIGE = 7;
	public static final int SOULSTONE = 8;
	public static final int WARPATHSOUL = 9;
	public static final int SHOWGIRL = 10;
	public static final int FRAGMENT = 11;
	public static final int HONOUR = 12;
	public static final int RECORD = 13;
	public static final int BLUELIFESOUL = 14;
	public static final int PURPLELIFESOUL = 15;
	public static final int FEATHER = 16;
	public static final int SHELL = 17;
	public static final int WOOD = 18;
	public static final int JEWEL = 19;
	public static final int COPPER = 20;
	public static final int SHENWU = 21;
	public static final int HUIZHANG = 22;
	public static final int HUIZHANG_CHIP = 23;
	/**
	 * FARM_FOOD_TYPE has no case in any of the three count-text methods, so they return "" for it.
	 * It appears only in the bare-label method, getReclaimRewardResId and getRewardNum.
	 */
	public static final int FARM_FOOD_TYPE = 24;
	public static final int HIGH_LEV_FRAGMENT = 25;
	public static final int JUN_TUN_GONG_XUN = 26;
	public static final int TIAN_XIA_BI = 27;
	public static final int REFINING_MATRIX_STONE = 28;
	public static final int JING_JUANG = 29;
	public static final int QING_MEI_JIU = 30;
	public static final int DU_KANG_JIU = 31;
	public static final int JIU_NIANG_CHUN = 32;
	public static final int BING_PAI = 33;
	public static final int SHUAI_YING = 34;
	public static final int YU_XI = 35;
	public static final int DAI_BI = 36;


	/**
	 * Builds "count + label" text, so SILVER with 500 gives "500" followed by the silver label.
	 * For GENERAL, EQUIPMENT and HUIZHANG, num is used as the lookup id and only the record's
	 * plain name is returned, with no count.
	 */
	public static String getRewardInfoByTypeAndNum(int type, int num) {
		String content = "";
		// Codes with no case, including FARM_FOOD_TYPE and anything outside 1 to 36, leave content
		// as the initial "" and return it without error.
		switch (type) {
		case GENERAL:
			// The getData result is dereferenced straight away, so an id that the manager cannot
			// resolve to a record fails here instead of falling back to "".
			content =  GeneralRawDataMgr.getInstance().getData(num).getName();
			break;
		case EQUIPMENT:
			content =  EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(num)).getName();
			break;
		case SILVER:
			content =  String.valueOf(num) + "银币";
			break;
		case GOLD:
			content = String.valueOf(num) + "金币";
			break;
		case POWER:
			content = String.valueOf(num) + "军功";
			break;
		case ORDER:
			content = String.valueOf(num) + "军令";
			break;
		case PRESTIGE:
			content = String.valueOf(num) + "威望";
			break;
		case SOULSTONE:
			content =String.valueOf(num) + "魂石";
			break;
		case WARPATHSOUL:
			content = String.valueOf(num) + "级战魂";
			break;
		// SHOWGIRL yields "" here because its text needs a level value that this signature cannot
		// carry. getRewardInfoByTypeAndNum3 and getRewardContent read that level from a third
		// array slot instead.
		case SHOWGIRL:
			break;
		// The FRAGMENT text uses a counted form that differs from the bare label returned for the
		// same code in getRewardInfoByTypeAnd, so the two methods are not interchangeable.
		case FRAGMENT:
			content = String.valueOf(num) + "个仕女图";
			break;
		case HONOUR:
			content = String.valueOf(num) + "荣誉值";
			break;
		case RECORD:
			content = String.valueOf(num) + "战绩值";
			break;
		case BLUELIFESOUL:
			content = String.valueOf(num) + "蓝命魂";
			break;
		case PURPLELIFESOUL:
			content = String.valueOf(num) + "紫命魂";
			break;
		case FEATHER:
			content = String.valueOf(num) + "兽羽";
			break;
		case SHELL:
			content = String.valueOf(num) + "珠贝";
			break;
		case WOOD:
			content = String.valueOf(num) + "森木";
			break;
		case JEWEL:
			content = String.valueOf(num) + "美玉";
			break;
		case COPPER:
			content = String.valueOf(num) + "赤铜";
			break;
		case SHENWU:
			content = String.valueOf(num) + "神武点";
			break;
		case HUIZHANG:
			content =  BadgeRawDataMgr.getInstance().getData(num).getName();
			break;
		case HUIZHANG_CHIP:
			content =  String.valueOf(num) + "徽章碎片";
			break;
		case HIGH_LEV_FRAGMENT:
			content = String.valueOf(num) + "个高级图";
			break;
		case JUN_TUN_GONG_XUN:
			content = String.valueOf(num) + "军团功勋";
			break;
		case TIAN_XIA_BI:
			content = String.valueOf(num) + "天下币";
			break;
		case REFINING_MATRIX_STONE:
			content = String.valueOf(num) + "炼阵石";
			break;
		case JING_JUANG:
			content = String.valueOf(num) + "金券";
			break;
		case QING_MEI_JIU:
			content = String.valueOf(num) + "青梅酒";
			break;
		case DU_KANG_JIU:
			content = String.valueOf(num) + "杜康酒";
			break;
		case JIU_NIANG_CHUN:
			content = String.valueOf(num) + "九酝春";
			break;
		case BING_PAI:
			content = String.valueOf(num) + "兵牌";
			break;
		case SHUAI_YING:
			content = String.valueOf(num) + "帅印";
			break;
		case YU_XI:
			content = String.valueOf(num) + "玉玺";
			break;
		case DAI_BI:
			content = String.valueOf(num) + "岱币";
			break;
		}
		return content;
	}
	
	/**
	 * Returns only the unit label, with no number, for use where the count is shown separately.
	 * The id-based codes (GENERAL, EQUIPMENT, SHOWGIRL, HUIZHANG) have no case and return "".
	 */
	public static String getRewardInfoByTypeAnd(int type) {
		String content = "";
		switch (type) {
		case SILVER:
			content = "银币";
			break;
		case GOLD:
			content = "金币";
			break;
		case POWER:
			content = "军功";
			break;
		case ORDER:
			content = "军令";
			break;
		case PRESTIGE:
			content = "威望";
			break;
		case SOULSTONE:
			content = "魂石";
			break;
		case WARPATHSOUL:
			// This label keeps the same leading character as the count form, so callers that put a
			// number in front of it get matching text.
			content = "级战魂";
			break;
		case FRAGMENT:
			content = "仕女图碎片";
			break;
		case HONOUR:
			content = "荣誉值";
			break;
		case RECORD:
			content = "战绩值";
			break;
		case BLUELIFESOUL:
			content = "蓝命魂";
			break;
		case PURPLELIFESOUL:
			content = "紫命魂";
			break;
		case FEATHER:
			content = "兽羽";
			break;
		case SHELL:
			content = "珠贝";
			break;
		case WOOD:
			content = "森木";
			break;
		case JEWEL:
			content = "美玉";
			break;
		case COPPER:
			content = "赤铜";
			break;
		case SHENWU:
			content = "神武点";
			break;
		case HUIZHANG_CHIP:
			content = "徽章碎片";
			break;
		case FARM_FOOD_TYPE:
			// FARM_FOOD_TYPE reuses the exact string returned for SILVER, so a caller cannot tell
			// the two types apart from this text alone.
			content = "银币";
			break;
		case HIGH_LEV_FRAGMENT:
			content = "高级仕女图";
			break;
		case JUN_TUN_GONG_XUN:
			content = "军团功勋";
			break;
		case TIAN_XIA_BI:
			content = "天下币";
			break;
		case REFINING_MATRIX_STONE:
			content = "炼阵石";
			break;
		case JING_JUANG:
			content = "金券";
			break;
		case QING_MEI_JIU:
			content = "青梅酒";
			break;
		case DU_KANG_JIU:
			content = "杜康酒";
			break;
		case JIU_NIANG_CHUN:
			content = "九酝春";
			break;
		case BING_PAI:
			content = "兵牌";
			break;
		case SHUAI_YING:
			content = "帅印";
			break;
		case YU_XI:
			content = "玉玺";
			break;
		case DAI_BI:
			content = "岱币";
			break;
		}
		return content;
	}
	
	/**
	 * Builds "label X count" instead of "count label", so GOLD with 20 gives the gold label
	 * followed by "X20". GENERAL, EQUIPMENT and HUIZHANG still return just the looked-up name.
	 * SHOWGIRL and FARM_FOOD_TYPE have no case and give "".
	 */
	public static String getRewardInfoByTypeAndNum2(int type, int num) {
		String content = "";
		switch (type) {
		case GENERAL:
			content =  GeneralRawDataMgr.getInstance().getData(num).getName();
			break;
		case EQUIPMENT:
			content =  EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(num)).getName();
			break;
		case SILVER:
			content =  "银币X" + String.valueOf(num);
			break;
		case GOLD:
			content = "金币X" + String.valueOf(num);
			break;
		case POWER:
			content = "军功X" + String.valueOf(num);
			break;
		case ORDER:
			content = "军令X" + String.valueOf(num);
			break;
		case PRESTIGE:
			content = "威望X" + String.valueOf(num);
			break;
		case SOULSTONE:
			// Here String.valueOf wraps text that is already concatenated, so the result has the
			// same "labelX" + num shape as the other cases.
			content =String.valueOf("魂石X" + num) ;
			break;
		case WARPATHSOUL:
			content = "级战魂X" + String.valueOf(num);
			break;
		case FRAGMENT:
			content = "仕女图X"+String.valueOf(num);
			break;
		case HONOUR:
			content = "荣誉值X"+String.valueOf(num);
			break;
		case RECORD:
			content = "战绩值X"+String.valueOf(num);
			break;
		case BLUELIFESOUL:
			content = "蓝命魂X"+String.valueOf(num);
			break;
		case PURPLELIFESOUL:
			content = "紫命魂X"+String.valueOf(num);
			break;
		case FEATHER:
			content = "兽羽X"+String.valueOf(num);
			break;
		case SHELL:
			content = "珠贝X"+String.valueOf(num);
			break;
		case WOOD:
			content = "森木X"+String.valueOf(num);
			break;
		case JEWEL:
			content = "美玉X"+String.valueOf(num);
			break;
		case COPPER:
			content = "赤铜X"+String.valueOf(num);
			break;
		case SHENWU:
			content = "神武点X" + String.valueOf(num);
			break;
		case HUIZHANG:
			content =  BadgeRawDataMgr.getInstance().getData(num).getName();
			break;
		case HUIZHANG_CHIP:
			content = "徽章碎片X" + String.valueOf(num);
			break;
		case HIGH_LEV_FRAGMENT:
			content = "高级仕女图X" + String.valueOf(num);
			break;
		case JUN_TUN_GONG_XUN:
			content = "军团功勋X" + String.valueOf(num);
			break;
		case TIAN_XIA_BI:
			content = "天下币X" + String.valueOf(num);
			break;
		case REFINING_MATRIX_STONE:
			content = "炼阵石X" + String.valueOf(num);
			break;
		case JING_JUANG:
			content = "金券X" + String.valueOf(num);
			break;
		case QING_MEI_JIU:
			content = "青梅酒X" + String.valueOf(num);
			break;
		case DU_KANG_JIU:
			content = "杜康酒X" + String.valueOf(num);
			break;
		case JIU_NIANG_CHUN:
			content = "九酝春X" + String.valueOf(num);
			break;
		case BING_PAI:
			content = "兵牌X" + String.valueOf(num);
			break;
		case SHUAI_YING:
			content = "帅印X" + String.valueOf(num);
			break;
		case YU_XI:
			content = "玉玺X" + String.valueOf(num);
			break;
		case DAI_BI:
			content = "岱币X" + String.valueOf(num);
			break;
		}
		return content;
	}
	
	/**
	 * Takes one reward row: array[0] is the type, array[1] is the count or id, and array[2] is
	 * read only for SHOWGIRL. Every row therefore needs at least two slots and a show-girl row
	 * needs three, or indexing throws. For example, {3, 500} gives the same text as
	 * getRewardInfoByTypeAndNum(3, 500).
	 */
	public static String getRewardInfoByTypeAndNum3(int[] array) {
		int type = array[0];
		int num = array[1];
		String content = "";
		switch (type) {
		case GENERAL:
			// GENERAL and HUIZHANG use getColorName here, while the other two count-text methods
			// use getName, so this variant can produce a different string for the same id.
			content =  GeneralRawDataMgr.getInstance().getData(num).getColorName();
			break;
		case EQUIPMENT:
			content =  EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(num)).getName();
			break;
		case SILVER:
			content =  String.valueOf(num) + "银币";
			break;
		case GOLD:
			content = String.valueOf(num) + "金币";
			break;
		case POWER:
			content = String.valueOf(num) + "军功";
			break;
		case ORDER:
			content = String.valueOf(num) + "军令";
			break;
		case PRESTIGE:
			content = String.valueOf(num) + "威望";
			break;
		case SOULSTONE:
			content =String.valueOf(num) + "魂石";
			break;
		case WARPATHSOUL:
			content = String.valueOf(num) + "级战魂";
			break;
		case SHOWGIRL:
			// array[2] holds the show girl's level
			content = String.valueOf(array[2]) + "级" + ShowGirlRawDataMgr.getInstance().getData(Integer.valueOf(num)).getName();
			break;
		case FRAGMENT:
			content = String.valueOf(num) + "个仕女图";
			break;
		case HONOUR:
			content = String.valueOf(num) + "荣誉值";
			break;
		case RECORD:
			content = String.valueOf(num) + "战绩值";
			break;
		case BLUELIFESOUL:
			content = String.valueOf(num) + "蓝命魂";
			break;
		case PURPLELIFESOUL:
			content = String.valueOf(num) + "紫命魂";
			break;
		case FEATHER:
			content = String.valueOf(num) + "兽羽";
			break;
		case SHELL:
			content = String.valueOf(num) + "珠贝";
			break;
		case WOOD:
			content = String.valueOf(num) + "森木";
			break;
		case JEWEL:
			content = String.valueOf(num) + "美玉";
			break;
		case COPPER:
			content = String.valueOf(num) + "赤铜";
			break;
		case SHENWU:
			content = String.valueOf(num) + "神武点";
			break;
		case HUIZHANG:
			content =  BadgeRawDataMgr.getInstance().getData(num).getColorName();
			break;
		case HUIZHANG_CHIP:
			content =  String.valueOf(num) + "徽章碎片";
			break;
		case HIGH_LEV_FRAGMENT:
			content = String.valueOf(num) + "个高级图";
			break;
		case JUN_TUN_GONG_XUN:
			content = String.valueOf(num) + "军团功勋";
			break;
		case TIAN_XIA_BI:
			content = String.valueOf(num) + "天下币";
			break;
		case REFINING_MATRIX_STONE:
			content = String.valueOf(num) + "炼阵石";
			break;
		case JING_JUANG:
			content = String.valueOf(num) + "金券";
			break;
		case QING_MEI_JIU:
			content = String.valueOf(num) + "青梅酒";
			break;
		case DU_KANG_JIU:
			content = String.valueOf(num) + "杜康酒";
			break;
		case JIU_NIANG_CHUN:
			content = String.valueOf(num) + "九酝春";
			break;
		case BING_PAI:
			content = String.valueOf(num) + "兵牌";
			break;
		case SHUAI_YING:
			content = String.valueOf(num) + "帅印";
			break;
		case YU_XI:
			content = String.valueOf(num) + "玉玺";
			break;
		case DAI_BI:
			content = String.valueOf(num) + "岱币";
			break;
		}
		return content;
	}
	
	/**
	 * Maps a type to a drawable id, returning 0 for types with no case: GENERAL, EQUIPMENT,
	 * SHOWGIRL, HUIZHANG, FARM_FOOD_TYPE and unknown codes. baseID is read only in the WARPATHSOUL
	 * branch. For every other type its value is ignored, so any value can be passed.
	 */
	public static int getRewardResId(int type,int baseID){
		int resId = 0;
		switch (type) {
		case SHENWU:
			resId = R.drawable.shenwu_icon;
			break;
		case SILVER:
			resId =  R.drawable.giftbag_silver;
			break;
		case GOLD:
			resId =  R.drawable.giftbag_gold;
			break;
		case POWER:
			resId =  R.drawable.giftbag_jg;
			break;
		case ORDER:
			resId =  R.drawable.giftbag_order;
			break;
		case PRESTIGE:
			resId =  R.drawable.giftbag_ww;
			break;
		case FEATHER:
			resId =  R.drawable.material_collection_feather_reward;
			break;
		case SHELL:
			resId =  R.drawable.material_collection_shell_reward;
			break;
		case WOOD:
			resId =  R.drawable.material_collection_wood_reward;
			break;
		case JEWEL:
			resId =  R.drawable.material_collection_jade_reward;
			break;
		case COPPER:
			resId =  R.drawable.material_collection_copper_reward;
			break;
		case BLUELIFESOUL:
			resId =  R.drawable.blue_lifesoul;
			break;
		case PURPLELIFESOUL:
			resId =  R.drawable.purple_lifesoul;
			break;
		case HONOUR:
			resId =  R.drawable.honour;
			break;
		case RECORD:
			resId =  R.drawable.war_record;
			break;
		case SOULSTONE:
			resId =  R.drawable.consumption_hunshi;
			break;
		case WARPATHSOUL:
			// WARPATHSOUL is the only type whose icon depends on a specific record. The id comes
			// from GemConstant via baseID and is not a fixed drawable.
			resId =  GemConstant.getGemDownResourceId(baseID);
			break;
		case SHOWGIRL:
			break;
		case FRAGMENT:
			resId = R.drawable.beauty_show_fragment;
			break;
		case HIGH_LEV_FRAGMENT:
			resId = R.drawable.beauty_show_high_fragment;
			break;
		case HUIZHANG_CHIP:
			resId = R.drawable.badge_chip;
			break;
		case JUN_TUN_GONG_XUN:
			resId = R.drawable.jun_tuan_gong_xun;
			break;
		case TIAN_XIA_BI:
			resId = R.drawable.tian_xia_bi;
			break;
		case REFINING_MATRIX_STONE:
			resId = R.drawable.freedom_stone;
			break;
		case JING_JUANG:
			resId = R.drawable.jing_juang;
			break;
		case QING_MEI_JIU:
			resId = R.drawable.wine_qingmei;
			break;
		case DU_KANG_JIU:
			resId = R.drawable.wine_dukang;
			break;
		case JIU_NIANG_CHUN:
			resId = R.drawable.wine_jiuyun;
			break;
		case BING_PAI:
			resId = R.drawable.privy_soldier_card;
			break;
		case SHUAI_YING:
			resId = R.drawable.privy_helm;
			break;
		case YU_XI:
			resId = R.drawable.privy_ckng;
			break;
		case DAI_BI:
			resId = R.drawable.span_net_daibi;
			break;
		}
		return resId;
	}
	
	/**
	 * Mirrors getRewardResId with two differences. There is no WARPATHSOUL case, because there is
	 * no baseID to resolve a gem icon, so it returns 0. FARM_FOOD_TYPE has an icon here but not in
	 * getRewardResId.
	 */
	public static int getReclaimRewardResId(int type){
		int resId = 0;
		switch (type) {
		case SHENWU:
			resId = R.drawable.shenwu_icon;
			break;
		case SILVER:
			resId =  R.drawable.giftbag_silver;
			break;
		case GOLD:
			resId =  R.drawable.giftbag_gold;
			break;
		case POWER:
			resId =  R.drawable.giftbag_jg;
			break;
		case ORDER:
			resId =  R.drawable.giftbag_order;
			break;
		case PRESTIGE:
			resId =  R.drawable.giftbag_ww;
			break;
		case FEATHER:
			resId =  R.drawable.material_collection_feather_reward;
			break;
		case SHELL:
			resId =  R.drawable.material_collection_shell_reward;
			break;
		case WOOD:
			resId =  R.drawable.material_collection_wood_reward;
			break;
		case JEWEL:
			resId =  R.drawable.material_collection_jade_reward;
			break;
		case COPPER:
			resId =  R.drawable.material_collection_copper_reward;
			break;
		case BLUELIFESOUL:
			resId =  R.drawable.blue_lifesoul;
			break;
		case PURPLELIFESOUL:
			resId =  R.drawable.purple_lifesoul;
			break;
		case HONOUR:
			resId =  R.drawable.honour;
			break;
		case RECORD:
			resId =  R.drawable.war_record;
			break;
		case SOULSTONE:
			resId =  R.drawable.consumption_hunshi;
			break;
		case SHOWGIRL:
			break;
		case FRAGMENT:
			resId = R.drawable.beauty_show_fragment;
			break;
		case HIGH_LEV_FRAGMENT:
			resId = R.drawable.beauty_show_high_fragment;
			break;
		case HUIZHANG_CHIP:
			resId = R.drawable.badge_chip;
			break;
		case FARM_FOOD_TYPE:
			// This is the only drawable mapping for FARM_FOOD_TYPE in the class.
			resId = R.drawable.res_food;
			break;
		case JUN_TUN_GONG_XUN:
			resId = R.drawable.jun_tuan_gong_xun;
			break;
		case TIAN_XIA_BI:
			resId = R.drawable.tian_xia_bi;
			break;
		case REFINING_MATRIX_STONE:
			resId = R.drawable.freedom_stone;
			break;
		case JING_JUANG:
			resId = R.drawable.jing_juang;
			break;
		case QING_MEI_JIU:
			resId = R.drawable.wine_qingmei;
			break;
		case DU_KANG_JIU:
			resId = R.drawable.wine_dukang;
			break;
		case JIU_NIANG_CHUN:
			resId = R.drawable.wine_jiuyun;
			break;
		case BING_PAI:
			resId = R.drawable.privy_soldier_card;
			break;
		case SHUAI_YING:
			resId = R.drawable.privy_helm;
			break;
		case YU_XI:
			resId = R.drawable.privy_ckng;
			break;
		case DAI_BI:
			resId = R.drawable.span_net_daibi;
			break;
		}
		return resId;
	}
	
	/**
	 * Joins reward rows, each shaped like the array taken by getRewardInfoByTypeAndNum3, into one
	 * comma-separated string. For example, {{3,500},{10,7,2}} gives "500" + silver label + "," +
	 * "2级" + the name of show girl 7. An empty outer array returns "". The string is rebuilt on
	 * every pass, which grows with the number of rows.
	 */
	public static String getRewardContent(int[][] reward){
		String content = "";
		for(int i=0; i<reward.length; i++){
			// Show-girl rows are handled inline because getRewardInfoByTypeAndNum returns "" for
			// SHOWGIRL. This branch needs reward[i][2], so those rows must have three slots.
			if(reward[i][0] == SHOWGIRL){
				content = content + String.valueOf(reward[i][2]) + "级" + String.valueOf(ShowGirlRawDataMgr.getInstance().getData(Integer.valueOf(reward[i][1])).getName());
			}else{
				// Non-show-girl rows use the plain-name variant, so general and badge names appear
				// without the color formatting that getRewardInfoByTypeAndNum3 adds.
				content = content + getRewardInfoByTypeAndNum(reward[i][0], reward[i][1]);
			}
			// A comma goes after every row except the last, so there is no trailing separator. A
			// row whose type gives "" still gets its comma, which leaves an empty entry between
			// separators.
			if(i != reward.length - 1){
				content = content + ",";
			}
		}
		return content;
	}
	
	/**
	 * Returns how much of a type the player currently holds, read from the model at call time with
	 * no caching. GENERAL, EQUIPMENT, WARPATHSOUL, SHOWGIRL, FARM_FOOD_TYPE, HUIZHANG and unknown
	 * codes report 0, so 0 can mean either an empty balance or an unsupported type.
	 */
	public static int getRewardNum(int type){
		int num = 0;
		// Both model objects are fetched before the switch, even for types that end up returning
		// 0. The GameModel root must therefore be ready before any call, whatever the type.
		PlayerInfoData data = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		ResourceModelData resourceModelData = GameModel.getInstance().getModelDataRoot().getResourceModelData();
		switch (type) {
		case GENERAL:
			break;
		case EQUIPMENT:
			break;
		case SILVER:
			num = data.getSilver();
			break;
		case GOLD:
			num = data.getGold();
			break;
		case POWER:
			num = data.getJungong();
			break;
		case ORDER:
			num = data.getJunling();
			break;
		case PRESTIGE:
			num = data.getWeiwang();
			break;
		case SOULSTONE:
			// Most counts come from the resource model, while the basic currencies and honour come
			// from the player info object. Moving a type to a different source means changing its
			// case here.
			num = resourceModelData.getGl();
			break;
		case WARPATHSOUL:
			break;
		case SHOWGIRL:
			break;
		case FRAGMENT:
			num = resourceModelData.getCp();
			break;
		case HONOUR:
			num = data.getHonour();
			break;
		case RECORD:
			num = resourceModelData.getMo();
			break;
		case BLUELIFESOUL:
			num = resourceModelData.getBs();
			break;
		case PURPLELIFESOUL:
			num = resourceModelData.getPs();
			break;
		case FEATHER:
			num = resourceModelData.getFgn();
			break;
		case SHELL:
			num = resourceModelData.getSgn();
			break;
		case WOOD:
			num = resourceModelData.getWgn();
			break;
		case JEWEL:
			num = resourceModelData.getJgn();
			break;
		case COPPER:
			num = resourceModelData.getCgn();
			break;
		case SHENWU:
			num = resourceModelData.getP();
			break;
		case HUIZHANG_CHIP:
			num = resourceModelData.getBpn();
			break;
		case FARM_FOOD_TYPE:
			break;
		case HIGH_LEV_FRAGMENT:
			num = resourceModelData.getCpx();
			break;
		case JUN_TUN_GONG_XUN:
			num = resourceModelData.getFeat();
			break;
		case TIAN_XIA_BI:
			num = resourceModelData.getMm();
			break;
		case REFINING_MATRIX_STONE:
			num = resourceModelData.getLnm();
			break;
		case JING_JUANG:
			num = resourceModelData.getGtn();
			break;
		case QING_MEI_JIU:
			// The three wine types share one array from getWa, at indices 0, 1 and 2 in
			// QING_MEI_JIU, DU_KANG_JIU, JIU_NIANG_CHUN order. That array needs at least three
			// elements, or these cases throw.
			num = resourceModelData.getWa()[0];
			break;
		case DU_KANG_JIU:
			num = resourceModelData.getWa()[1];
			break;
		case JIU_NIANG_CHUN:
			num = resourceModelData.getWa()[2];
			break;
		case BING_PAI:
			num = resourceModelData.getSeal();
			break;
		case SHUAI_YING:
			num = resourceModelData.getHelm();
			break;
		case YU_XI:
			num = resourceModelData.getJade();
			break;
		case DAI_BI:
			num = resourceModelData.getPdcn();
			break;
		}
		// A type with no case, or with an empty case body, returns the initial 0.
		return num;
	}
	
}
