/*
 * Message reporting a change in a player's guard level toward an anchor, with the new level at
 * index 4 and the old one at index 7, under getMessageId 0x9BD0 (39888 in decimal).
 */
package com.h3d.qqx5.model.video.event;

import java.util.ArrayList;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GuardLevelChangeEvent extends Message2 {
	@ProtoField(index=1)
	public String anchorName;
	@ProtoField(index=2)
	public String playerName;
	@ProtoField(index=3)
	public String playerZone;
	@ProtoField(index=4)
	public int newGuardLevel;
	@ProtoField(index=5)
	public long playerId;
	@ProtoField(index=6)
	public int conditionType;
	@ProtoField(index=7)
	public int oldGuardLevel;
	@ProtoField(index=8)
	public int vipLevel;
	@ProtoField(index=9)
	public int extraLevel;
	@ProtoField(index=10)
	public boolean isPerpetual;
	@ProtoField(index=11)
	public boolean isNotified;

	@Override
	public int getMessageId() {
		return 0x9BD0;
	}
	
	/**
	 * toString lists indexes 1 through 8 only; extraLevel, isPerpetual, isNotified and guardLevel
	 * are left out.
	 */
	@Override
	public String toString() {
		return "CEventVideoRoomGuardLevelChange [m_anchor_name=" + anchorName
		        + ", m_player_name=" + playerName + ", m_player_zone="
		        + playerZone + ", m_new_guard_level=" + newGuardLevel
		        + ", m_player_id=" + playerId + ", m_condition_type="
		        + conditionType + ", m_old_guard_level=" + oldGuardLevel
		        + ", m_vip_level=" + vipLevel + "]";
	}

	/**
	 * Index 12 guardLevel is a separate field from newGuardLevel (index 4) and oldGuardLevel
	 * (index 7).
	 */
	@ProtoField(index = 12)
	public int guardLevel;
}
