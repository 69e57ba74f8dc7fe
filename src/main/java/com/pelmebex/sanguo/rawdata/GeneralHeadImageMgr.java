/*
 * Supplies generals' head pictures from image/general_head through one ImageDataMgr, made when
 * getInstance is first called.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.ImageDataMgr;

/**
 * The generals' head pictures, by head id.
 */
public class GeneralHeadImageMgr extends ImageDataMgr
{
	private static GeneralHeadImageMgr _instance;

	public static GeneralHeadImageMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new GeneralHeadImageMgr();
		}
		return _instance;
	}

	/**
	 * Private, so callers share one instance.
	 */
	private GeneralHeadImageMgr()
	{
		super("image/general_head");
	}
}
