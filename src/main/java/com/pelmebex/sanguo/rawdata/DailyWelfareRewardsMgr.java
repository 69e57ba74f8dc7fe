package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * The login rewards: the new player's set and the cycle that repeats after it, each a list of
 * login-day thresholds (ascending; the last is the round's length) and each day's rewards
 * ([type, id or amount(, level)] items).
 */
public class DailyWelfareRewardsMgr {
	private static DailyWelfareRewardsMgr _instance;
	private DailyWelfareRewardsRaw cycle;
	private DailyWelfareRewardsRaw newPlayer;

	public static DailyWelfareRewardsMgr getInstance() {
		if (_instance == null) {
			_instance = AssetsFileLoader.getInstance().loadFromJsonFile(DailyWelfareRewardsMgr.class,
					"common/daily_welfare_rewards.json");
		}
		return _instance;
	}

	public DailyWelfareRewardsRaw getDailyWelfareRewardsRaw(boolean isCycle) {
		return isCycle ? cycle : newPlayer;
	}

	public static class DailyWelfareRewardsRaw {
		private int[] loginNumber;
		private int[][][] rewards;

		public int[] getLoginNumber() {
			return loginNumber;
		}

		public int[][][] getRewards() {
			return rewards;
		}
	}
}
