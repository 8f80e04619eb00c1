/*
 * Message about a chat ban on a target player, with 26 ProtoField-indexed fields covering the
 * target, the operator and the ban itself, under getMessageId 0x9B28 (39720 in decimal).
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ChatBanEvent extends Message2 {
	@ProtoField(index = 1)
	public long targetId;

	@ProtoField(index = 2)
	public int targetLevel;

	@ProtoField(index = 3)
	public long targetPlayerId;

	@ProtoField(index = 4)
	public String playerZone;

	@ProtoField(index = 5)
	public String playerName;

	@ProtoField(index = 6)
	public boolean banned;

	@ProtoField(index = 7)
	public boolean perpetual;

	@ProtoField(index = 8)
	public String opZoneName;

	@ProtoField(index = 9)
	public String adminName;

	@ProtoField(index = 10)
	public int targetVipLevel;

	@ProtoField(index = 11)
	public int banDuration;

	@ProtoField(index = 12)
	public int adminVipLevel;

	@ProtoField(index = 13)
	public int adminRole;

	@ProtoField(index = 14)
	public int banReason;

	@ProtoField(index = 15)
	public int banFlags;

	/**
	 * targetGender, opGender and opType are Java char, a 16-bit unsigned type, unlike the int and
	 * boolean fields around them.
	 */
	@ProtoField(index = 16)
	public char targetGender;

	@ProtoField(index = 17)
	public char opGender;

	@ProtoField(index = 18)
	public boolean targetMuted;

	@ProtoField(index = 19)
	public boolean opMuted;

	@ProtoField(index = 20)
	public int opWealthLevel;

	@ProtoField(index = 21)
	public int opVipLevelExtra;

	@ProtoField(index = 22)
	public long banTime;

	@ProtoField(index = 23)
	public char opType;

	@Override
	public int getMessageId() {
		return 0x9B28;
	}

	/**
	 * toString covers only banned, perpetual, opZoneName, adminName, opWealthLevel and opType,
	 * printed under their m_ labels rather than the field names, so search logs by those labels.
	 */
	@Override
	public String toString() {
		return "CEventVideoRoomChatBan [m_target_zoneName=, m_target_nickName=, m_ban=" + banned
		        + ", m_perpetual=" + perpetual + ", m_op_zoneName="
		        + opZoneName + ", m_op_nick=" + adminName
		        + ", m_op_wealth_level=" + opWealthLevel + ", m_op_type="
		        + opType + "]";
	}

	/**
	 * Indexes 24 to 26 are declared after toString; the annotation index, not where a field sits
	 * in the source, is what numbers it.
	 */
	@ProtoField(index = 24)
	public String adminAccount;

	@ProtoField(index = 25)
	public long adminId;

	@ProtoField(index = 26)
	public long adminUid;
}
