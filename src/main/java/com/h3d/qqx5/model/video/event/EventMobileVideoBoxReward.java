/*
 * A Message2 subclass with id 55900 that carries one box reward in ten ProtoField-indexed fields,
 * numbered 1 to 10 with no gaps.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventMobileVideoBoxReward extends Message2 {
	@Override
	public int getMessageId() {
		// This literal equals CommandCodes.EVENT_CODE_55900, so the two must be changed together.
		return 55900;
	}

	@ProtoField(index = 1)
	public int boxId = 0;
	@ProtoField(index = 2)
	public int itemId = 0;
	@ProtoField(index = 3)
	public int itemCount = 0;
	@ProtoField(index = 4)
	public String rewardName = "";
	@ProtoField(index = 5)
	public String rewardUnit = "";
	@ProtoField(index = 6)
	public int rewardType;

	@Override
	public String toString() {
		// Prints fields 1 to 5 and the message id; rewardType and fields 7 to 10 are left out.
		return "EventMobileVideoBoxReward [box_id=" + boxId + ", item_id=" + itemId + ", item_cnt=" + itemCount + ", reward_name=" + rewardName + ", reward_unit="
				+ rewardUnit + " " + "  clsid:" + getMessageId() + "]";
	}

	@ProtoField(index = 7)
	public int rewardId;

	@ProtoField(index = 8)
	public int rewardCount;

	@ProtoField(index = 9)
	public String typeName;

	@ProtoField(index = 10)
	public int amount;
}
