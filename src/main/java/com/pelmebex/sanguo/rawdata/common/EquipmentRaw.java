/*
 * getEquipmentColor returns QualityRaw's colour for the record's quality, index 0 to 5.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 装备
 */
public class EquipmentRaw extends QualityRaw {
	public int getEquipmentColor() {
		return getColor();
	}
}
