/*
 * Shows the camp's box counts and the attack-box cooldown, and gives the controller access to the
 * buttons and gold checkboxes. The controller is created once the child views are found and works
 * through the IBoxView methods. The counts and cooldown are read fresh from the game model on each
 * call, so updateAll shows whatever the model holds at that moment. The display does not refresh
 * on its own; the cooldown text stays as it is until updateAll runs again.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.CastleCampModelData;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 军营宝箱, the root of castle_box: the defence, attack and win boxes waiting, the attack boxes'
 * cooldown and the choice to pay 30 gold a claim for an extra war record.
 */
public class BoxView extends GameViewBase<IBoxView> implements IBoxView
{
	private TextView _defNum;
	private TextView _atkNum;
	private TextView _winNum;
	private TextView _cooldown;
	private CheckBox _defGold;
	private CheckBox _atkGold;

	public BoxView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		_defNum = (TextView) findViewById(R.id.castle_box_def_num);
		_atkNum = (TextView) findViewById(R.id.castle_box_atk_num);
		_winNum = (TextView) findViewById(R.id.castle_box_win_num);
		_cooldown = (TextView) findViewById(R.id.castle_box_cooldown);
		_defGold = (CheckBox) findViewById(R.id.castle_box_def_gold);
		_atkGold = (CheckBox) findViewById(R.id.castle_box_atk_gold);
		// The controller is created only after every field is found, so anything it does with the
		// view meets them ready.
		setController(new BoxViewController(this));
	}

	private CastleCampModelData camp()
	{
		return GameModel.getInstance().getModelDataRoot().getCastleCampModelData();
	}

	@Override
	public void setDefBoxOnClickListener(View.OnClickListener listener)
	{
		findViewById(R.id.castle_box_def_btn).setOnClickListener(listener);
	}

	@Override
	public void setAtkBoxOnClickListener(View.OnClickListener listener)
	{
		findViewById(R.id.castle_box_atk_btn).setOnClickListener(listener);
	}

	@Override
	public void setWinBoxOnClickListener(View.OnClickListener listener)
	{
		findViewById(R.id.castle_box_win_btn).setOnClickListener(listener);
	}

	@Override
	public void setAtkBoxTimeOnClickListener(View.OnClickListener listener)
	{
		findViewById(R.id.castle_box_clear_btn).setOnClickListener(listener);
	}

	@Override
	public int getDefBoxNum()
	{
		return camp().getDefBoxNum();
	}

	@Override
	public int getAtkBoxNum()
	{
		return camp().getAtkBoxNum();
	}

	@Override
	public int getWinBoxNum()
	{
		return camp().getWinBoxNum();
	}

	@Override
	public int isUseGold()
	{
		// The defence checkbox's state is returned as 1 or 0, the form the interface uses.
		return _defGold.isChecked() ? 1 : 0;
	}

	@Override
	public int isUseMobilizeGold()
	{
		return _atkGold.isChecked() ? 1 : 0;
	}

	@Override
	public void updateAll()
	{
		_defNum.setText("防守宝箱：" + getDefBoxNum());
		_atkNum.setText("进攻宝箱：" + getAtkBoxNum());
		_winNum.setText("胜利宝箱：" + getWinBoxNum());
		// left is the box time minus the server time. It is read as seconds by the format below,
		// and it is negative once that time has passed.
		long left = camp().getBoxexTime() - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		// Cooldown needs both the lock flag and time left; once the time passes, the box shows 可领取
		// even if the flag is still set.
		boolean cooling = camp().isBoxesLock() && left > 0;
		// For example, left = 125 gives 冷却中 02:05. Minutes are not capped, so left = 6000 gives
		// 100:00.
		_cooldown.setText(cooling ? String.format("冷却中 %1$02d:%2$02d", left / 60, left % 60) : "可领取");
		// The clear-cooldown button is shown only while cooling, and is gone otherwise.
		findViewById(R.id.castle_box_clear_btn).setVisibility(cooling ? View.VISIBLE : View.GONE);
	}
}
