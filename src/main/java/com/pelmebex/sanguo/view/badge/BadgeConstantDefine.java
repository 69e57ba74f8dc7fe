package com.pelmebex.sanguo.view.badge;

/**
 * The names of the badge types (BadgeRaw.type).
 */
public class BadgeConstantDefine
{
	public static final String[] BADGE_ATTR_NAME = { "攻击", "防御", "谋略", "辅助" };
}
