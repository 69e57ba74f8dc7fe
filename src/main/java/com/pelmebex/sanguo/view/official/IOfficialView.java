package com.pelmebex.sanguo.view.official;

import android.view.View;

/**
 * What the official-rank controller asks of its view.
 */
public interface IOfficialView {
	void setOffGetSalaryBTListener(View.OnClickListener listener);

	void setOffPromotedBTListener(View.OnClickListener listener);

	/** The salary was already drawn today. */
	void setGetSalaryTip();

	/** Shows or hides the hint that a promotion is possible. */
	void setOffTip(boolean show);

	/** Notes the outcome of a promotion at the level: 0 done, 1 too little prestige, 2 top rank. */
	void recordOfficeInfo(int level, int code);

	void showOfficial();

	void office_levelUp_award();

	String getSalary();

	void setOffcialSalary();
}
