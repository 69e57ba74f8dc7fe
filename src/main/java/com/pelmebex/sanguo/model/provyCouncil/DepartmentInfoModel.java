package com.pelmebex.sanguo.model.provyCouncil;

/**
 * One department: its level, the number of guarding generals, their total score and the seven
 * guard slots.
 */
public class DepartmentInfoModel
{
	private int level;
	private int general_num;
	private int total_score;
	private DepartmentGLModel[] general_list;

	public int getLevel()
	{
		return level;
	}

	public int getGeneral_num()
	{
		return general_num;
	}

	public int getTotal_score()
	{
		return total_score;
	}

	public DepartmentGLModel[] getGeneral_list()
	{
		return general_list;
	}
}
