package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;

/**
 * A general's raw record, as a chat message names it: its id.
 */
public class GeneralRawInfoForShow
{
	private int id;

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return GeneralRawDataMgr.getInstance().getData(id).getName();
	}
}
