/*
 * The controller hands in three record lists to draw: the player's own packets, the grabs and the
 * packets sent, each as an array of model data.
 */
package com.pelmebex.sanguo.view.redPacket;

import com.pelmebex.sanguo.model.redPacket.RedPacketGrabInfoModelData;
import com.pelmebex.sanguo.model.redPacket.RedPacketInfoModelData;

/**
 * 红包：疯抢前线 (RedPacketFrontlineView), as its controller drives it.
 */
public interface IRedPacketFrontlineView
{
	void updateMyRecord(RedPacketInfoModelData[] redPacketInfoModelData);

	void updateGrabRecord(RedPacketGrabInfoModelData[] redPacketGrabInfoModelData);

	void updateSendRecord(RedPacketInfoModelData[] redPacketInfoModelData);
}
