/*
 * Supplies badge pictures through one lazily made ImageDataMgr rooted at image/badge.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.ImageDataMgr;

/**
 * The badge pictures, by picture id.
 */
public class BadgeImageMgr extends ImageDataMgr
{
	private static BadgeImageMgr _instance;

	public static BadgeImageMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new BadgeImageMgr();
		}
		return _instance;
	}

	/**
	 * Private, so getInstance is the only way in.
	 */
	private BadgeImageMgr()
	{
		super("image/badge");
	}
}
