package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;

/**
 * The twelve deputy attributes (reply 18201): each slot's state (0 locked, 1 can be opened,
 * 2 active) and value (×100), the slot shown on each of the three left rows, the formation level
 * and the formation stones held.
 */
public class FreedomPositionModleData {
	@SerializedName("aa")
	private int[] accessoryAttibuteActiveArray = new int[12];
	@SerializedName("av")
	private int[] accessoryAttibuteArray = new int[12];
	@SerializedName("al")
	private int[] accessoryAttibuteLeftArray = { -1, -1, -1 };
	@SerializedName("fl")
	private int acientFormationLevel;
	@SerializedName("lzs")
	private int lzsNum;

	public int[] getAccessoryAttibuteActiveArray() {
		return accessoryAttibuteActiveArray;
	}

	public int[] getAccessoryAttibuteArray() {
		return accessoryAttibuteArray;
	}

	public int[] getAccessoryAttibuteLeftArray() {
		return accessoryAttibuteLeftArray;
	}

	public int getAcientFormationLevel() {
		return acientFormationLevel;
	}

	public int getLzsNum() {
		return lzsNum;
	}
}
