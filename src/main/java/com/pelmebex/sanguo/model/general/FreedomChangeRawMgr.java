/*
 * Loads the deputy-attribute limit table from its JSON file through RawDataTableMgr, with one
 * FreedomChangeRaw per row.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The deputy attributes' upper limits, as fractions (0.2 is 20%).
 */
public class FreedomChangeRawMgr extends RawDataTableMgr<FreedomChangeRawMgr.FreedomChangeRaw> {
	private static FreedomChangeRawMgr _instance;

	/**
	 * Created on the first call; later calls return the same table.
	 */
	public static FreedomChangeRawMgr getInstance() {
		if (_instance == null) {
			_instance = new FreedomChangeRawMgr();
		}
		return _instance;
	}

	private FreedomChangeRawMgr() {
		// The base class is given the table file and the row class to load it into.
		super("common/freedom_change.json", FreedomChangeRaw.class);
	}

	public static class FreedomChangeRaw {
		private double upper_limit;

		public double getUpper_limit() {
			return upper_limit;
		}
	}
}
