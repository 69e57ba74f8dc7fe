package com.pelmebex.sanguo.view.union;

/**
 * Which edition of the game this is, and the time zone the game runs in.
 */
public class UnionSet
{
	public static boolean isEnterAmount = false;
	public static boolean isKoreaVersion = false;
	public static boolean isChineseTraditionalVersion = false;
	public static boolean isEfun = false;
	public static boolean isThai = false;
	public static String TIMEZONE = "GMT+8";
}
