package com.pelmebex.sanguo.view.PrivyCouncil;

import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;

/**
 * What the department upgrade panel's controller tells its view.
 */
public interface IPrivyUpdataView
{
	void updateData(ProvyCouncilModel model);

	void ShowToastView();
}
