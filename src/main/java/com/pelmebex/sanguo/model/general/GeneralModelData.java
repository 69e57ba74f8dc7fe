package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.view.general.GeneralListUtil;

import java.util.List;

/**
 * The player's generals (data path "ge"). The list getters hand out copies.
 */
public class GeneralModelData
{
	/** the generals in service */
	@SerializedName("agl")
	private GeneralList activeGeneralList = new GeneralList();
	/** raw ids of the generals that can be recruited */
	@SerializedName("crl")
	private IntegerArrayList canRecruitGeneralRawIdList = new IntegerArrayList();
	/** raw ids of the recruited generals */
	@SerializedName("rgl")
	private IntegerArrayList recruitedGeneralRawIdList = new IntegerArrayList();
	/** the recruited generals */
	@SerializedName("rdl")
	private GeneralList recruitedGeneralList = new GeneralList();
	/** how many generals may serve */
	@SerializedName("gm")
	private byte genNumMax;

	public GeneralList getActiveGeneralList()
	{
		return new GeneralList(activeGeneralList);
	}

	public General getActiveGeneral(int rawId)
	{
		for (General g : activeGeneralList)
		{
			if (g.getRawId() == rawId)
			{
				return g;
			}
		}
		return null;
	}

	public IntegerArrayList getCanRecruitGeneralRawIdList()
	{
		return new IntegerArrayList(canRecruitGeneralRawIdList);
	}

	public List<Integer> getCanRecruitGeneralRawIdSortList()
	{
		return GeneralListUtil.SortGenId(getCanRecruitGeneralRawIdList());
	}

	public IntegerArrayList getRecruitedGeneralRawIdList()
	{
		return new IntegerArrayList(recruitedGeneralRawIdList);
	}

	public List<General> getRecruitedGeneralList()
	{
		return new GeneralList(recruitedGeneralList);
	}
}
