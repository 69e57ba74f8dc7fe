package com.pelmebex.sanguo.view.badge.upgrade;

import com.pelmebex.sanguo.model.general.General;

/**
 * What the badge upgrade controller asks of its view.
 */
public interface IBadgeUpgradeView
{
	/** the general whose badges are listed (null: the badges no one wears) */
	General getPulichGen();

	void showGenBadgeList(General general);

	void updateAttribute(int badgeId);

	void degradeSuccessTips();

	void playAnimation();
}
