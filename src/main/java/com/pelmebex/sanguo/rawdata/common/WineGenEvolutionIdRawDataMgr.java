/*
 * Provides one lazily created shared manager whose loadData turns an Integer key into an int array
 * read from a JSON asset file.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * @brief 可获取的武将进化id列表
 */
public class WineGenEvolutionIdRawDataMgr extends
		DataManager<Integer, int[]> {

	private static WineGenEvolutionIdRawDataMgr instance = null;

	public static WineGenEvolutionIdRawDataMgr getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null) {
			instance = new WineGenEvolutionIdRawDataMgr();
		}
		return instance;
	}

	/**
	 * 
	 * @brief 读取id_list_<国家id>.json
	 * @param id
	 *            国家id
	 * @return 进化id列表
	 */
	@Override
	protected int[] loadData(Integer id) {
		// The id is concatenated into the file name. For example, id 3 reads
		// common/general_evolution_id_list/id_list_3.json, and a null id would read
		// id_list_null.json.
		int[] ids = AssetsFileLoader
				.getInstance()
				.loadFromJsonFile(int[].class,
						 "common/general_evolution_id_list/id_list_" + id + ".json");
		
		return ids;
	}
}
