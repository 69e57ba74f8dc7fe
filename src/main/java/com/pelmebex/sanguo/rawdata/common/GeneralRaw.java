/*
 * Holds one general's static stats as loaded from raw data and answers the display interface
 * IGeneralRawInfoForShow from them. The soldier, skill and soldier-animation records are looked up
 * lazily by id through their singleton managers and cached in transient fields. The animation
 * lookup goes through the soldier record. The displayed attack, defence and carry-limit values add
 * the player's current science levels from GameModel to the base stats on every call, so they
 * follow level changes without being cached.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

/**
 * @brief 将领
 */
public class GeneralRaw implements IGeneralRawInfoForShow {
	private int id;

	private String name;

	private int headId;

	private int soldierId;

	private byte growth;
	private int priority;
	private byte quality;
	private int physicalDamage;
	private int physicalDefenses;
	private int skillDamage;
	private int skillDefenses;
	private int stratagemDamage;
	private int stratagemDefenses;

	/**
	 * getBasic_0 to getBasic_5 expose the six base stats in fixed order: physical damage and
	 * defence, skill damage and defence, then stratagem damage and defence. The displayed attack
	 * and defence getters below build on them.
	 */
	public int getBasic_0() {
		return physicalDamage;
	}

	public int getBasic_1() {
		return physicalDefenses;
	}

	public int getBasic_2() {
		return skillDamage;
	}

	public int getBasic_3() {
		return skillDefenses;
	}

	public int getBasic_4() {
		return stratagemDamage;
	}

	public int getBasic_5() {
		return stratagemDefenses;
	}

	public int getPriority() {
		return priority;
	}

	public int getQuality() {
		return quality;
	}

	/**
	 * Colours are indexed by quality, so quality must be 0 to 5 or getGeneralColor throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int[] colorArr = { 0xffffffff, 0xff82bcdf, 0xff00ff00, 0xffffff00,
			0xfffd4d30, 0xfffc23ef };

	public int getGeneralColor() {
		return colorArr[quality];
	}

	// 招募费用
	private int recruitCost;

	// 初始兵力值
	private int initalSoliderNum;

	// 统率
	private short leadership;

	// 武力
	private short courage;

	// 智力
	private short intelligence;

	// 技能id
	private int skillId;

	// 描述
	private String description;

	// overrides ----------------------------------------------------------
	/**
	 * @brief 编号
	 * @return 编号
	 */
	@Override
	public final int getId() {
		return id;
	}

	private transient SoldierRaw soldierRaw;

	@Override
	public final SoldierRaw getSoldierRaw() {
		// The record is cached after the first non-null lookup. If the manager returns null, the
		// lookup is repeated on the next call.
		if (soldierRaw == null) {
			soldierRaw = SoldierRawDataMgr.getInstance().getData(soldierId);
		}
		return soldierRaw;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getColorName() {
		// Every entry in colorArr has alpha ff, so toHexString gives eight digits and substring(2)
		// drops the alpha pair. For example, quality 1 gives "ff82bcdf", so the name is wrapped as
		// <font color="#82bcdf">name</font>.
		return String.format("<font color=\"#%1$s\">%2$s</font>",
				Integer.toHexString(getGeneralColor()).substring(2), name);
	}

	/**
	 * @brief 头像id
	 * @return 头像id
	 */
	@Override
	public final int getHeadId() {
		return headId;
	}

	/**
	 * @brief 兵种编号
	 * @return 兵种编号
	 */
	@Override
	public final int getSoldierId() {
		return soldierId;
	}

	public final byte getGrowth() {
		return growth;
	}

	/**
	 * @brief 招募所需铜币
	 */
	public final int getRecruitCost() {
		return recruitCost;
	}

	/**
	 * @brief 初始兵力值
	 */
	@Override
	public final int getInitalSoliderNum() {
		return initalSoliderNum;
	}

	/**
	 * @brief 统率
	 * @return 统率
	 */
	@Override
	public final short getLeadership() {
		return leadership;
	}

	/**
	 * @brief 武力
	 */
	@Override
	public final short getCourage() {
		return courage;
	}

	/**
	 * @brief 智力
	 */
	@Override
	public final short getIntelligence() {
		return intelligence;
	}

	/**
	 * @brief 技能编号
	 * @return 技能编号
	 */
	public final int getSkillId() {
		return skillId;
	}

	/**
	 * @brief 描述
	 * @return 描述
	 */
	@Override
	public final String getDescription() {
		return description;
	}

	private transient SkillRaw skillRaw;

	/**
	 * @brief 获取技能数据
	 * @return 技能数据
	 */
	@Override
	public final SkillRaw getSkillRaw() {
		// A negative skill id means no skill. Null is returned before the cache is read, so even a
		// record passed to setSkillRaw is not returned.
		if (getSkillId() < 0) {
			return null;
		}
		if (skillRaw == null) {
			skillRaw = SkillRawDataMgr.getInstance().getData(getSkillId());
		}
		return skillRaw;
	}

	/**
	 * 外部用来设置skillRaw的桥梁
	 */
	public void setSkillRaw(SkillRaw skillRaw) {
		// Null is ignored, so this method cannot clear a cached skill. A stored record is returned
		// by getSkillRaw only while the skill id is non-negative.
		if (skillRaw != null) {
			this.skillRaw = skillRaw;
		}
	}

	/**
	 * @brief 技能名称
	 * @return 技能名称
	 */
	@Override
	public final String getSkillName() {
		// Shows "无" when getSkillRaw yields no record.
		return getSkillRaw() == null ? "无" : getSkillRaw().getName();
	}

	// IGeneralRawInfoForShow ---------------------------------------------------

	// 可携带最大兵力
	@Override
	public final int getSoldierNumMax() {
		int num = 0;
		num = num + getInitalSoliderNum();
		// Science levels at indexes 2 and 13 are added with weights 10 and 20. For example, 100
		// initial soldiers with levels 3 and 2 give 100 + 30 + 40 = 170. The science level list
		// must hold at least 14 entries.
		num += GameModel.getInstance().getModelDataRoot()
				.getScienceModelData().getScienceLevelList()[2] * 10;
		num += GameModel.getInstance().getModelDataRoot()
				.getScienceModelData().getScienceLevelList()[13] * 20;
		return num;
	}

	// 可携带兵种的等级
	@Override
	public final String getSoldierLevelName() {
		// Always level 1, regardless of this general's data.
		return LevelNameDef.getLevelName(1);
	}

	private transient SoldierAnimRaw soldierAnimRaw;

	@Override
	public SoldierAnimRaw getSoldierAnimRaw() {
		if (soldierAnimRaw == null) {
			// getSoldierRaw must resolve to a record here, because its animation id is read
			// without a null check.
			soldierAnimRaw = SoldierAnimRawDataMgr.getInstance().getData(
					getSoldierRaw().getSoldierAnimId());
		}
		return soldierAnimRaw;
	}

	@Override
	public final int getNormalAttack() {
		// Base physical damage plus ten per level of science entry 0, so 200 with level 5 gives
		// 250. The other five stat getters follow the same pattern, each with its own index and
		// weight.
		return getBasic_0() + GameModel.getInstance()
				.getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[0] * 10;
	}

	@Override
	public final int getNormalDefense() {
		return getBasic_1() + GameModel.getInstance()
				.getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[6] * 7;
	}

	@Override
	public final int getWarAttack() {
		return getBasic_2() + GameModel.getInstance()
				.getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[4] * 25;
	}

	@Override
	public final int getWarDefense() {
		return getBasic_3() + GameModel.getInstance()
				.getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[7] * 18;
	}

	@Override
	public final int getPolicyAttack() {
		return getBasic_4() + GameModel.getInstance()
				.getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[9] * 12;
	}

	@Override
	public final int getPolicyDefense() {
		return getBasic_5() + GameModel.getInstance()
				.getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[11] * 10;
	}

	@Override
	public final float getDodge() {
		// The four rate getters come directly from the soldier record, not from the general's own
		// fields.
		return getSoldierRaw().getDodgeRate();
	}

	@Override
	public final float getWithstand() {
		return getSoldierRaw().getBlockRate();
	}

	@Override
	public final float getCritical() {
		return getSoldierRaw().getCriticalRate();
	}

	@Override
	public final float getCounterattack() {
		return getSoldierRaw().getCounterattackRate();
	}

	@Override
	public final String getNormalDamageStr() {
		boolean hasNormalDamage = false;
		// 无技能的将领没有技能效果
		for (int i = 0; getSkillRaw() != null && i < getSkillRaw().getEffect().length; i++) {
			// Any effect with id 0 or 1 marks the skill as dealing normal damage. The loop does
			// not stop at the first match.
			if (getSkillRaw().getEffect()[i].getEffectId() == 0
					|| getSkillRaw().getEffect()[i].getEffectId() == 1) {
				hasNormalDamage = true;
			}
		}

		if (!hasNormalDamage) {
			return "无";
		}
		// Concatenating with "" turns the int into its decimal text.
		return getNormalAttack() + "";

	}

	@Override
	public final String getSkillDamageStr() {

		// Only soldier type 0 shows a skill-damage value; every other type shows "无".
		if (getSoldierRaw().getSoldierType() != 0) {
			return "无";
		}
		return getWarAttack() + "";
	}

	@Override
	public final String getStratagemAttackStr() {

		// ActionEffectType decides whether the soldier's action effect type carries stratagem
		// damage.
		if (!ActionEffectType.hasStratagemDamage(getSoldierRaw()
				.getActionEffectType())) {
			return "无";
		}
		return getPolicyAttack() + "";
	}

	public final int getEquipmentColor() {
		// Uses its own table, allocated on each call and indexed by quality like colorArr, so
		// quality must be 0 to 5 here too.
		int[] defaultColor = new int[]{0xffffffff, 0xff82bcdf, 0xff00ff00, 0xffffff00, 0xfffd4d30,
				0xffff00ff};
		return defaultColor[quality];
	}
}
