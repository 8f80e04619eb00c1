/*
 * Groups a nobility purchase's figures as public fields with no logic: buy and cost types,
 * current, previous and new ranks, VIP level and expiry, money, recharge figures, player, room and
 * anchor.
 */
package com.h3d.qqx5.core.nobility;

import com.h3d.qqx5.nobility.NobilityRank;

/**
 * Data type its callers pass around.
 */
public class NobilityBuyInfo {
	public int buyType;

	public int costType;

	public int duration;

	public NobilityRank currentRank;

	public int endTime;

	public NobilityRank rank;

	public int preVipLevel;

	public int flag;

	public int videoMoney;

	public int ret;

	public NobilityRank preRank;

	public long playerId;

	public int videoRoomId;

	public int vipExpire;

	public int rechargeCount;

	public int rechargeAmount;

	public String anchorName;
}
