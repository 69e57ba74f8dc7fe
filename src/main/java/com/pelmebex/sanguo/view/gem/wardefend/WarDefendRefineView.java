package com.pelmebex.sanguo.view.gem.wardefend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.gem.RefineViewBase;

/**
 * 拒马/法阵/橹盾 refining, the root of wardefend_refine: gold refines cost by the ten of the day
 * (40 a day), legion refines cost legion merit (30 a day).
 */
public class WarDefendRefineView extends RefineViewBase<IWarDefendRefineView> implements IWarDefendRefineView
{
	/** the gold of one gold refine in each ten of the day: 3400 for all 40 */
	private static final int[] GOLD = { 40, 70, 100, 130 };
	private static final int GOLD_LIMIT = 40;
	private static final int LEGION_COST = 50;

	public WarDefendRefineView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 6, new String[] { "拒马", "法阵", "橹盾" });
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setController(new WarDefendRefineViewController(this));
	}

	@Override
	protected String priceText()
	{
		return String.format("高级炼魂剩余%1$d次（每次%2$d金币起），低级炼魂剩余%3$d次（每次%4$d军团功勋）",
				GOLD_LIMIT - refineData().getzsun(), getGoldCost(), 30 - refineData().getzlun(), LEGION_COST);
	}

	@Override
	public int getGoldCost()
	{
		return GemConstant.tieredGold(GOLD, refineData().getzsun(), 1);
	}

	@Override
	public int getGold_10()
	{
		return GemConstant.tieredGold(GOLD, refineData().getzsun(), 10);
	}

	@Override
	public int[] getGold_all()
	{
		int used = refineData().getzsun();
		int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
		int count = 0;
		while (used + count < GOLD_LIMIT && GemConstant.tieredGold(GOLD, used, count + 1) <= gold)
		{
			count++;
		}
		return new int[] { count, GemConstant.tieredGold(GOLD, used, count) };
	}

	@Override
	public int getLegionMoneyCost()
	{
		return LEGION_COST;
	}

	@Override
	public void updateJunTuanGongXun(int feat)
	{
		((TextView) findViewById(R.id.refine_feat)).setText("军团功勋：" + feat);
	}
}
