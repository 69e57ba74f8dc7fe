/*
 * Holds the equipment table as a singleton made on first use, passing common/equipment.json and
 * EquipmentRaw to the RawDataTableMgr base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The equipment table.
 */
public class EquipmentRawDataMgr extends RawDataTableMgr<EquipmentRaw>
{
	private static EquipmentRawDataMgr _instance;

	public static EquipmentRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new EquipmentRawDataMgr();
		}
		return _instance;
	}

	/**
	 * Only getInstance calls this.
	 */
	private EquipmentRawDataMgr()
	{
		super("common/equipment.json", EquipmentRaw.class);
	}
}
