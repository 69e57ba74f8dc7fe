package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;

/**
 * The badges a general wears, as a chat message shows them: the general's raw id.
 */
public class BadgeRelativeModelData
{
	@SerializedName("gi")
	private int genId;

	public int getGenId()
	{
		return genId;
	}
}
