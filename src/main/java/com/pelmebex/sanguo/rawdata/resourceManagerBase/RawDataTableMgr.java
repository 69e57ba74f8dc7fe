package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * A data table read from one JSON asset, an object of records by id ({"1": {...}, ...}); the
 * table is read on the first look-up.
 */
public abstract class RawDataTableMgr<V> extends DataManager<Integer, V>
{
	private final String _path;
	private final Class<V> _recordClass;
	private Map<Integer, V> _table;

	protected RawDataTableMgr(String path, Class<V> recordClass)
	{
		_path = path;
		_recordClass = recordClass;
	}

	@Override
	protected V loadData(Integer id)
	{
		if (_table == null)
		{
			AssetsFileLoader loader = AssetsFileLoader.getInstance();
			_table = loader.getGson().fromJson(loader.loadFileToString(_path),
					TypeToken.getParameterized(Map.class, Integer.class, _recordClass).getType());
		}
		return _table.get(id);
	}
}
