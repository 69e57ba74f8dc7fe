package com.pelmebex.sanguo.model.general;

/**
 * How a general advances with wine: the general it becomes, the wine it costs (青梅酒, 杜康酒,
 * 九酝春) and the game step the player must have reached.
 */
public class WineGenEvolutionData
{
	private int target;
	private int[] wine;
	private int gs;

	public int getTarget()
	{
		return target;
	}

	public int[] getWine()
	{
		return wine;
	}

	public int getGs()
	{
		return gs;
	}
}
