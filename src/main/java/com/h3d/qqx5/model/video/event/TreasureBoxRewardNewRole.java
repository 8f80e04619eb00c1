/*
 * Message2 with id 0xA0C1 describing a box reward in nineteen indexed fields. Two helpers test
 * rewardChannel against CReward.ChannelType constants, and two plain accessors return boolean
 * flags.
 */
package com.h3d.qqx5.model.video.event;

import java.util.ArrayList;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.CReward;

public class TreasureBoxRewardNewRole extends Message2 {

	@Override
	public int getMessageId() {
		return 0xA0C1;
	}

	@ProtoField(index = 1)
	public int boxId;

	@ProtoField(index = 2)
	public int rewardType;

	@ProtoField(index = 3)
	public int rewardId;

	@ProtoField(index = 4)
	public int rewardCount;

	@ProtoField(index = 5)
	public int buffPercent;

	@ProtoField(index = 6)
	public int state;
	
	@ProtoField(index = 7)
	public int rewardChannel;

	@ProtoField(index = 8)
	public String unusedText;

	@ProtoField(index = 9)
	public long unusedLong;
	
	@ProtoField(index = 10)
	public boolean unusedFlag;

	@Override
	public String toString() {
		// Covers indexes 1 to 7 only; no field from index 8 on is printed.
		return "CEventVideoTreasureBoxRewardNewRole [box_id=" + boxId
				+ ", reward_type=" + rewardType + ", reward_id=" + rewardId
				+ ", reward_cnt=" + rewardCount + ", buff_percent="
				+ buffPercent + ", state=" + state + ", reward_channel=" + rewardChannel + "]";
	}

	/**
	 * Compares rewardChannel with the int value of ChannelType.VCT_X5; any other channel number
	 * gives false.
	 */
	public boolean isVctX5() {
		return rewardChannel == CReward.ChannelType.VCT_X5.value;
	}
	
	/**
	 * Same test against VCT_X52; both helpers return false together for a channel that matches
	 * neither constant.
	 */
	public boolean isVctX52() {
		return rewardChannel == CReward.ChannelType.VCT_X52.value;
	}

	/**
	 * List of Long player ids that stays null until assigned, so readers should check for null
	 * before iterating.
	 */
	@ProtoField(index = 11)
	public ArrayList<Long> lastHitPlayerIds;

	@ProtoField(index = 12)
	public int roomId;

	@ProtoField(index = 13)
	public boolean locked;

	@ProtoField(index = 14)
	public int count;

	@ProtoField(index = 15)
	public int type;

	@ProtoField(index = 16)
	public int displayIndex;

	@ProtoField(index = 17)
	public int slotId;

	@ProtoField(index = 18)
	public boolean noRank;


	/**
	 * Plain getter; the flag is also public, so a read through either path sees the same value.
	 */
	public boolean isNoRank() {
		return noRank;
	}

	@ProtoField(index = 19)
	public boolean bestFlower;


	public boolean isBestFlower() {
		return bestFlower;
	}
}
