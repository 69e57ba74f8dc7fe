package com.pelmebex.sanguo.view.quest.dailylottery;

import android.view.View;

/**
 * What the prayer-wheel controller asks of its view.
 */
public interface ILotteryView {
	void setBeginBtnOnClickListener(View.OnClickListener listener);

	void setEndBtnOnClickListener(View.OnClickListener listener);

	void setConversionBtnOnClickListener(View.OnClickListener listener);

	void setUpBtnOnClickListener(View.OnClickListener listener);

	/** The turns left today. */
	int getLotteryTime();

	void EndBtnFalseState();

	void EndBtnTrueState();

	void setEndBtnBackground();

	void setBeginBtnBackground();

	void stopAnimation();

	/** Asks to convert the reward kind (3403). */
	void ShowConversToast();

	/** Asks to upgrade the reward rarity (3402). */
	void ShowUpToast();

	void setConVersResult(int conversionResult);

	void setUpResult(int upResult, int conversionResult);

	void initLotteryTime(int lotteryTime);

	/** Turns the wheel to the won slot and shows the reward. */
	void setRotateEffect(int index, int rewardNum, boolean isCritical);

	/** Marks the slot the wheel stopped at. */
	void setAnimDownTag(int index);
}
