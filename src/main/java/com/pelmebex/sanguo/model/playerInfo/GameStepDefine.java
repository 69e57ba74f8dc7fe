/*
 * Holds the progress-step constants and a table of map names, and turns a step value into a map
 * index or a map name. Each lookup divides the step by 1000 using integer division, so the
 * thousands part picks the table entry and the lower three digits are ignored. Any index past the
 * end of MAP_NAMES is clamped to its last entry. Both methods share this rule and the table, so
 * inserting, removing or reordering names shifts the result for every step at or after that
 * position.
 */
package com.pelmebex.sanguo.model.playerInfo;

public class GameStepDefine {

	/**
	 * Sixty names sit at indices 0 to 59. The lookups select a name by its position, not its text,
	 * so entries must stay in this order for existing step values to keep their meaning.
	 */
	public static final String[] MAP_NAMES = { "张角势力", "董卓势力", "公孙瓒势力", "众多小势力", "张鲁势力", "袁术势力", "严白虎势力", "刘表势力", "刘璋势力",
			"马腾势力", "孟获势力", "袁绍势力", "吕布势力", "乌恒势力", "鲜卑势力", "山越势力", "匈奴势力", "司马懿势力", "官渡之战", "赤壁之战", "夷陵之战", "巨鹿郡",
			"凤仪亭", "白门楼", "过五关", "长坂坡", "华容道", "气周郎", "反西凉", "落凤坡", "逍遥津", "定军山", "单刀会", "水淹七军", "失荆州", "七步诗", "八阵图",
			"擒孟获", "收姜维", "失街亭", "空城计", "五丈原", "东兴之战", "淮南三叛", "二士争功", "司马受禅", "西陵之战", "三分归一", "桃园结义", "孟德献刀", "洛阳夺玺",
			"乱世红颜", "绝代佳人", "后宫三千", "五虎将", "神机妙算", "仙人指路", "蛮荒异族", "河北庭柱", "江表虎臣" };
	/**
	 * Only step / 1000 reaches the lookups, so every value under 1000, such as 100, 250 or 500,
	 * resolves to index 0.
	 */
	public static final int DEFEATED_FIRST = 100;
	public static final int DEFEATED_SECOND = 200;
	public static final int DEFEATED_GUAN_HAI = 250;
	public static final int DEFEATED_DENG_MAO = 300;
	public static final int DEFEATED_ZHANG_LIANG = 400;
	public static final int DEFEATED_ZHANGJUN_FIRST = 500;
	public static final int MIGRATED_LUO_YANG = 1100;
	public static final int DEFEATED_DONG_ZUO = 2000;
	/**
	 * Shares index 2 with DEFEATED_DONG_ZUO, because 2013 / 1000 and 2000 / 1000 are both 2.
	 */
	public static final int DEFEATED_DONGZHUOXIAOBING = 2013;
	public static final int DEFEATED_GONG_SUN_ZHAN_JIA_FANG = 2900;
	public static final int DEFEATED_GONG_SUN_ZHAN = 3000;
	public static final int DEFEATED_GUAN_LUO = 3200;
	public static final int DEFEATED_HUA_TUO = 4000;
	public static final int DEFEATED_YUAN_SHU = 6000;
	public static final int DEFEATED_ZHANG_LU = 5000;
	public static final int DEFEATED_YAN_BAI_HU = 7000;
	public static final int DEFEATED_LIU_BIAO = 8000;
	public static final int DEFEATED_LIU_ZHANG = 9000;
	public static final int DEFEATED_MA_TENG = 10000;
	public static final int DEFEATED_MENG_HUO = 11000;
	public static final int DEFEATED_YUAN_SHAO = 12000;
	public static final int DEFEATED_LV_BU = 13000;
	public static final int DEFEATED_WU_HUAN = 14000;
	public static final int DEFEATED_XIAN_BEI = 15000;
	public static final int DEFEATED_DONGYING = 16000;
	public static final int DEFEATED_XIONGNU = 17000;
	public static final int DEFEATED_SIMAYI = 18000;
	public static final int DEFEATED_CAOCHAO = 19000;
	public static final int DEFEATED_SUNQUAN = 20000;
	public static final int DEFEATED_LIUBEI = 21000;
	public static final int DEFEATED_NANHUA = 22000;
	public static final int DEFEATED_SHADONGZHUO = 23000;
	public static final int DEFEATED_KUILVBU = 24000;
	public static final int DEFEATED_YIJUEGUANYU = 25000;
	public static final int DEFEATED_YONGJUEZHAOYUN = 26000;
	public static final int DEFEATED_HUARONGDAO = 27000;
	public static final int DEFEATED_ZHENZHOUYU = 28000;
	public static final int DEFEATED_FANXILIANG = 29000;
	public static final int DEFEATED_LUOFENGPO = 30000;
	public static final int DEFEATED_XIAOYAOJIN = 31000;
	/**
	 * The lookups drop the trailing 025, so 32025 gives index 32, the same as a plain 32000 would.
	 */
	public static final int DEFEATED_XIAHOUYUAN = 32025;
	public static final int DEFEATED_LUXUN = 33025;
	public static final int DEFEATED_GUANYU = 34026;

	public static final String getCompletedMapName(int gameStep) {
		// Java int division truncates toward zero. A step from -999 to 999 therefore yields 0,
		// while -1000 or below gives a negative index and makes the array access throw.
		int mapId = gameStep / 1000;
		// Clamps steps of 60000 and above. For example, 75000 gives 75, which becomes 59, the last
		// entry.
		if (mapId > MAP_NAMES.length - 1) {
			mapId = MAP_NAMES.length - 1;
		}
		return MAP_NAMES[mapId];
	}
	
	/**
	 * Uses the same division and clamping as getCompletedMapName but returns the index instead of
	 * the name. The two methods must change together so that an id and its name always match.
	 */
	public static final int getCompleteMapId(int gameStep) {
		int mapId = gameStep / 1000;
		if (mapId > MAP_NAMES.length - 1) {
			mapId = MAP_NAMES.length - 1;
		}
		return mapId;
	}

}
