/*
 * Builds the login-day rows of the daily welfare list from a reward list and a parallel array of
 * logins needed, both indexed by row. Claim state and login count are read from the shared welfare
 * model on each getView, so a redraw after the server's push updates the buttons. A click sends
 * the row index as the claimed day.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;

import java.util.List;

/**
 * One row per login day of the shown set: the logins it needs, its rewards and its claim button,
 * which is enabled once the logins are reached and the day's rewards are not yet taken.
 */
public class DayRewardAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<int[][]> rewardList;
	private boolean showCycleRewards;
	private int[] loginDayArray;

	public DayRewardAdapter(Context context, List<int[][]> rewardList, boolean showCycleRewards, int[] loginDayArray) {
		inflater = LayoutInflater.from(context);
		setNewDatas(showCycleRewards, loginDayArray, rewardList);
	}

	/**
	 * Only swaps the three fields; getView reads loginDayArray at every row index of rewardList,
	 * so it needs at least as many entries.
	 */
	public void setNewDatas(boolean showCycleRewards, int[] loginDayArray, List<int[][]> rewardList) {
		this.showCycleRewards = showCycleRewards;
		this.loginDayArray = loginDayArray;
		this.rewardList = rewardList;
	}

	@Override
	public int getCount() {
		return rewardList.size();
	}

	@Override
	public Object getItem(int position) {
		return rewardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A day is taken when the server lists it with no empty item. */
	private boolean isGot(int day) {
		DailyWelfareModelData data = GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData();
		// The taken lists of the cycle set and the new-player set are kept apart, and
		// showCycleRewards picks the one that matches the shown rows.
		int[][][] got = showCycleRewards ? data.getGotCycleRewardList() : data.getGotNewPlayerRewardList();
		if (day >= got.length || got[day].length == 0) {
			return false;
		}
		// One empty item marks the day untaken: [[1, 5], []] gives false, while [[1, 5]] gives
		// true.
		for (int[] item : got[day]) {
			if (item.length == 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		if (row == null) {
			row = inflater.inflate(R.layout.daily_welfare_day_item, parent, false);
		}
		((TextView) row.findViewById(R.id.welfare_day_title)).setText(
				row.getContext().getString(R.string.welfare_day_title, loginDayArray[position]));
		LinearLayout items = (LinearLayout) row.findViewById(R.id.welfare_day_rewards);
		// A reused row still holds the previous day's items, so they are removed before this day's
		// are added.
		items.removeAllViews();
		for (int[] reward : rewardList.get(position)) {
			RewardItemView item = (RewardItemView) inflater.inflate(R.layout.daily_welfare_reward_item, items, false);
			items.addView(item);
			item.showItemViews(reward);
		}
		boolean got = isGot(position);
		int logins = GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData().getLoginRecordNum();
		Button get = (Button) row.findViewById(R.id.welfare_day_get);
		get.setText(got ? R.string.welfare_got : R.string.welfare_get);
		// The button needs the day not yet taken and enough logins: with 3 logins, a day needing 5
		// stays disabled.
		get.setEnabled(!got && logins >= loginDayArray[position]);
		get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(DailyWelfareViewController.GET_REWARD_REQ, position),
						DailyWelfareViewController.GET_REWARD_RESP);
			}
		});
		return row;
	}
}
