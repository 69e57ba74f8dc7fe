package com.pelmebex.sanguo.model.badge;

/**
 * A badge as a chat message shows it: its raw record's id.
 */
public class Badge
{
	private int rawId;

	public int getRawId()
	{
		return rawId;
	}
}
