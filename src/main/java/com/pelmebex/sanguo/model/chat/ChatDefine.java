package com.pelmebex.sanguo.model.chat;

import org.json.JSONArray;

/**
 * The texts of the game server's broadcasts ([10000 + area, type, ...]).
 */
public class ChatDefine
{
	/**
	 * The broadcast's text: its first text field after the type (a flag or an object with report
	 * ids may come before it).
	 */
	public static String getBroadCastContent(int broadcastType, JSONArray ja)
	{
		for (int i = 2; i < ja.length(); i++)
		{
			if (ja.opt(i) instanceof String)
			{
				return ja.optString(i);
			}
		}
		return "";
	}
}
