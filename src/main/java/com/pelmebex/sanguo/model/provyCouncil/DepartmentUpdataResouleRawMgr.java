package com.pelmebex.sanguo.model.provyCouncil;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * The council's table (common/privy_council.json): the attribute bonus by department level, each
 * department's attributes and factors, the gold to open each guard slot, what the donation office
 * takes, and the cost of each department's levels.
 */
public class DepartmentUpdataResouleRawMgr
{
	private static DepartmentUpdataResouleRawMgr _instance;

	/** bonus by level, 0..100 */
	private double[] effectAddNum;
	/** [department][row] = {attribute 0..6, factor} */
	private double[][][] coefficientAddNum;
	/** gold to open each of the seven guard slots */
	private int[] openId;
	/** {reward type, count} that one donation takes */
	private int[][] donate;
	/** [department][level 0..99] = {兵牌, 帅印, 玉玺} to reach the next level */
	private int[][][] updataListId;

	public static DepartmentUpdataResouleRawMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = AssetsFileLoader.getInstance().loadFromJsonFile(DepartmentUpdataResouleRawMgr.class,
					"common/privy_council.json");
		}
		return _instance;
	}

	public double[] getEffectAddNum()
	{
		return effectAddNum;
	}

	public double[][][] getCoefficientAddNum()
	{
		return coefficientAddNum;
	}

	public int[] getOpenId()
	{
		return openId;
	}

	public int[][] getDonate()
	{
		return donate;
	}

	public int[][][] getUpdataListId()
	{
		return updataListId;
	}
}
