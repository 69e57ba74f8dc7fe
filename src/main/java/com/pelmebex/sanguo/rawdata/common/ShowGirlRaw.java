package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 仕女: name, head picture and star quality
 */
public class ShowGirlRaw extends QualityRaw {
	private int headId;

	public int getHeadId() {
		return headId;
	}

	public int getQuanlity() {
		return quality;
	}

	public int getShowgirlColor() {
		return getColor();
	}
}
