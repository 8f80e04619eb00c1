/*
 * Message2 with id 38769 carrying a player id and that player's previous VIP level; toString
 * prints both fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VipExpireNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 38769;
	}

	@ProtoField(index = 1)
	public long playerId;

	@ProtoField(index = 2)
	public int oldVipLevel;

	@Override
	public String toString() {
		return "CEventVideoVipExpireNotify [player_id=" + playerId
				+ ", old_vip_level=" + oldVipLevel + "]";
	}

}
