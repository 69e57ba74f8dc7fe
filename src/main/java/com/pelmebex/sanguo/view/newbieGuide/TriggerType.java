package com.pelmebex.sanguo.view.newbieGuide;

/**
 * The players whose chat this player has blocked (null: none).
 */
public class TriggerType
{
	public static String[] black_plays;
}
