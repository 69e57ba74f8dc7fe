/*
 * Draws the prayer wheel with its counters and buttons, while LotteryViewController, made once the
 * widgets are found, wires the buttons and pushes results in. The turns-left count is kept
 * locally: initLotteryTime sets it and each setRotateEffect lowers it by one. setAnimDownTag
 * stores the slot that stopAnimation later snaps the wheel to. The static click flags are shared
 * by every instance and are refreshed only while a view is attached and listening to the time
 * tick.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

/**
 * 祈福: a wheel of eight slots, the turns left, the reward kind and rarity, and the begin, end,
 * convert and upgrade buttons. Begin and end share one click throttle that the time tick lifts.
 */
public class LotteryView extends GameViewBase<ILotteryView> implements ILotteryView, TimeTickTask.TimeTickListener {
	/** Clicks are allowed; cleared by a click, set again by the tick at onClickTime. */
	public static boolean isbt = true;
	/** The server time (s) from which clicks are allowed again. */
	public static long onClickTime = 0L;
	/**
	 * Each slot spans 360 / 8 = 45 degrees of the wheel.
	 */
	private static final int SLOTS = 8;

	private View wheel;
	private TextView timeText;
	private TextView kindText;
	private TextView upText;
	private TextView resultText;
	private Button beginBtn;
	private Button endBtn;
	private Button conversionBtn;
	private Button upBtn;
	private int lotteryTime = 0;
	private int conversionResult = 0;
	private int downIndex = 0;

	public LotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		wheel = findViewById(R.id.lottery_wheel);
		timeText = (TextView) findViewById(R.id.lottery_time);
		kindText = (TextView) findViewById(R.id.lottery_kind);
		upText = (TextView) findViewById(R.id.lottery_up);
		resultText = (TextView) findViewById(R.id.lottery_result);
		beginBtn = (Button) findViewById(R.id.lottery_begin);
		endBtn = (Button) findViewById(R.id.lottery_end);
		conversionBtn = (Button) findViewById(R.id.lottery_conversion);
		upBtn = (Button) findViewById(R.id.lottery_up_btn);
		setBeginBtnBackground();
		setController(new LotteryViewController(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// Recomputed on every tick rather than set once, so clicks stay blocked until the server
		// time reaches onClickTime: an onClickTime of 100 blocks at 99 and allows at 100.
		isbt = onClickTime <= currentServerTime;
	}

	@Override
	public void setBeginBtnOnClickListener(View.OnClickListener listener) {
		beginBtn.setOnClickListener(listener);
	}

	@Override
	public void setEndBtnOnClickListener(View.OnClickListener listener) {
		endBtn.setOnClickListener(listener);
	}

	@Override
	public void setConversionBtnOnClickListener(View.OnClickListener listener) {
		conversionBtn.setOnClickListener(listener);
	}

	@Override
	public void setUpBtnOnClickListener(View.OnClickListener listener) {
		upBtn.setOnClickListener(listener);
	}

	@Override
	public int getLotteryTime() {
		return lotteryTime;
	}

	@Override
	public void EndBtnFalseState() {
		endBtn.setEnabled(false);
	}

	@Override
	public void EndBtnTrueState() {
		endBtn.setEnabled(true);
	}

	@Override
	public void setEndBtnBackground() {
		beginBtn.setSelected(false);
		endBtn.setSelected(true);
	}

	@Override
	public void setBeginBtnBackground() {
		beginBtn.setSelected(true);
		endBtn.setSelected(false);
	}

	@Override
	public void stopAnimation() {
		wheel.clearAnimation();
		// clearAnimation drops the animation's fill-after end, so the rotation is set directly to
		// the stored slot: slot 3 rests at 135 degrees.
		wheel.setRotation(downIndex * 360f / SLOTS);
	}

	private void confirm(int message, final int request) {
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage(getContext().getString(message));
		dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.close();
				// The reply id is the request plus 10000, so 3403 waits for 13403 and 3402 for
				// 13402.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(request), request + 10000);
			}
		});
		dialog.show();
	}

	@Override
	public void ShowConversToast() {
		confirm(R.string.lottery_conversion_confirm, 3403);
	}

	@Override
	public void ShowUpToast() {
		confirm(R.string.lottery_up_confirm, 3402);
	}

	@Override
	public void setConVersResult(int conversionResult) {
		this.conversionResult = conversionResult;
		kindText.setText(getContext().getString(R.string.lottery_kind, kindName()));
	}

	private String kindName() {
		// A conversion result of 0 names the first kind; any other value names the second.
		return getResources().getStringArray(R.array.lottery_kinds)[conversionResult == 0 ? 0 : 1];
	}

	@Override
	public void setUpResult(int upResult, int conversionResult) {
		// Only upResult decides the text: 0 reads as not upgraded, and any other value as
		// upgraded.
		upText.setText(upResult == 0 ? R.string.lottery_not_up : R.string.lottery_is_up);
	}

	@Override
	public void initLotteryTime(int lotteryTime) {
		this.lotteryTime = lotteryTime;
		timeText.setText(getContext().getString(R.string.lottery_time, lotteryTime));
	}

	@Override
	public void setRotateEffect(int index, int rewardNum, boolean isCritical) {
		// Turns three full circles plus the slot's angle around the wheel's centre: slot 2 ends at
		// 1080 + 90 = 1170 degrees, which shows as 90.
		RotateAnimation turn = new RotateAnimation(0, 360f * 3 + index * 360f / SLOTS,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(3000);
		// Keeps the wheel at the end angle after the 3000 ms turn, until stopAnimation replaces it
		// with a plain rotation.
		turn.setFillAfter(true);
		wheel.startAnimation(turn);
		// The count shown drops when the spin starts, not when it ends.
		initLotteryTime(lotteryTime - 1);
		resultText.setText(getContext().getString(isCritical ? R.string.lottery_result_critical : R.string.lottery_result,
				rewardNum, kindName()));
	}

	@Override
	public void setAnimDownTag(int index) {
		downIndex = index;
	}
}
