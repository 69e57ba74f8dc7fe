package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import java.util.HashMap;

/**
 * A cache in front of loadData: each key is loaded once.
 */
public abstract class DataManager<K, V>
{
	private final HashMap<K, V> _cache = new HashMap<K, V>();

	protected abstract V loadData(K key);

	public V getData(K key)
	{
		V value = _cache.get(key);
		if (value == null)
		{
			value = loadData(key);
			if (value != null)
			{
				_cache.put(key, value);
			}
		}
		return value;
	}
}
