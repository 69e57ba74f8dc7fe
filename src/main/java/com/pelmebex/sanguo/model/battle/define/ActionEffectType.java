package com.pelmebex.sanguo.model.battle.define;

/**
 * The kinds of damage a soldier's action deals.
 */
public class ActionEffectType
{
	public static final int NORMAL_DAMAGE = 0;
	public static final int SKILL_DAMAGE = 1;
	public static final int STRATAGEM_DAMAGE = 2;

	public static boolean hasStratagemDamage(int actionEffectType)
	{
		return actionEffectType == STRATAGEM_DAMAGE;
	}
}
