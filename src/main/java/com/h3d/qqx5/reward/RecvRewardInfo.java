/*
 * Wire-mapped reward details returned by the server: name, description, URL and amount text.
 * CReward.setDescInfo and setCountInfo attach these objects.
 */
package com.h3d.qqx5.reward;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 客户端用于存储服务器返回的奖励详情，如奖品的名称
 */
public class RecvRewardInfo {
	@ProtoField(index = 1)
	public int type;
	
	@ProtoField(index = 2)
	public int rewardId;
	
	@ProtoField(index = 3)
	public String name;
	
	@ProtoField(index = 4)
	public String desc;
	
	@ProtoField(index = 5)
	public String url;
	
	@ProtoField(index = 6)
	public int amount;
	
	@ProtoField(index = 7)
	public String amountDesc;
	
	@ProtoField(index = 8)
	public int flag;

	/**
	 * The channel of the queried reward (QueryRewardInfo.channel), echoed back; part of the
	 * reward cache key.
	 */
	@ProtoField(index = 9)
	public int channel;
	public int extra;

	/**
	 * flag and extra are not copied, so both are 0 in the copy. String fields are shared, and a
	 * null argument throws NullPointerException.
	 */
	public static RecvRewardInfo copyOf(RecvRewardInfo info) {
		RecvRewardInfo newInfo = new RecvRewardInfo();
		newInfo.type = info.type;
		newInfo.rewardId = info.rewardId;
		newInfo.name = info.name;
		newInfo.desc = info.desc;
		newInfo.url = info.url;
		newInfo.amount = info.amount;
		newInfo.amountDesc = info.amountDesc;
		newInfo.channel = info.channel;
		return newInfo;
	}

	@Override
	public String toString() {
		// flag and channel are not printed.
		return "RecvRewardInfo [type=" + type + ", id=" + rewardId + ", name=" + name + ", desc=" + desc
				+ ", url=" + url + ", amount=" + amount + ", amount_desc=" + amountDesc + "]";
	}
}
