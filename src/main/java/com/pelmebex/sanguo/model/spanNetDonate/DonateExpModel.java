package com.pelmebex.sanguo.model.spanNetDonate;

/**
 * An altar level's row of the donation table: the factor its rank rewards are scaled by.
 */
public class DonateExpModel
{
	private double effect;

	public double getEffect()
	{
		return effect;
	}
}
