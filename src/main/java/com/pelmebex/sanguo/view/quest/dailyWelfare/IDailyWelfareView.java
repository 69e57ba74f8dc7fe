package com.pelmebex.sanguo.view.quest.dailyWelfare;

import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;

/**
 * What the daily-welfare controller asks of its view.
 */
public interface IDailyWelfareView {
	void updateView(DailyWelfareModelData welfareModelData);

	boolean canGetReward();

	void showGetRewardTips(int[][] rewards);
}
