/*
 * Keeps one shared table of arena rank rewards, made on first request by handing
 * common/arena_reward.json and ArenaRewardRaw to the RawDataTableMgr base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataTableMgr;

/**
 * The arena rewards' table, by rank.
 */
public class ArenaRewardRawMgr extends RawDataTableMgr<ArenaRewardRaw>
{
	private static ArenaRewardRawMgr _instance;

	public static ArenaRewardRawMgr getInstance()
	{
		// The null check means the manager is built once, on the first getInstance call.
		if (_instance == null)
		{
			_instance = new ArenaRewardRawMgr();
		}
		return _instance;
	}

	private ArenaRewardRawMgr()
	{
		super("common/arena_reward.json", ArenaRewardRaw.class);
	}
}
