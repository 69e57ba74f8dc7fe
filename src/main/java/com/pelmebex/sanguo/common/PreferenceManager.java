/*
 * Opens the private "game" preferences through GameMain's activity on each call, so GameMain must
 * exist first.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.sanguo.GameMain;

/**
 * The game's own preferences.
 */
public class PreferenceManager
{
	public static SharedPreferences getInstance()
	{
		return GameMain.getInstance().getActivity().getSharedPreferences("game", Context.MODE_PRIVATE);
	}
}
