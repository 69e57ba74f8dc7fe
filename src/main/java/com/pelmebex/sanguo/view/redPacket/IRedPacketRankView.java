package com.pelmebex.sanguo.view.redPacket;

import com.pelmebex.sanguo.model.redPacket.RedPacketRankModelData;

/**
 * 红包：财神榜单 (RedPacketRankView), as its controller drives it.
 */
public interface IRedPacketRankView
{
	void updateRanking(RedPacketRankModelData[] data);

	void updatePlayerInfo();
}
