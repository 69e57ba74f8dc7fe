package com.pelmebex.sanguo.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the phone is on.
 */
public class PhoneNetworkInfo
{
	/** "WIFI", "MOBILE" and so on, or "NONE" when there is no network. */
	public static String getNetWorkTypeName(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "NONE" : info.getTypeName();
	}
}
