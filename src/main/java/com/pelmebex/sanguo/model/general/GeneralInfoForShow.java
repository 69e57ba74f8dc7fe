package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

/**
 * A general a player holds, as another player sees it: its raw record.
 */
public class GeneralInfoForShow
{
	@SerializedName("ri")
	private int rawId;

	public int getRawId()
	{
		return rawId;
	}

	public GeneralRaw getGeneralRaw()
	{
		return GeneralRawDataMgr.getInstance().getData(rawId);
	}
}
