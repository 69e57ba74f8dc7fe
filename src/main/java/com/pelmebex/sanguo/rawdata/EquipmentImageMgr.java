/*
 * Supplies equipment pictures through one ImageDataMgr over image/equipment, made on the first
 * getInstance call.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.ImageDataMgr;

/**
 * The equipment pictures, by equipment id.
 */
public class EquipmentImageMgr extends ImageDataMgr
{
	private static EquipmentImageMgr _instance;

	public static EquipmentImageMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new EquipmentImageMgr();
		}
		return _instance;
	}

	/**
	 * Private constructor; use getInstance.
	 */
	private EquipmentImageMgr()
	{
		super("image/equipment");
	}
}
