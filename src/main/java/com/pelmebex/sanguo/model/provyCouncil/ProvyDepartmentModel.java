package com.pelmebex.sanguo.model.provyCouncil;

/**
 * The departments with their guard slots, from the 18804 reply.
 */
public class ProvyDepartmentModel
{
	private DepartmentInfoModel[] departments;

	public DepartmentInfoModel[] getDepartments()
	{
		return departments;
	}
}
