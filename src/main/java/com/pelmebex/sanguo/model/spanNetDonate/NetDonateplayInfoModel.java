package com.pelmebex.sanguo.model.spanNetDonate;

/**
 * A row of the donation ranking (18903, 18904): rank, player name, server name, donation points
 * and the player's id.
 */
public class NetDonateplayInfoModel
{
	private int drp;
	private String dpn;
	private String dsn;
	private int personal_donate_value;
	private int play_id;

	public int getDrp()
	{
		return drp;
	}

	public String getDpn()
	{
		return dpn;
	}

	public String getDsn()
	{
		return dsn;
	}

	public int getPersonal_donate_value()
	{
		return personal_donate_value;
	}

	public int getPlay_id()
	{
		return play_id;
	}
}
