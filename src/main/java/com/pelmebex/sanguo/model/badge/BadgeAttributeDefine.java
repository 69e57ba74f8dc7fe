package com.pelmebex.sanguo.model.badge;

/**
 * The names of the attributes a badge raises, by attribute type; types 13 and up are rates.
 */
public class BadgeAttributeDefine
{
	public static final String[] BADGE_ATTRIBUTE_NAMES = { "统帅：", "武力：", "智力：", "生命：", "攻击：", "防御：", "策攻：",
			"策防：", "速度：", "暴击：", "闪避：", "格挡：", "命中：", "暴击伤害：", "伤害加成：", "伤害减免：" };
}
