/*
 * Holds one reward entry of a consumption activity: a name, several numeric fields and a reward
 * list, and turns that list into a display string joined by "、 ". gifttoString builds the normal
 * text and criticalgifttoString builds the critical text, with most counts multiplied by 5. Names
 * of generals, equipment, badges and show girls are looked up through the raw-data manager
 * singletons. While building the text, the two methods also record flags and ids that the getters
 * read, so those getters only mean something after a string method has run over the current list.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;

public class GridObject {
	private String gn;
	private int an;
	/**
	 * Each row holds the reward type at index 0 and an id or count at index 1. Type 10 rows must
	 * also have a level at index 2, which both string methods read.
	 */
	private int[][] arl;// 每项：奖励类型、数值
	private int pri;
	private int pid;
	private int st;
	private int index;
	/**
	 * Starts as false and has no setter, so its getter never returns null.
	 */
	private Boolean haveHunShi = false;
	private boolean isHaveLifeSoul = false;
	private boolean isHaveHonor = false;
	private boolean isHaveRecord = false;

	/**
	 * Keeps 0 until a string method renders a type 10 row. With several such rows, the last one
	 * wins.
	 */
	private int showGirl = 0;
	/**
	 * Keeps -99 until gifttoString renders a type 1 row. A general skipped by the recruitable
	 * check does not change it.
	 */
	private int generalId = -99;

	/**
	 * Set by both string methods, unlike the other recorded values.
	 */
	public int getShowGirl() {

		return showGirl;
	}

	public void setAn(int an) {
		this.an = an;
	}

	/**
	 * True once gifttoString has rendered a type 8 or type 9 row. criticalgifttoString never
	 * changes it.
	 */
	public Boolean getHaveHunShi() {
		return haveHunShi;
	}

	/**
	 * Set by gifttoString for type 14 or 15 rows.
	 */
	public boolean isHaveLifeSoul() {
		return isHaveLifeSoul;
	}

	/**
	 * Set by gifttoString for type 12 rows only.
	 */
	public boolean isHaveHonor() {
		return isHaveHonor;
	}

	/**
	 * Set by gifttoString for type 13 rows only.
	 */
	public boolean isHaveRecord() {
		return isHaveRecord;
	}

	public int getGeneralId() {
		return generalId;
	}

	/**
	 * With getReward true, a general already in the recruitable list is left out. The flags set
	 * here are never cleared in this class, so once true they stay true across later calls. If no
	 * entry produces text, an empty string is returned.
	 */
	public String gifttoString(Boolean getReward) {// （普通奖励是否领过奖）
		// Each rendered entry ends with the two-character separator "、 ". The return strips that
		// last separator, and Math.max keeps substring(0, 0) valid when nothing was appended.
		String giftresult = "";
		// arl must have been set through setArl first. If it is null, reading length throws a
		// NullPointerException.
		for (int i = 0; i < arl.length; i++) {
			switch (arl[i][0]) {
			case 1:
				// 武将奖励：判断能否领取的中是否有此奖励
				if (getReward) {
					// getReward is unboxed here, so a null argument throws only when a type 1 row
					// is reached.
					if (GameModel
							.getInstance()
							.getModelDataRoot()
							.getGeneralModelData()
							.getCanRecruitGeneralRawIdList()
							.contains(arl[i][1])) {
						// Skips both the text and the generalId update for this row.
						continue;
					}
				}
				giftresult += "武将: "
						+ GeneralRawDataMgr.getInstance()
								.getData(arl[i][1]).getName() + "、 ";
				generalId = arl[i][1];
				break;
			case 2:
				giftresult += "装备: "
						+ EquipmentRawDataMgr.getInstance().getData(arl[i][1])
								.getName() + "、 ";
				break;
			case 3:
				giftresult += arl[i][1] + "银币" + "、 ";
				break;
			case 4:
				giftresult += arl[i][1] + "金币" + "、 ";
				break;
			case 5:
				giftresult += arl[i][1] + "军功" + "、 ";
				break;
			case 6:
				giftresult += arl[i][1] + "军令" + "、 ";
				break;
			case 7:
				giftresult += arl[i][1] + "威望" + "、 ";
				break;
			case 8:
				giftresult += arl[i][1] + "魂石" + "、 ";
				haveHunShi = true;
				break;
			case 9:
				giftresult += arl[i][1] + "级战魂" + "、 ";
				haveHunShi = true;
				break;
			case 10:
				// The show girl is looked up twice. A row {10, id, 3} renders as quality, "星3级秀女",
				// then the name.
				giftresult += ShowGirlRawDataMgr.getInstance()
						.getData(arl[i][1]).getQuanlity()
						+ "星"
						+ arl[i][2]
						+ "级秀女"
						+ ShowGirlRawDataMgr.getInstance()
								.getData(arl[i][1]).getName() + "、 ";
				showGirl = arl[i][1];
				break;
			case 11:
				giftresult += arl[i][1] + "仕女图碎片" + "、 ";
				break;
			case 12:
				// Formatting an int with %s gives the same digits as plain concatenation in the
				// other cases.
				giftresult += String.format("%s荣誉", arl[i][1]) + "、 ";
				isHaveHonor = true;
				break;
			case 13:
				giftresult += String.format("%s战绩", arl[i][1]) + "、 ";
				isHaveRecord = true;
				break;
			case 14:
				giftresult += arl[i][1] + "蓝命魂" + "、 ";
				isHaveLifeSoul = true;
				break;
			case 15:
				giftresult += arl[i][1] + "紫命魂" + "、 ";
				isHaveLifeSoul = true;
				break;
			case 16:
				giftresult += arl[i][1] + "兽羽" + "、 ";
				break;
			case 17:
				giftresult += arl[i][1] + "珠贝" + "、 ";
				break;
			case 18:
				giftresult += arl[i][1] + "森木" + "、 ";
				break;
			case 19:
				giftresult += arl[i][1] + "美玉" + "、 ";
				break;
			case 20:
				giftresult += arl[i][1] + "赤铜" + "、 ";
				break;
			case 21:
				giftresult += arl[i][1] + "神武点" + "、 ";
				break;
			case 22:
				giftresult += BadgeRawDataMgr.getInstance().getData(arl[i][1])
						.getName()
						+ "徽章" + "、 ";
				break;
			case 23:
				giftresult += arl[i][1] + "徽章碎片" + "、 ";
				break;
			case 25:
				giftresult += arl[i][1] + "高级仕女图碎片" + "、 ";
				break;
			case 26:
				giftresult += arl[i][1] + "军团功勋" + "、 ";
				break;
			case 27:
				giftresult += arl[i][1] + "天下币" + "、 ";
				break;
			case 28:
				giftresult += arl[i][1] + "炼阵石" + "、 ";
				break;
			case 29:
				giftresult += arl[i][1] + "金券" + "、 ";
				break;
			case 30:
				giftresult += arl[i][1] + "青梅酒" + "、 ";
				break;
			case 31:
				giftresult += arl[i][1] + "杜康酒" + "、 ";
				break;
			case 32:
				giftresult += arl[i][1] + "九酝春" + "、 ";
				break;
			case 33:
				giftresult += arl[i][1] + "兵牌" + "、 ";
				break;
			case 34:
				giftresult += arl[i][1] + "帅印" + "、 ";
				break;
			case 35:
				giftresult += arl[i][1] + "玉玺" + "、 ";
				break;
			case 36:
				giftresult += arl[i][1] + "岱币" + "、 ";
				break;
			// Unlisted types, including 24, add no text and set no flag.
			default:
				break;

			}
		}
		// 去掉末尾的分隔符
		return giftresult.substring(0, Math.max(0, giftresult.length() - 2));
	}

	/**
	 * Critical rewards. Most counts are shown multiplied by 5, so 200 silver (type 3) shows as
	 * 1000. General, equipment, badge and show girl entries are named instead, and type 11 keeps
	 * its plain count. Unlike gifttoString, this skips no recruitable general and sets only
	 * showGirl. Like gifttoString, it returns an empty string when no entry produces text.
	 */
	public String criticalgifttoString() {// （暴击奖励）
		// Uses the same separator trimming as gifttoString, including the empty-result case.
		String giftresult = "";
		for (int i = 0; i < arl.length; i++) {
			switch (arl[i][0]) {
			case 1:
				giftresult += "武将: "
						+ GeneralRawDataMgr.getInstance()
								.getData(arl[i][1]).getName() + "、 ";
				break;
			case 2:
				giftresult += "装备: "
						+ EquipmentRawDataMgr.getInstance().getData(arl[i][1])
								.getName() + "、 ";
				break;
			case 3:
				// The multiplication is done in int, so counts above 429496729 wrap around.
				giftresult += (arl[i][1] * 5) + "银币" + "、 ";
				break;
			case 4:
				giftresult += (arl[i][1] * 5) + "金币" + "、 ";
				break;
			case 5:
				giftresult += (arl[i][1] * 5) + "军功" + "、 ";
				break;
			case 6:
				giftresult += (arl[i][1] * 5) + "军令" + "、 ";
				break;
			case 7:
				giftresult += (arl[i][1] * 5) + "威望" + "、 ";
				break;
			case 8:
				giftresult += (arl[i][1] * 5) + "魂石" + "、 ";
				break;
			case 9:
				giftresult += (arl[i][1] * 5) + "级战魂" + "、 ";
				break;
			case 10:
				giftresult += ShowGirlRawDataMgr.getInstance()
						.getData(arl[i][1]).getQuanlity()
						+ "星"
						+ arl[i][2]
						+ "级秀女"
						+ ShowGirlRawDataMgr.getInstance()
								.getData(arl[i][1]).getName() + "、 ";
				// generalId is not touched here, so only gifttoString sets it.
				showGirl = arl[i][1];
				break;
			case 11:
				giftresult += arl[i][1] + "仕女图碎片" + "、 ";
				break;
			case 12:
				giftresult += (arl[i][1] * 5) + "荣誉" + "、 ";
				break;
			case 13:
				giftresult += (arl[i][1] * 5) + "战绩" + "、 ";
				break;
			case 14:
				giftresult += (arl[i][1] * 5) + "蓝命魂" + "、 ";
				break;
			case 15:
				giftresult += (arl[i][1] * 5) + "紫命魂" + "、 ";
				break;
			case 16:
				giftresult += (arl[i][1] * 5) + "兽羽" + "、 ";
				break;
			case 17:
				giftresult += (arl[i][1] * 5) + "珠贝" + "、 ";
				break;
			case 18:
				giftresult += (arl[i][1] * 5) + "森木" + "、 ";
				break;
			case 19:
				giftresult += (arl[i][1] * 5) + "美玉" + "、 ";
				break;
			case 20:
				giftresult += (arl[i][1] * 5) + "赤铜" + "、 ";
				break;
			case 21:
				giftresult += (arl[i][1] * 5) + "神武点" + "、 ";
				break;
			case 22:
				// The word "徽章" comes before the badge name here but after it in gifttoString.
				giftresult += "徽章"
						+ BadgeRawDataMgr.getInstance().getData(arl[i][1])
								.getName() + "、 ";
				break;
			case 23:
				giftresult += (arl[i][1] * 5) + "徽章碎片" + "、 ";
				break;
			case 25:
				giftresult += (arl[i][1] * 5) + "高级仕女图碎片" + "、 ";
				break;
			case 26:
				giftresult += (arl[i][1] * 5) + "军团功勋" + "、 ";
				break;
			case 27:
				giftresult += (arl[i][1] * 5) + "天下币" + "、 ";
				break;
			case 28:
				giftresult += (arl[i][1] * 5) + "炼阵石" + "、 ";
				break;
			case 29:
				giftresult += (arl[i][1] * 5) + "金券" + "、 ";
				break;
			case 30:
				giftresult += (arl[i][1] * 5) + "青梅酒" + "、 ";
				break;
			case 31:
				giftresult += (arl[i][1] * 5) + "杜康酒" + "、 ";
				break;
			case 32:
				giftresult += (arl[i][1] * 5) + "九酝春" + "、 ";
				break;
			case 33:
				giftresult += (arl[i][1] * 5) + "兵牌" + "、 ";
				break;
			case 34:
				giftresult += (arl[i][1] * 5) + "帅印" + "、 ";
				break;
			case 35:
				giftresult += (arl[i][1] * 5) + "玉玺" + "、 ";
				break;
			case 36:
				giftresult += (arl[i][1] * 5) + "岱币" + "、 ";
				break;
			// As in gifttoString, unlisted types are ignored.
			default:
				break;

			}
		}
		// 去掉末尾的分隔符
		return giftresult.substring(0, Math.max(0, giftresult.length() - 2));
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPid(int PID) {
		this.pid = PID;
	}

	public int getSt() {
		return st;
	}

	public void setSt(int s) {
		this.st = s;
	}

	public int getPid() {
		return pid;
	}

	public int getPri() {
		return pri;
	}

	public String getGn() {
		return gn;
	}

	public int getAn() {
		return an;
	}

	/**
	 * Returns the stored array itself, so changes made through it show up in later string calls.
	 */
	public int[][] getArl() {
		return arl;
	}

	public void setPri(int num) {
		this.pri = num;
	}

	public void setGn(String name) {
		this.gn = name;
	}

	/**
	 * Stores the caller's array reference. Flags set by earlier calls are not reset when the list
	 * is replaced.
	 */
	public void setArl(int[][] value) {
		this.arl = value;
	}
}
