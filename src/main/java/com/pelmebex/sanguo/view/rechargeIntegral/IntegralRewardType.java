/*
 * Turns a reward, given as an int array whose first element is a type code and whose second is an
 * amount or a raw-data id, into display text and a display color. Both static methods switch on
 * reward[0] using the constants below. Counted resources are shown as the number followed by a
 * fixed label. General, equipment, show-girl and badge rewards look up their name or color through
 * the matching raw-data manager singleton. The methods share no state and can be called in any
 * order.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import android.graphics.Color;

import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

public class IntegralRewardType {
	/**
	 * Type codes read from reward[0]; codes 30 to 36 are handled only as literals in the switches
	 * below.
	 */
	public static final int GENERAL =1;	//武将
	public static final int EQUIPMENT=2;//装备
	public static final int SILVER=3	;//银币
	public static final int GOLD=4		;//金币
	public static final int POWER=5	;//军功
	public static final int ORDER=6	;//军令
	public static final int PRESTIGE=7;//威望
	public static final int SOULSTONE=8;//魂石
	public static final int WARPATHSOUL=9;//战魂
	public static final int SHOWGIRL=10;//仕女
	public static final int FRAGMENT=11	;//碎片
	public static final int HONOUR =12	;//荣誉值
	public static final int RECORD =13	;	//	战绩值
	public static final int BLUELIFESOUL=14;//	蓝命魂
	public static final int PURPLELIFESOUL=15;//	紫命魂
	public static final int FEATHER=16	;//	兽羽
	public static final int SHELL=17	;//	珠贝
	public static final int WOOD=18	;//	森木
	public static final int JEWEL=19	;//	美玉
	public static final int COPPER=20	;//	赤铜
	public static final int SHENWU=21	;//	神武点
	public static final int HUIZHANG=22	;//	徽章
	public static final int HUIZHANG_CHIP=23	;//	徽章碎片
	/**
	 * FARM_FOOD_TYPE has no case in either method, so a reward of this type yields "" and color 0.
	 */
	public static final int FARM_FOOD_TYPE = 24;//农奴粮草
	public static final int HIGH_LEV_FRAGMENT=25	;//	高等碎片
	public static final int JUN_TUN_GONG_XUN = 26; //  军团功勋
	public static final int TIAN_XIA_BI = 27 ;//天下币
	public static final int REFINING_MATRIX_STONE = 28; //  炼阵石
	public static final int JING_JUANG = 29 ;//金券
	/**
	 * Requires a non-null array with at least two elements, and three for SHOWGIRL; a shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public static  String getRewardInfo(int[] reward)
	{
		// Returned unchanged when reward[0] matches no case, for example 0, 24 or anything above
		// 36.
		String info="";
			
			switch(reward[0])
			{
			case IntegralRewardType.SOULSTONE:
				info=reward[1]+"魂石";
				break;
			case IntegralRewardType.EQUIPMENT:
				// For EQUIPMENT and GENERAL, reward[1] is a raw-data id rather than a count, so
				// the text is a label plus the looked-up name.
				info="装备:"+EquipmentRawDataMgr.getInstance().getData(reward[1]).getName();
					break;
			case IntegralRewardType.FRAGMENT:
				info=reward[1]+"个仕女图";
				break;
			case IntegralRewardType.GENERAL:
				info="武将:"+GeneralRawDataMgr.getInstance().getData(reward[1]).getName();
				break;
			case IntegralRewardType.SHOWGIRL:
				ShowGirlRaw raw=ShowGirlRawDataMgr.getInstance().getData(reward[1]);
				// Quality and name come from the raw record, while the level comes from reward[2];
				// {10, id, 3} with quality 4 gives "4星3级" followed by the name.
				info=String.format("%1$d星%2$d级%3$s", raw.getQuanlity(),reward[2],raw.getName());
			break;
			case IntegralRewardType.POWER:
				info=reward[1]+"军功";
				break;
			case IntegralRewardType.ORDER:
				info=reward[1]+"军令";
				break;
			case IntegralRewardType.GOLD:
				info=reward[1]+"金币";
				break;
			// For counted types the amount is prefixed, so {GOLD, 500} gives "500金币".
			case SILVER:info=reward[1]+"银币";break;
			case PRESTIGE:info=reward[1]+"威望";break;
			case WARPATHSOUL:info=reward[1]+"级战魂";break;
			case IntegralRewardType.FEATHER				:	info=reward[1]+"兽羽";break;
			case IntegralRewardType.SHELL					:	info=reward[1]+"珠贝";break;
			case IntegralRewardType.WOOD					:	info=reward[1]+"森木";break;
			case IntegralRewardType.JEWEL					:	info=reward[1]+"美玉";break;
			case IntegralRewardType.COPPER					:	info=reward[1]+"赤铜";break;
			case IntegralRewardType.SHENWU					:	info=reward[1]+"神武点";break;
			case IntegralRewardType.HONOUR 				:	info=reward[1]+"荣誉值";break;
			case IntegralRewardType.RECORD 				:	info=reward[1]+"战绩值";break;
			case IntegralRewardType.BLUELIFESOUL			:	info=reward[1]+"蓝命魂";break;
			case IntegralRewardType.PURPLELIFESOUL		:	info=reward[1]+"紫命魂";break;
			// Only the badge name is shown, with no count, because reward[1] is the badge id.
			case IntegralRewardType.HUIZHANG:info= BadgeRawDataMgr.getInstance().getData(reward[1]).getName();break;
			case IntegralRewardType.HUIZHANG_CHIP		:	info=reward[1]+"徽章碎片";break;
			case IntegralRewardType.HIGH_LEV_FRAGMENT	: info=reward[1]+"个高级图";break;
			case IntegralRewardType.JUN_TUN_GONG_XUN		:  info=reward[1]+"军团功勋";break;
			case IntegralRewardType.TIAN_XIA_BI: info=reward[1]+"天下币";break;
			case IntegralRewardType.REFINING_MATRIX_STONE: info=reward[1]+"炼阵石";break;
			case IntegralRewardType.JING_JUANG: info=reward[1]+"金券";break;
			// These codes follow the same amount-plus-label pattern as the named constants.
			case 30: info=reward[1]+"青梅酒";break;
			case 31: info=reward[1]+"杜康酒";break;
			case 32: info=reward[1]+"九酝春";break;
			case 33: info=reward[1]+"兵牌";break;
			case 34: info=reward[1]+"帅印";break;
			case 35: info=reward[1]+"玉玺";break;
			case 36: info=reward[1]+"岱币";break;
			}
			return info;
		
	}
	/**
	 * Uses the same array layout as getRewardInfo but reads only reward[0] and reward[1]. Codes
	 * that match no case return 0, which as an Android color int is fully transparent.
	 */
	public static int getRewardColor(int[] reward){int color=0;
	switch(reward[0])
	{
	case IntegralRewardType.SOULSTONE:
	case IntegralRewardType.FEATHER				:	
	case IntegralRewardType.SHELL					:	
	case IntegralRewardType.WOOD					:	
	case IntegralRewardType.JEWEL					:	
	case IntegralRewardType.COPPER					:	
	case IntegralRewardType.SHENWU					:	
	case IntegralRewardType.HONOUR 				:	
	case IntegralRewardType.RECORD 				:	
	case IntegralRewardType.BLUELIFESOUL			:	
	case IntegralRewardType.PURPLELIFESOUL		:
	case IntegralRewardType.HUIZHANG_CHIP		:	
	case IntegralRewardType.HIGH_LEV_FRAGMENT	: 
	case IntegralRewardType.JUN_TUN_GONG_XUN		: 
	case IntegralRewardType.TIAN_XIA_BI: 
	case IntegralRewardType.REFINING_MATRIX_STONE: 
	case IntegralRewardType.JING_JUANG: 
	case 30:
	case 31:
	case 32:
	case 33:
	case 34:
	case 35:
	case 36:
	case SILVER:	
	case GOLD:
	case POWER:
	case ORDER:
	case PRESTIGE:
	case WARPATHSOUL:
	case FRAGMENT:
		// parseColor yields the opaque ARGB value 0xFFB400FF, shared by all counted resource types
		// including FRAGMENT.
		color=Color.parseColor("#b400ff");break;
	case GENERAL:
		color=GeneralRawDataMgr.getInstance().getData(reward[1]).getGeneralColor();break;
	case EQUIPMENT:
		color=EquipmentRawDataMgr.getInstance().getData(reward[1]).getEquipmentColor();break;
	case SHOWGIRL:
		ShowGirlRaw raw=ShowGirlRawDataMgr.getInstance().getData(reward[1]);
		 // Unlike getRewardInfo, the level in reward[2] plays no part in the color.
		 color=raw.getShowgirlColor();
		
	break;
	// The badge color comes from the badge record looked up by reward[1], not from the shared
	// color.
	case IntegralRewardType.HUIZHANG:color= BadgeRawDataMgr.getInstance().getData(reward[1]).getColor();break;
	}return color;}
}
