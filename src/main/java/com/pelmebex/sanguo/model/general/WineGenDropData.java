package com.pelmebex.sanguo.model.general;

/**
 * How a general drops: the general it becomes (id) and the general that drops (target).
 */
public class WineGenDropData
{
	private int id;
	private int target;

	public int getId()
	{
		return id;
	}

	public int getTarget()
	{
		return target;
	}
}
