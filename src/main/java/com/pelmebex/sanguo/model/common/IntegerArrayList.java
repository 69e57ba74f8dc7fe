/*
 * A concrete ArrayList<Integer> subclass, so reading its generic superclass gives Integer as the
 * element type.
 */
package com.pelmebex.sanguo.model.common;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of ids.
 */
public class IntegerArrayList extends ArrayList<Integer>
{
	private static final long serialVersionUID = 1L;

	public IntegerArrayList()
	{
	}

	public IntegerArrayList(Collection<Integer> ids)
	{
		super(ids);
	}
}
