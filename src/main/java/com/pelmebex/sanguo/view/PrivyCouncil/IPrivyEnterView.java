package com.pelmebex.sanguo.view.PrivyCouncil;

import com.pelmebex.sanguo.model.provyCouncil.ProvyDepartmentModel;

import org.json.JSONObject;

/**
 * What the department detail's controller tells its view; gh maps a general's raw id to the slot
 * it guards.
 */
public interface IPrivyEnterView
{
	void updateData(ProvyDepartmentModel provydepartmentModel, JSONObject gh);
}
