package com.pelmebex.sanguo.view.general.deputyAttr;

import com.pelmebex.sanguo.model.general.FreedomPositionModleData;

/**
 * What the deputy-attribute controller asks of its view.
 */
public interface IFreedomDeputyAttr {
	void setFreedomDeputyModleData(FreedomPositionModleData freedomDeputyModleData);

	void updateGold(int gold);

	boolean getCheckBox();

	void showTenDialog(int[][] infoArrays);
}
