package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 徽章碎片: the pieces an upgrade takes ([quality-1][level]) and a degrade gives back
 * ([quality-1][level-1])
 */
public class BadgePiecesConfigRaw {
	private int[][] upgrade_need_pieces_number_array;
	private int[][] degrade_return_pieces_number_array;

	public int[][] getUpgrade_need_pieces_number_array() {
		return upgrade_need_pieces_number_array;
	}

	public int[][] getDegrade_return_pieces_number_array() {
		return degrade_return_pieces_number_array;
	}
}
