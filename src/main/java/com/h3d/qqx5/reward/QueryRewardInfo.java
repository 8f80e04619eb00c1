/*
 * Wire-mapped query for a reward's details, identified by type, reward ID, amount and channel.
 */
package com.h3d.qqx5.reward;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 查询奖励信息
 */
public class QueryRewardInfo {
	@ProtoField(index = 1)
	public int type; // 类型
	
	@ProtoField(index = 2)
	public int rewardId; // 奖品ID
	
	@ProtoField(index = 3)
	public int amount; // 数量
	
	@ProtoField(index = 4)
	public int channel; // 渠道
	/**
	 * extra is not annotated, so it is not serialized.
	 */
	public int extra;

	/**
	 * True for both game channels, so channel 0 or 4 gives true and channel 2 gives false.
	 */
	public boolean isX5Channel() {
		return channel == CReward.ChannelType.VCT_X5.value || channel == CReward.ChannelType.VCT_X52.value;
	}

	@Override
	public String toString() {
		return "QueryRewardInfo [type=" + type + ", id=" + rewardId + ", amount=" + amount + " channel:" + channel + "]";
	}
}
