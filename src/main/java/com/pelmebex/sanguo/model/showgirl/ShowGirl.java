package com.pelmebex.sanguo.model.showgirl;

import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * A show girl the player holds. Her id is her raw id times 1000 plus a number of her own.
 */
public class ShowGirl
{
	private int id;
	private int level;

	public void setId(int id)
	{
		this.id = id;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public ShowGirlRaw getShowGirlRaw()
	{
		return ShowGirlRawDataMgr.getInstance().getData(id / 1000);
	}
}
