/*
 * One shared holder for the badge pieces' single record: the holder is made on the first
 * getInstance, but the JSON is read only on the first getData call.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BadgePiecesConfigRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * The badge pieces' one record, read on the first look-up.
 */
public class BadgePiecesConfigRawDataMgr
{
	private static BadgePiecesConfigRawDataMgr _instance;
	private BadgePiecesConfigRaw _data;

	public static BadgePiecesConfigRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new BadgePiecesConfigRawDataMgr();
		}
		return _instance;
	}

	public BadgePiecesConfigRaw getData()
	{
		// Caches the parsed record, so later calls return the same object without reading
		// common/badge_pieces_config.json again.
		if (_data == null)
		{
			_data = AssetsFileLoader.getInstance().loadFromJsonFile(BadgePiecesConfigRaw.class, "common/badge_pieces_config.json");
		}
		return _data;
	}
}
