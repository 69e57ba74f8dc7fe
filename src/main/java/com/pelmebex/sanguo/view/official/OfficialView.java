/*
 * Shows the player's office rank, prestige against the next rank's need, and salary. Each is read
 * from the player data and the office table on every call rather than cached. onFinishInflate
 * finds the widgets, hands the view to its controller and draws it once. The controller then wires
 * the two buttons and calls back to redraw or to set the tip line, which the salary,
 * promotion-result and promoted messages all share.
 */
package com.pelmebex.sanguo.view.official;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 官职: the player's rank, prestige against the next rank's need and salary, with the draw-salary
 * and promote buttons.
 */
public class OfficialView extends GameViewBase<IOfficialView> implements IOfficialView {
	private TextView _name;
	private TextView _weiwang;
	private TextView _salary;
	private TextView _tip;
	private TextView _promoteTip;
	private Button _getSalary;
	private Button _promote;

	public OfficialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_name = (TextView) findViewById(R.id.official_name);
		_weiwang = (TextView) findViewById(R.id.official_weiwang);
		_salary = (TextView) findViewById(R.id.official_salary);
		_tip = (TextView) findViewById(R.id.official_tip);
		_promoteTip = (TextView) findViewById(R.id.official_promote_tip);
		_getSalary = (Button) findViewById(R.id.official_get_salary);
		_promote = (Button) findViewById(R.id.official_promote);
		// The widgets are found before the controller is made and showOfficial runs, because both
		// write to them.
		setController(new OfficialViewController(this));
		showOfficial();
	}

	private static PlayerInfoData player() {
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
	}

	private static OfficeRaw.OfficeLevelData office(int level) {
		// The office table is indexed by level directly, so level 0 is its first row.
		return OfficeRaw.getOfficeLevelDatas()[level];
	}

	@Override
	public void setOffGetSalaryBTListener(View.OnClickListener listener) {
		_getSalary.setOnClickListener(listener);
	}

	@Override
	public void setOffPromotedBTListener(View.OnClickListener listener) {
		_promote.setOnClickListener(listener);
	}

	@Override
	public void setGetSalaryTip() {
		_tip.setText(R.string.official_salary_drawn);
	}

	@Override
	public void setOffTip(boolean show) {
		_promoteTip.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void recordOfficeInfo(int level, int code) {
		String[] results = getResources().getStringArray(R.array.official_promote_results);
		// A negative code, or one past the end of the string array, clears the tip instead of
		// throwing.
		_tip.setText(code >= 0 && code < results.length ? results[code] : "");
	}

	@Override
	public void showOfficial() {
		int level = player().getOfficialLevel();
		_name.setText(getContext().getString(R.string.official_name, office(level).getName()));
		// At the last table row there is no next rank, so need is 0, which also keeps the
		// promotion hint hidden; with 5 rows, for example, level 4 gives 0.
		int need = level < OfficeRaw.getOfficeLevelDatas().length - 1 ? office(level + 1).getRequireWeiWang() : 0;
		_weiwang.setText(getContext().getString(R.string.official_weiwang, player().getWeiwang(), need));
		// The hint shows only when a next rank exists and prestige already reaches its need, e.g.
		// 1200 against a need of 1000.
		setOffTip(need > 0 && player().getWeiwang() >= need);
		setOffcialSalary();
	}

	@Override
	public void office_levelUp_award() {
		_tip.setText(getContext().getString(R.string.official_promoted, office(player().getOfficialLevel()).getName()));
	}

	@Override
	public String getSalary() {
		return String.valueOf(office(player().getOfficialLevel()).getSalary());
	}

	@Override
	public void setOffcialSalary() {
		_salary.setText(getContext().getString(R.string.official_salary, getSalary()));
	}
}
