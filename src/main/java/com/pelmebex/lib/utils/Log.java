/*
 * Forwards to android.util.Log only while enable is true, and also drops error and verbose
 * messages containing "what=-1203" and info messages containing "收到消息"; msg must be non-null when
 * logging is on.
 */
package com.pelmebex.lib.utils;

import com.pelmebex.sanguo.Config;

public class Log
{
	
	/**
	 * Read once at class load: uses the platform debug flag if Config.instance() is null then,
	 * otherwise its IS_LOG.
	 */
	public static final boolean enable = Config.instance() == null ? android.util.Config.DEBUG : Config.instance().IS_LOG;
	
	public static void d(String tag, String msg)
	{
		if(enable)
		{
			android.util.Log.d(tag, msg);
		}
	}
	
	public static void e(String tag, String msg)
	{
		if(enable && !msg.contains("what=-1203"))
		{
			android.util.Log.e(tag, msg);
		}
	}
	
	public static void v(String tag, String msg)
	{
		if(enable && !msg.contains("what=-1203"))
		{
			android.util.Log.v(tag, msg);
		}
	}
	
	public static void i(String tag, String msg)
	{
		if(enable && !msg.contains("收到消息"))
		{
			android.util.Log.i(tag, msg);
		}
	}
	
	public static void w(String tag, String msg)
	{
		if(enable)
		{
			android.util.Log.w(tag, msg);
		}
	}
}
