package com.pelmebex.sanguo.rawdata.common;

/**
 * @brief 竞技场排名奖励: silver, gold and prestige for a rank
 */
public class ArenaRewardRaw {
	private int sil;
	private int gold;
	private int weiwang;

	public int getSil() {
		return sil;
	}

	public int getGold() {
		return gold;
	}

	public int getWeiwang() {
		return weiwang;
	}
}
