/*
 * Declares what a general's screen reads from one raw record: its id, name and coloured name, head
 * and soldier kind, base stats, skill, troop limits, attack and defense figures, the four combat
 * rates and three ready-made damage strings. Implementers supply every getter.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

/**
 * What a general's screen shows of its raw record: figures, soldier kind and skill.
 */
public interface IGeneralRawInfoForShow
{
	int getId();

	SoldierRaw getSoldierRaw();

	String getName();

	String getColorName();

	int getHeadId();

	int getSoldierId();

	int getInitalSoliderNum();

	/**
	 * The three base stats are short values, while the attack and defense figures below are int.
	 */
	short getLeadership();

	short getCourage();

	short getIntelligence();

	String getDescription();

	SkillRaw getSkillRaw();

	String getSkillName();

	int getSoldierNumMax();

	String getSoldierLevelName();

	SoldierAnimRaw getSoldierAnimRaw();

	int getNormalAttack();

	int getNormalDefense();

	int getWarAttack();

	int getWarDefense();

	int getPolicyAttack();

	int getPolicyDefense();

	float getDodge();

	float getWithstand();

	float getCritical();

	float getCounterattack();

	String getNormalDamageStr();

	String getSkillDamageStr();

	String getStratagemAttackStr();
}
