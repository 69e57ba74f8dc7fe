/*
 * Shows the ranking-reward tab as two lists built from the same rank table, each scaled by the
 * effect of one level's exp entry. onFinishInflate looks up the child views, creates both
 * adapters, fills them in initData and then attaches a RewardRankingController. The level button
 * switches only the left list and its label between SpanNetHelp.level and the next level. The
 * right list always stays on the current level.
 */
package com.pelmebex.sanguo.view.SpanNetDonate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.spanNetDonate.DonateExpModel;
import com.pelmebex.sanguo.model.spanNetDonate.DonateResourceRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 排名奖励
 */
public class RewardRankingView extends GameViewBase<IRewardRanking> implements
		IRewardRanking {

	// 对应不同级别的奖励
	private TextView sealkine_pmjl_level1;

	private TextView sealkine_pmjl_level2;

	private ListView sealkine_pmjl_ranking_lv1;// 等级奖励

	private ListView sealkine_pmjl_ranking_lv2;// 排名奖励

	private Button sealkine_pmjl_level_bt;// 下一等级

	private Button sealkine_pmjl_award_bt;// 领取排名奖励

	/**
	 * True while the left list shows the current level, so the next press moves it to level + 1;
	 * false while it shows the next level.
	 */
	private boolean isNext = true;

	private RewardRankingLeftAdapter leftAdapter;

	private RewardRankingRightAdapter rightAdapter;

	/**
	 * Effect at the current level, given to both adapters at setup; the toggle reads effects from
	 * the exp table and never updates this field.
	 */
	private double eff;

	public RewardRankingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RewardRankingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RewardRankingView(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView must run first because initData writes into the found views, and both adapters
		// must exist before initData calls setData on them.
		initView();
		leftAdapter = new RewardRankingLeftAdapter(GameMain.getInstance()
				.getActivity());
		rightAdapter = new RewardRankingRightAdapter(GameMain.getInstance()
				.getActivity());
		initData();
		this.setController(new RewardRankingController(this));
	}

	/**
	 * 初始化控件数据
	 */

	private void initData() {
		sealkine_pmjl_level1.setText(String.format("奖励（封禅台等级：%1$s级）",
				SpanNetHelp.level));
		sealkine_pmjl_level2.setText(String.format("奖励（封禅台等级：%1$s级）",
				SpanNetHelp.level));

		DonateExpModel[] dems = DonateResourceRawMgr.getInstance().getExp();
		// SpanNetHelp.level is used directly as an array index, so it must lie between 0 and
		// dems.length - 1.
		eff = dems[SpanNetHelp.level].getEffect();
		int[][][] Rank = DonateResourceRawMgr.getInstance().getRank();// 排名奖励
		leftAdapter.setData(Rank, eff);
		sealkine_pmjl_ranking_lv1.setAdapter(leftAdapter);
		sealkine_pmjl_level_bt.setText("下一等级");
		rightAdapter.setData(Rank, eff);
		sealkine_pmjl_ranking_lv2.setAdapter(rightAdapter);

		int lle = 5;

		if (lle == -1) {
			lle = 0;
		} else {// 奖励排名列表的默认选中位置
			// Drp of 10 or more selects row 5; otherwise the row is Drp - 1 clamped at 0, so Drp 3
			// selects row 2 and Drp 0 selects row 0.
			if (SpanNetHelp.Drp >= 10) {
				lle = 5;
			} else {
				lle = SpanNetHelp.Drp - 1 < 0 ? 0 : SpanNetHelp.Drp - 1;
			}

		}
		sealkine_pmjl_ranking_lv2.setSelection(lle);

		// 切换等级
		sealkine_pmjl_level_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNext) {
					// At the last exp index there is no next level, so only a toast appears and
					// isNext stays true; with 10 entries, level 9 cannot advance.
					if (SpanNetHelp.level >= dems.length - 1) {// 当前是最高级
						ToastMgr.getInstance().showToast("已是最高等级");
					} else {
						// 查看下一个等级信息
						isNext = false;
						sealkine_pmjl_level_bt.setText("上一等级");
						sealkine_pmjl_level1.setText(String.format(
								"奖励（封禅台等级：%1$s级）", SpanNetHelp.level + 1));
						leftAdapter.setData(Rank,
								dems[SpanNetHelp.level + 1].getEffect());
						// Setting the adapter again makes the list reload with the new effect.
						sealkine_pmjl_ranking_lv1.setAdapter(leftAdapter);
					}

				} else {
					isNext = true;
					sealkine_pmjl_level_bt.setText("下一等级");
					sealkine_pmjl_level1.setText(String.format(
							"奖励（封禅台等级：%1$s级）", SpanNetHelp.level));
					leftAdapter.setData(Rank, dems[SpanNetHelp.level]
							.getEffect());
					sealkine_pmjl_ranking_lv1.setAdapter(leftAdapter);
				}

			}
		});
		// 领取排名奖励
		sealkine_pmjl_award_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// No local state changes; only a message built from 8905 is sent, with 18905 as
				// the second argument.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(8905), 18905);
			}
		});

	}

	/**
	 * 初始化控件
	 */

	private void initView() {
		sealkine_pmjl_level1 = (TextView) findViewById(R.id.sealkine_pmjl_level1);
		sealkine_pmjl_level2 = (TextView) findViewById(R.id.sealkine_pmjl_level2);
		sealkine_pmjl_ranking_lv1 = (ListView) findViewById(R.id.sealkine_pmjl_ranking_lv1);
		sealkine_pmjl_ranking_lv2 = (ListView) findViewById(R.id.sealkine_pmjl_ranking_lv2);
		sealkine_pmjl_level_bt = (Button) findViewById(R.id.sealkine_pmjl_level_bt);
		sealkine_pmjl_award_bt = (Button) findViewById(R.id.sealkine_pmjl_award_bt);

	}
}
