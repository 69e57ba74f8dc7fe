package com.pelmebex.sanguo.view.promote;

/**
 * The player's resources beside gold and silver, as the server sends them (reply 18001).
 */
public class ResourceModelData
{
	/** soul stones */
	private int gl;
	/** show-girl fragments */
	private int cp;
	/** war record */
	private int mo;
	/** blue life souls */
	private int bs;
	/** purple life souls */
	private int ps;
	/** feathers */
	private int fgn;
	/** shells */
	private int sgn;
	/** wood */
	private int wgn;
	/** jade */
	private int jgn;
	/** copper */
	private int cgn;
	/** shenwu points */
	private int p;
	/** badge pieces */
	private int bpn;
	/** high show-girl fragments */
	private int cpx;
	/** legion feats */
	private int feat;
	/** tianxia coins */
	private int mm;
	/** refining stones */
	private int lnm;
	/** gold tickets */
	private int gtn;
	/** soldier cards */
	private int seal;
	/** marshal seals */
	private int helm;
	/** imperial seals */
	private int jade;
	/** daibi coins */
	private int pdcn;
	/** wines: qingmei, dukang, jiuyun */
	private int[] wa = new int[3];

	public int getGl()
	{
		return gl;
	}

	public int getCp()
	{
		return cp;
	}

	public int getMo()
	{
		return mo;
	}

	public int getBs()
	{
		return bs;
	}

	public int getPs()
	{
		return ps;
	}

	public int getFgn()
	{
		return fgn;
	}

	public int getSgn()
	{
		return sgn;
	}

	public int getWgn()
	{
		return wgn;
	}

	public int getJgn()
	{
		return jgn;
	}

	public int getCgn()
	{
		return cgn;
	}

	public int getP()
	{
		return p;
	}

	public int getBpn()
	{
		return bpn;
	}

	public int getCpx()
	{
		return cpx;
	}

	public int getFeat()
	{
		return feat;
	}

	public int getMm()
	{
		return mm;
	}

	public int getLnm()
	{
		return lnm;
	}

	public int getGtn()
	{
		return gtn;
	}

	public int getSeal()
	{
		return seal;
	}

	public int getHelm()
	{
		return helm;
	}

	public int getJade()
	{
		return jade;
	}

	public int getPdcn()
	{
		return pdcn;
	}

	public int[] getWa()
	{
		return wa;
	}
}
