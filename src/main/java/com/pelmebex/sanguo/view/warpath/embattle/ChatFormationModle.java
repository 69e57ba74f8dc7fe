package com.pelmebex.sanguo.view.warpath.embattle;

/**
 * A shared battle formation: the result (rp, 6 and up is a win), the map (mid), the player's
 * name (nn) and the beaten army's name (na).
 */
public class ChatFormationModle
{
	private int rp;
	private int mid;
	private String nn;
	private String na;

	public int getRp()
	{
		return rp;
	}

	public int getMid()
	{
		return mid;
	}

	public String getNn()
	{
		return nn;
	}

	public String getNa()
	{
		return na;
	}
}
