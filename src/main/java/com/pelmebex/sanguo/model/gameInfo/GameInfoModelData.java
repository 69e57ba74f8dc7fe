package com.pelmebex.sanguo.model.gameInfo;

import com.google.gson.annotations.SerializedName;

/**
 * The game's clock: the server time in seconds, set by the server and advanced by the time tick.
 */
public class GameInfoModelData
{
	@SerializedName("st")
	private long _currentServerTime = System.currentTimeMillis() / 1000;

	public synchronized long getCurrentServerTime()
	{
		return _currentServerTime;
	}

	public synchronized void setCurrentServerTime(long seconds)
	{
		_currentServerTime = seconds;
	}

	/** Advances the clock by one second and returns the new time. */
	public synchronized long nextSecond()
	{
		return ++_currentServerTime;
	}
}
