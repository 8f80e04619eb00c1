package com.h3d.qqx5.bean.nobility;

import com.h3d.qqx5.nobility.NobilityRank;

/**
 * The outcome of a nobility buy or renewal, filled from a BuyVideoVipRes (NobilityConverter,
 * NobilityInfo.fromServerDetail) or by NobilityLogicTrans. ret 0 is success.
 */
public class NobilityBuyInfo {
	public int ret;
	public int buyType;
	public int costType;
	public int duration;
	public NobilityRank rank;
	public NobilityRank preRank;
	public NobilityRank currentRank;
	public int preVipLevel;
	public long playerId;
	public int videoRoomId;
	public int vipExpire;
	public int endTime;
	public int rechargeCount;
	public int rechargeAmount;
	public int videoMoney;
	public String anchorName;
	public int flag;
}
