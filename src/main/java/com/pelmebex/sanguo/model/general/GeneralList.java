/*
 * A concrete ArrayList<General> subclass, so putElement parses new elements as General and matches
 * them by raw id.
 */
package com.pelmebex.sanguo.model.general;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of generals.
 */
public class GeneralList extends ArrayList<General>
{
	private static final long serialVersionUID = 1L;

	public GeneralList()
	{
	}

	public GeneralList(Collection<General> generals)
	{
		super(generals);
	}
}
