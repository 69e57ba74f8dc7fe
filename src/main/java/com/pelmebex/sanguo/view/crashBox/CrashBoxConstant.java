package com.pelmebex.sanguo.view.crashBox;

/**
 * Prompts the player may turn off for the rest of the game.
 */
public class CrashBoxConstant {
	/** Whether a single gold wash of a deputy attribute asks for confirmation first. */
	public static boolean isShowFreedomDeputyGold = true;
}
