package com.pelmebex.sanguo.view.redPacket;

/**
 * 红包：财神兑换 (RedPacketExchangeView), as its controller drives it.
 */
public interface IRedPacketExchangeView
{
	void updateRewardView();

	void updateDescript();

	void updatePlayerInfo();
}
