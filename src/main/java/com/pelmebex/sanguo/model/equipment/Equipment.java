/*
 * An equipment item that stores only its raw id; its name and other fixed data come from the
 * equipment raw-data table each time they are read.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

/**
 * An equipment the player holds: its raw record.
 */
public class Equipment
{
	@SerializedName("ri")
	private int rawId;

	public EquipmentRaw getEquipmentRaw()
	{
		// Looked up on every call rather than cached, so the result follows whatever the table
		// holds at that moment.
		return EquipmentRawDataMgr.getInstance().getData(rawId);
	}

	public String getName()
	{
		return getEquipmentRaw().getName();
	}
}
