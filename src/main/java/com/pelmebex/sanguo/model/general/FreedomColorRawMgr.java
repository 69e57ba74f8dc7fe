/*
 * Loads the deputy-attribute colour bands from their JSON file through RawDataTableMgr, with one
 * FreedomColorRaw per row.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The deputy attributes' colour bands: band i spans lower[i] to upper[i] (fractions).
 */
public class FreedomColorRawMgr extends RawDataTableMgr<FreedomColorRawMgr.FreedomColorRaw> {
	private static FreedomColorRawMgr _instance;

	/**
	 * Created on the first call; later calls return the same table.
	 */
	public static FreedomColorRawMgr getInstance() {
		if (_instance == null) {
			_instance = new FreedomColorRawMgr();
		}
		return _instance;
	}

	private FreedomColorRawMgr() {
		super("common/freedom_color.json", FreedomColorRaw.class);
	}

	public static class FreedomColorRaw {
		/**
		 * Parallel to upper: band i uses lower[i] and upper[i], so both arrays need the same
		 * length.
		 */
		private double[] lower;
		private double[] upper;

		public double[] getLower() {
			return lower;
		}

		public double[] getUpper() {
			return upper;
		}
	}
}
