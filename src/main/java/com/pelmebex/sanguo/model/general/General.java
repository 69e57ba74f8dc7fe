package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

/**
 * A general the player holds: its raw record, star (soldier) level and added leadership, courage
 * and intelligence.
 */
public class General extends ModelDataSimple
{
	@SerializedName("ri")
	private int rawId;
	@SerializedName("sl")
	private int soldierLevel = 1;
	@SerializedName("aa")
	private int[] addAttribute = new int[3];

	public int getRawId()
	{
		return rawId;
	}

	public GeneralRaw getGeneralRaw()
	{
		return GeneralRawDataMgr.getInstance().getData(rawId);
	}

	public int getSoldierLevel()
	{
		return soldierLevel;
	}

	public int[] getAddAttribute()
	{
		return addAttribute;
	}
}
