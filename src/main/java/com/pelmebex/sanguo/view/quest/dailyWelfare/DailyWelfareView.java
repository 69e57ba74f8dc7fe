/*
 * Shows the daily login reward screen: a list of per-day rewards, a bar showing how many days the
 * player has logged in, and an optional lottery panel. onFinishInflate loads one reward set from
 * DailyWelfareRewardsMgr into rewardList and loginDayArray, gives both to a DayRewardAdapter and
 * attaches a DailyWelfareViewController. Each updateView call picks either the cycle set or the
 * new-player set from the welfare model, reloads those two fields, redraws the progress bar and
 * pushes the new data to the adapter. canGetReward and showLoginDayPorgress read loginDayArray, so
 * they reflect whichever set intiArrays last loaded.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.rawdata.DailyWelfareRewardsMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.quest.dailylottery.LotteryView;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyWelfareView extends GameViewBase<IDailyWelfareView> implements
		IDailyWelfareView {
	private ListView rewardListView = null;
	/**
	 * One entry per day, each an array of reward items shaped {type, value} or {type, value,
	 * level}; intiArrays rebuilds it and updateRewardList patches it day by day.
	 */
	List<int[][]> rewardList;
	private DayRewardAdapter rewardAdapter = null;

	private LotteryView lotteryView = null;
	/** 当前显示累计登录、获得奖励的数据是否为周期奖励 */
	private boolean showCycleRewards = true;

	private RelativeLayout showLoginProgressBg;
	private RelativeLayout showLoginProgress;
	private TextView accumulativeDayTv;

	public DailyWelfareView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		rewardListView = (ListView) findViewById(R.id.welfare_rewardList);
		showLoginProgressBg = (RelativeLayout) findViewById(R.id.welfare_showLoginProgressBg);
		showLoginProgress = (RelativeLayout) findViewById(R.id.welfare_showLoginProgress);
		lotteryView = (LotteryView) findViewById(R.id.welfare_lotteryView);
		// When pay point 6 is zero the lottery panel is made INVISIBLE rather than GONE, so it
		// still takes up its layout space.
		if (ServerInfo.setting.other
				.getPayPoint(6) == 0) {
			lotteryView.setVisibility(View.INVISIBLE);
		}
		 accumulativeDayTv = (TextView) findViewById(R.id.welfare_accumulativeDayTv);
		// The arrays must be loaded before the adapter is built, because the adapter is handed
		// rewardList and loginDayArray here.
		intiArrays();
		rewardAdapter = new DayRewardAdapter(getContext(), rewardList,
				showCycleRewards, loginDayArray);
		rewardListView.setAdapter(rewardAdapter);
		setController(new DailyWelfareViewController(this));
	}

	/** 显示已登陆的天数 */
	private void showLoginDayPorgress() {
		int loginDayNum = GameModel.getInstance().getModelDataRoot()
				.getDailyWelfareModelData().getLoginRecordNum();
		int[] loginDayArray = DailyWelfareRewardsMgr.getInstance()
				.getDailyWelfareRewardsRaw(showCycleRewards).getLoginNumber();
		// The last threshold is taken as the length of the round, so loginDayArray is expected to
		// end with its largest day count; an empty array throws here.
		int totalDays = loginDayArray[loginDayArray.length - 1];
		// getWidth returns zero until the background has been laid out, and in that case the bar's
		// width also comes out as zero.
		int backWidth = this.showLoginProgressBg.getWidth();
		if (loginDayNum < totalDays) {
			 accumulativeDayTv.setText( String.format("当前已累计登陆%s天", loginDayNum) );
		} else {
			accumulativeDayTv.setText("本轮登陆奖励已全部达成，下一轮自动开始，请先领完本轮奖励");
			// Only the Korean build shrinks the long completion message: it uses sp on
			// high-definition screens and raw pixels otherwise.
			if (UnionSet.isKoreaVersion) {
				if(ClientConfig.isHighDefinitionMode()){
					accumulativeDayTv.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 8.33f);		
				}
				else{
					accumulativeDayTv.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,12);
				}
			}
			
		}
		RelativeLayout.LayoutParams progressRl = (RelativeLayout.LayoutParams) this.showLoginProgress
				.getLayoutParams();
		// Casting to float first avoids integer division. For example, 3 of 7 days on a 350 px
		// background gives 150 px. A count at or above totalDays gives the full
		// background width.
		progressRl.width = (int) ((float) Math.min(loginDayNum, totalDays) / totalDays * backWidth);

	}

	/**
	 * Login-day threshold for each reward day, index-aligned with rewardList; it stays empty until
	 * intiArrays runs.
	 */
	int[] loginDayArray = {};

	private void intiArrays() {

		int[][][] rewardsArray = DailyWelfareRewardsMgr.getInstance()
				.getDailyWelfareRewardsRaw(showCycleRewards).getRewards();
		// The old list is emptied in place before the field is pointed at a fresh list, so
		// anything still holding the old list sees it empty.
		if (rewardList != null) {
			rewardList.clear();
		}
		// Copied into an ArrayList because Arrays.asList returns a fixed-size list, and
		// updateRewardList removes and inserts entries.
		rewardList = new ArrayList<int[][]>(Arrays.asList(rewardsArray));
		loginDayArray = DailyWelfareRewardsMgr.getInstance()
				.getDailyWelfareRewardsRaw(showCycleRewards).getLoginNumber();

		if (Log.enable) {
			Log.i("showView", new StringBuilder().append(",rewardList=")
					.append(Arrays.deepToString(rewardList.toArray()))
					.toString());

		}
	}

	@Override
	public void updateView(DailyWelfareModelData welfareModelData) {

		boolean old7DayGiftGot = GameModel.getInstance().getModelDataRoot()
				.getDailyWelfareModelData().getIsIfOldGiftGot();

		int[][][] newPlayerRewardList = welfareModelData
				.getGotNewPlayerRewardList();
		welfareModelData.getGotCycleRewardList();
		// The new-player set counts as finished only if every item slot of every day is non-null
		// and non-empty; the first empty slot ends the scan. With zero days the set counts as
		// finished.
		boolean allNewPlayerListGot = true;
		outer:
		for (int i = 0; i < newPlayerRewardList.length; i++) {
			int[][] currentDayRewardArray = newPlayerRewardList[i];
			for (int j = 0; j < currentDayRewardArray.length; j++) {
				int[] rewardItem = currentDayRewardArray[j];
				if (rewardItem == null || rewardItem.length == 0) {
					allNewPlayerListGot = false;
					break outer;

				}
			}
		}
		// Cycle rewards are shown once the old gift has been taken or all new-player rewards have
		// been claimed; otherwise the new-player set stays on screen.
		if (old7DayGiftGot) {
			showCycleRewards = true;
			intiArrays();
		} else if (allNewPlayerListGot) {
			showCycleRewards = true;
			intiArrays();
		} else {
			showCycleRewards = false;
			intiArrays();


		}

		// After the set is chosen, so the progress counts against that set's days.
		showLoginDayPorgress();
		// intiArrays has just replaced rewardList and loginDayArray with new objects, so the
		// adapter must be given the new ones.
		rewardAdapter.setNewDatas(showCycleRewards, loginDayArray, rewardList);
		rewardAdapter.notifyDataSetChanged();
	}


	/**
	 * Changes rewardsArray in place and copies each day that has at least one non-empty item into
	 * rewardList at the same index; days whose items are all empty are left as they were.
	 * rewardList must hold at least as many days as rewardsArray.
	 */
	public void updateRewardList(int[][][] rewardsArray) {
		int playerLev = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		for (int i = 0; i < rewardsArray.length; i++) {
			int[][] thatDayGotRewards = rewardsArray[i];
			boolean rewardIsEmpty = true;
			for (int j = 0; j < thatDayGotRewards.length; j++) {
				int[] itemReward = thatDayGotRewards[j];

				// A non-empty item must have at least two elements, a type and a value.
				if (itemReward.length != 0) {
					rewardIsEmpty = false;
					int type = itemReward[0];
					int num = itemReward[1];
					// Counts are divided by the player level, so 120 at level 30 becomes 4; ids
					// (general, equipment, show girl) and war-soul levels stay. Level 0 throws
					// ArithmeticException.
					if (type != 2 && type != 1 && type != 9 && type != 10) {
						rewardsArray[i][j][1] = num / playerLev;
					}

				}

			}
			if (rewardIsEmpty == false) {
				// 取出当前天的奖励数组赋值给需要显示的奖励集合
				rewardList.remove(i);
				rewardList.add(i, thatDayGotRewards);

			}

		}

	}

	/** 判断当前是否有可领取的奖励 */
	@Override
	public boolean canGetReward() {
		boolean canGet = false;
		int haveLoginDayNum = GameModel.getInstance().getModelDataRoot()
				.getDailyWelfareModelData().getLoginRecordNum();
		int[][][] rewardsArray ;
		
		if( showCycleRewards == true ) {
			rewardsArray= GameModel
					.getInstance().getModelDataRoot()
					.getDailyWelfareModelData().getGotCycleRewardList();
		} else {
			rewardsArray= GameModel
					.getInstance().getModelDataRoot()
					.getDailyWelfareModelData().getGotNewPlayerRewardList();
		}
		// 服务器给的当前领取到第几天的奖励数据
		for (int i = 0; i < rewardsArray.length; i++) {

			int[][] thatDayrewardListFromServer = rewardsArray[i];

			for (int j = 0; j < thatDayrewardListFromServer.length; j++) {
				int[] hasGetRewardItem = thatDayrewardListFromServer[j];
				if (hasGetRewardItem.length==0 &&  haveLoginDayNum >= loginDayArray[i]) {
					canGet = true;
					// This only leaves the inner loop; later days are still scanned, but canGet
					// never goes back to false.
					break;
				}
			}

		}

		return canGet;
	}

	@Override
	public void showGetRewardTips(int[][] rewards) {
		String getRewards = "";
		for (int i = 0; i < rewards.length; i++) {
			int[] rewardItem = rewards[i];
			// Joins the item names with commas, so two items A and B read A,B.
			getRewards = getRewards + ( i == 0 ? getRewards(rewardItem) : new StringBuilder( ).append( "," ).append( getRewards(rewardItem) ).toString() );
		}
		final MsgDialog msg = MsgDialog.getInstance();
		// The cancel button is cleared and the close icon hidden, so the confirm button, which
		// only closes the dialog, is the only way out.
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setMessage( String.format( "恭喜您领取了登录奖励，获得了%s", getRewards ) );
		msg.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				msg.close();
			}
		});
		msg.show();
	}

	/**
	 * Turns one reward item into display text. For types 1, 2 and 10 the second element is a
	 * raw-data id whose name is looked up. For type 9 it is a level, and for the other types it is
	 * a quantity placed before a unit word, so {3, 500} starts with 500. Type 10 puts the optional
	 * third element in front as a level, which is -1 when the item has only two elements. Types 11
	 * and 25 return HTML font markup, and unknown types return an empty string.
	 */
	public String getRewards(int[] rewardData) {
		String name = "";
		int rewardType = rewardData[0];
		int rewardItemId = rewardData[1];
		int rewardLev = -1;
		if( rewardData.length == 3 ) {
			rewardLev = rewardData[2];
		}

		switch (rewardType) {
		case 1:
			name = GeneralRawDataMgr.getInstance().getData(rewardItemId)
					.getColorName();
			break;
		case 2:
			String eqName = EquipmentRawDataMgr.getInstance()
					.getData(rewardItemId).getName();
			int eqColor = EquipmentRawDataMgr.getInstance()
					.getData(rewardItemId).getColor();
			name = CruiseUtils.getColorName(eqColor, eqName);
			break;
		case 3:
			name = String.format( "%s银币", rewardItemId);
			break;
		case 4:
			name = String.format( "%s金币", rewardItemId);
			break;
		case 5:
			name = String.format( "%s军功", rewardItemId);
			break;
		case 6:
			name = String.format( "%s军令", rewardItemId);
			break;
		case 7:
			name = String.format( "%s威望", rewardItemId);
			break;
		case 8:
			name =String.format( "%s魂石", rewardItemId);
			break;
		case 9:
			name = String.format( "%s级战魂", rewardItemId);
			break;
		case 10:
			name = ShowGirlRawDataMgr.getInstance().getData(rewardItemId)
					.getColorName();
			name = String.format("%1$s级%2$s", rewardLev, name);
			break;
		case 11:
			name =String.format( "<font color = '#f36701'>仕女图%s张</font>", rewardItemId);
			break;
		case 25:
			name =String.format( "<font color = '#f36701'>高级图%s张</font>", rewardItemId);
			break;
		case 27:
			name = String.format("%1$s天下币", rewardItemId);
			break;
		case 28:
			name = String.format("%1$s炼阵石", rewardItemId);
			break;
		case 29:
			name = String.format("%1$s金券", rewardItemId);
			break;
		case 30:
			name = String.format("%1$s青梅酒", rewardItemId);
			break;
		case 31:
			name = String.format("%1$s杜康酒", rewardItemId);
			break;
		case 32:
			name = String.format("%1$s九酝春", rewardItemId);
			break;
		case 33:
			name = String.format("%1$s兵牌", rewardItemId);
			break;
		case 34:
			name = String.format("%1$s帅印", rewardItemId);
			break;
		case 35:
			name = String.format("%1$s玉玺", rewardItemId);
			break;
		case 36:
			name = String.format("%1$s岱币", rewardItemId);
			break;
		default:
			break;
		}
		return name;
	}
}
