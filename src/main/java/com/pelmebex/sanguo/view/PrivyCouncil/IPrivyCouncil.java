package com.pelmebex.sanguo.view.PrivyCouncil;

import com.pelmebex.sanguo.model.provyCouncil.ProvyCouncilModel;
import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;

/**
 * What the council's controller tells its view.
 */
public interface IPrivyCouncil
{
	void updateData(ProvyCouncilModel model);

	void updateLevelData(ProvyDepartmentModel model);
}
