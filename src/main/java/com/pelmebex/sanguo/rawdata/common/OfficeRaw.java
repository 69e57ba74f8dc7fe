package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * @brief 官职: one entry per official level (index = level, 0 to 72), read on first use
 */
public class OfficeRaw {
	private static OfficeLevelData[] _officeLevelDatas;

	public static OfficeLevelData[] getOfficeLevelDatas() {
		if (_officeLevelDatas == null) {
			_officeLevelDatas = AssetsFileLoader.getInstance().loadFromJsonFile(OfficeLevelData[].class,
					"common/office.json");
		}
		return _officeLevelDatas;
	}

	/** A rank: its name, the prestige it needs and its daily salary in silver. */
	public static class OfficeLevelData {
		private String name;
		private int requireWeiWang;
		private int salary;

		public String getName() {
			return name;
		}

		public int getRequireWeiWang() {
			return requireWeiWang;
		}

		public int getSalary() {
			return salary;
		}
	}
}
