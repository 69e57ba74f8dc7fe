package com.pelmebex.sanguo.model;

import android.os.Message;

import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;

/**
 * The root of the game's data, one holder per area.
 */
public class ModelDataRoot
{
	private final PlayerInfoData _playerInfoData = new PlayerInfoData();
	private final GameInfoModelData _gameInfoModelData = new GameInfoModelData();

	public PlayerInfoData getPlayerInfoData()
	{
		return _playerInfoData;
	}

	public GameInfoModelData getGameInfoModelData()
	{
		return _gameInfoModelData;
	}

	void applyServerMessage(Message msg)
	{
	}
}
