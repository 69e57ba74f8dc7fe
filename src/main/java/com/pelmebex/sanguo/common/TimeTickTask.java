package com.pelmebex.sanguo.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls its listeners once a second on the main thread with the current server time in seconds,
 * which the time source advances by one each tick.
 */
public class TimeTickTask implements Runnable
{
	public interface TimeTickListener
	{
		void onTimeTick(long currentServerTimeSec);
	}

	/** Gives the server time for a tick, after advancing it by one second. */
	public interface TimeSource
	{
		long nextSecond();
	}

	private final Handler _handler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<TimeTickListener> _listeners = new CopyOnWriteArrayList<TimeTickListener>();
	private final TimeSource _timeSource;
	private boolean _running = false;

	public TimeTickTask(TimeSource timeSource)
	{
		_timeSource = timeSource;
	}

	public void start()
	{
		if (!_running)
		{
			_running = true;
			_handler.postDelayed(this, 1000);
		}
	}

	public void stop()
	{
		_running = false;
		_handler.removeCallbacks(this);
	}

	public void addListener(TimeTickListener l)
	{
		if (!_listeners.contains(l))
		{
			_listeners.add(l);
		}
	}

	public void removeListener(TimeTickListener l)
	{
		_listeners.remove(l);
	}

	@Override
	public void run()
	{
		if (!_running)
		{
			return;
		}
		long time = _timeSource.nextSecond();
		for (TimeTickListener l : _listeners)
		{
			l.onTimeTick(time);
		}
		_handler.postDelayed(this, 1000);
	}
}
