package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The deputy attributes' table: each slot's name, the gold to open it and the formation level
 * that unlocks it.
 */
public class FreedomAccessoryRawMgr extends RawDataTableMgr<FreedomAccessoryRawMgr.FreedomAccessoryRaw> {
	private static FreedomAccessoryRawMgr _instance;

	public static FreedomAccessoryRawMgr getInstance() {
		if (_instance == null) {
			_instance = new FreedomAccessoryRawMgr();
		}
		return _instance;
	}

	private FreedomAccessoryRawMgr() {
		super("common/freedom_accessory.json", FreedomAccessoryRaw.class);
	}

	public static class FreedomAccessoryRaw {
		private String name;
		private int gold;
		private int accessory_open_level_condition;

		public String getName() {
			return name;
		}

		public int getGold() {
			return gold;
		}

		public int getAccessory_open_level_condition() {
			return accessory_open_level_condition;
		}
	}
}
