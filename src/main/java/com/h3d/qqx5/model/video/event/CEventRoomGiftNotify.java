/*
 * Carries a room id, a player's id and name, a gift id and count, and maxSendNum, under ProtoField
 * indexes 1 to 6 with a fixed message id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventRoomGiftNotify extends Message2 {
	@ProtoField(index = 1)
	public int roomId;
	@ProtoField(index = 2)
	public long playerId;
	@ProtoField(index = 3)
	public String name;
	@ProtoField(index = 4)
	public int giftId;
	@ProtoField(index = 5)
	public int giftCount;

	@Override
	public int getMessageId() {
		return 41399;
	}

	@ProtoField(index = 6)
	public int maxSendNum;
}
