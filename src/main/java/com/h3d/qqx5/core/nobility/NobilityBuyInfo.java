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
}
