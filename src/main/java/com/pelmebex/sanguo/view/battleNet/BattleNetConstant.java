package com.pelmebex.sanguo.view.battleNet;

/**
 * The battle net (cross-server) ranks a player's chat name carries.
 */
public class BattleNetConstant
{
	/** The rank's title for a battle-net state; chat shows it from state 6 on. */
	public static String getBattleNetTitle(int battleNetState)
	{
		return "跨服" + (battleNetState - 5) + "阶";
	}
}
