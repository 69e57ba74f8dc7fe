package com.pelmebex.sanguo.model.guide;

import com.pelmebex.sanguo.common.TimeTickTask;

/**
 * The newbie guide. This slice of the game holds no guide steps, so it listens and does nothing.
 */
public class GuideManager implements TimeTickTask.TimeTickListener
{
	private static GuideManager _instance;

	public static GuideManager getInstance()
	{
		if (_instance == null)
		{
			_instance = new GuideManager();
		}
		return _instance;
	}

	public void registerMsgListener()
	{
	}

	@Override
	public void onTimeTick(long currentServerTimeSec)
	{
	}
}
