package com.pelmebex.sanguo.rawdata.common;

/**
 * A named record whose colour follows its quality (0 white to 5 purple), as the generals' does.
 */
public class QualityRaw {
	private static final int[] COLORS = { 0xffffffff, 0xff82bcdf, 0xff00ff00, 0xffffff00, 0xfffd4d30, 0xfffc23ef };

	protected int id;
	protected String name;
	protected int quality;

	public String getName() {
		return name;
	}

	public int getColor() {
		return COLORS[quality];
	}

	public String getColorName() {
		return String.format("<font color=\"#%1$s\">%2$s</font>", Integer.toHexString(getColor()).substring(2), name);
	}
}
