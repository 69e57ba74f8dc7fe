package com.pelmebex.sanguo.view.redPacket;

/**
 * 红包：发放红包 (RedPacketSendView), as its controller drives it.
 */
public interface IRedPacketSendView
{
	void updateRedPacket();

	void updatePlayerInfo();

	int selectedType();
}
