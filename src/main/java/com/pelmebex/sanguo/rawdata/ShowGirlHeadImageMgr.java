/*
 * Supplies show girls' head pictures from image/showgirl_head through one ImageDataMgr, made on
 * the first getInstance call.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.ImageDataMgr;

/**
 * The show girls' head pictures, by head id.
 */
public class ShowGirlHeadImageMgr extends ImageDataMgr
{
	private static ShowGirlHeadImageMgr _instance;

	public static ShowGirlHeadImageMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new ShowGirlHeadImageMgr();
		}
		return _instance;
	}

	/**
	 * Private, so only getInstance builds it.
	 */
	private ShowGirlHeadImageMgr()
	{
		super("image/showgirl_head");
	}
}
