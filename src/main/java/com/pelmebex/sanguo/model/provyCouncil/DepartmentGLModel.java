package com.pelmebex.sanguo.model.provyCouncil;

/**
 * One guard slot of a department: the general's raw id (-2 locked, -1 can be opened, 0 empty)
 * and the general's score.
 */
public class DepartmentGLModel
{
	private int general_id;
	private int general_score;

	public int getGeneral_id()
	{
		return general_id;
	}

	public int getGeneral_score()
	{
		return general_score;
	}
}
