package com.pelmebex.sanguo.model;

import android.os.Message;

import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.union.UnionCommon;

import org.json.JSONArray;

/**
 * The root of the game's data, one holder per area.
 */
public class ModelDataRoot
{
	private PlayerInfoData _playerInfoData = new PlayerInfoData();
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
		if (msg.what == UnionCommon.LOGIN_RESP && ((JSONArray) msg.obj).optJSONObject(1) != null)
		{
			_playerInfoData = GameModel.getGson().fromJson(((JSONArray) msg.obj).optJSONObject(1).toString(), PlayerInfoData.class);
		}
	}
}
