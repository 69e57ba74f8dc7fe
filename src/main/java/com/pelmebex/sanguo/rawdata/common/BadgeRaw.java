package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 徽章: quality 1 to 5, attribute kind and the attributes it raises
 */
public class BadgeRaw extends QualityRaw {
	private int pictureId;
	private int type;
	private String descript;
	private int[] attr_type_list = new int[0];
	/** each attribute's value at level 1, and what a level adds to it */
	private float[] attr_value_list = new float[0];
	private float[] attr_grow_list = new float[0];

	public int getPictureId() {
		return pictureId;
	}

	public int getQuality() {
		return quality;
	}

	public int getType() {
		return type;
	}

	public String getDescript() {
		return descript;
	}

	public int[] getAttr_type_list() {
		return attr_type_list;
	}

	public float[] getAttr_value_list() {
		return attr_value_list;
	}

	public float[] getAttr_grow_list() {
		return attr_grow_list;
	}
}
