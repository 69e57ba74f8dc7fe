package com.pelmebex.sanguo.view.PrivyCouncil;

/**
 * State the council's screens share: the department whose detail is open, and the row selected
 * in each of the donation office's two lists (-1: none).
 */
public class PrivyHelp
{
	public static int positon = -1;
	public static int donatePostionLeft = -1;
	public static int donatePostionRight = -1;
}
