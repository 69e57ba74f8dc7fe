package com.pelmebex.sanguo.view.SpanNetDonate;

import com.pelmebex.sanguo.model.spanNetDonate.NetDonateplayInfoModel;

import java.util.HashMap;

/**
 * What the cross-server donation's tabs share, as the 18902 and 18903 replies last gave it: the
 * altar level, the server name sent with a donation, the 岱币 balance, the donations made today
 * by resource id, the player's id and rank, the player's ranking rows, and the event's time
 * window (epoch seconds).
 */
public class SpanNetHelp
{
	public static int level;
	public static String serverName;
	public static int daipi;
	public static HashMap<String, Integer> map = new HashMap<String, Integer>();
	public static int PlayerId;
	public static int Drp;
	public static NetDonateplayInfoModel[] Mys = new NetDonateplayInfoModel[0];
	public static long actionStart;
	public static long actionDonateEnd;
	public static long actionEnd;
}
