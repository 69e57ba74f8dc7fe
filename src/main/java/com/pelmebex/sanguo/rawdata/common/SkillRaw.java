package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 技能 (战法)
 */
public class SkillRaw {
	/** One effect of a skill; effect ids 0 and 1 deal normal damage. */
	public static class SkillEffect {
		private int effectId;

		public int getEffectId() {
			return effectId;
		}
	}

	private int id;
	private String name;
	private String description;
	private SkillEffect[] effect = new SkillEffect[0];

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public SkillEffect[] getEffect() {
		return effect;
	}
}
