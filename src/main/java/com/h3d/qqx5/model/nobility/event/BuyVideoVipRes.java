/*
 * Server reply to a nobility purchase or renewal, decoded into @ProtoField-indexed fields.
 * NobilityConverter.toBuyInfo copies most of these fields into a NobilityBuyInfo and converts the
 * two level codes to NobilityRank.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class BuyVideoVipRes extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_BUY_VIDEO_VIP_RES;
	}

	public final int resultSuccess = 0;
	public final int resultFailed = 1;

	@ProtoField(index = 1)
	public int ret;
	/**
	 * vipLevel and preVipLevel are raw level codes that toBuyInfo passes through
	 * NobilityRank.rankFromCode.
	 */
	@ProtoField(index = 2)
	public int vipLevel;
	@ProtoField(index = 3)
	public int buyType;
	@ProtoField(index = 4)
	public int duration;
	@ProtoField(index = 5)
	public int preVipLevel;

	@ProtoField(index = 6)
	public long playerId;
	@ProtoField(index = 7)
	public int vipExpire;
	@ProtoField(index = 8)
	public int videoRoomId;
	@ProtoField(index = 9)
	public int costType;
	@ProtoField(index = 10)		//充值次数
	public int rechargeCount;
	@ProtoField(index = 11)		//充值多少元宝
	public int rechargeAmount;
	
	@ProtoField(index = 12)
	public String anchorName;
	@ProtoField(index = 13)
	public int flag;
	/**
	 * The text stops at costType, so rechargeCount, rechargeAmount, anchorName and flag do not
	 * appear in log output.
	 */
	@Override
	public String toString() {
		return "CEventBuyVideoVipRes [VVRC_Success=" + resultSuccess
				+ ", VVRC_Failed=" + resultFailed + ", m_ret=" + ret
				+ ", m_vip_level=" + vipLevel + ", m_buy_type=" + buyType
				+ ", m_duration=" + duration + ", m_pre_vip_level="
				+ preVipLevel + ", m_player_id=" + playerId + ", m_vip_expire="
				+ vipExpire + ", m_video_room_id=" + videoRoomId
				+ ", m_cost_type=" + costType + "]";
	}

}
