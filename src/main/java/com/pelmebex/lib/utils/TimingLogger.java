package com.pelmebex.lib.utils;

/**
 * Logs a step with the time, in ms, since the step before it.
 */
public class TimingLogger
{
	private static final TimingLogger _instance = new TimingLogger();
	private long _last = System.currentTimeMillis();

	public static TimingLogger get()
	{
		return _instance;
	}

	public synchronized void log(String step)
	{
		long now = System.currentTimeMillis();
		Log.i("TimingLogger", step + " +" + (now - _last) + "ms");
		_last = now;
	}
}
