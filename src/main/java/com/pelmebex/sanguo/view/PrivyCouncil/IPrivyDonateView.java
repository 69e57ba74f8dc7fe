package com.pelmebex.sanguo.view.PrivyCouncil;

import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;

/**
 * What the donation office's controller tells its view.
 */
public interface IPrivyDonateView
{
	void updateData(ProvyCouncilModel data);

	void setAllResource();

	void ShowToase();
}
