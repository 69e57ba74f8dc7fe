package com.pelmebex.sanguo.model.badge;

/**
 * The badges a general wears, as a chat message shows them: the general's raw id.
 */
public class BadgeRelativeModelData
{
	private int genId;

	public int getGenId()
	{
		return genId;
	}
}
