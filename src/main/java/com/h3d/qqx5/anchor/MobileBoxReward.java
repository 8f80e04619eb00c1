/*
 * One reward item: id, count, name, unit and type carry ProtoField indices 1 to 5, while the
 * channel value and the two RecvRewardInfo references carry none.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.framework.network.ProtoField;

public class MobileBoxReward {
	@ProtoField(index = 1)
	public int itemId;
	@ProtoField(index = 2)
	public int itemCount;
	@ProtoField(index = 3)
	public String rewardName;
	@ProtoField(index = 4)
	public String rewardUnit;
	@ProtoField(index = 5)
	public int itemType;
	public int channelValue;
	public RecvRewardInfo rewardInfo;
	public RecvRewardInfo extraRewardInfo;

	/**
	 * True only when channelValue equals the VCT_X5 value of CReward.ChannelType.
	 */
	public boolean isX5Reward() {
		return this.channelValue == CReward.ChannelType.VCT_X5.value;
	}

	public String toString() {
		return "MobileBoxReward [item_id=" + this.itemId + ", item_cnt="
				+ this.itemCount + ", reward_name=" + this.rewardName
				+ ", reward_unit=" + this.rewardUnit + ", item_type="
				+ this.itemType + "]";
	}

}
