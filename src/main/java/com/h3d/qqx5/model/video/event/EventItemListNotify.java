/*
 * Message carrying two RewardBasicItem lists, items at index 1 and rewardItems at index 2; both
 * start null because neither has an initializer.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventItemListNotify extends Message2 {

	@ProtoField(index = 1)
	public ArrayList<RewardBasicItem> items;
	
	@Override
	public int getMessageId() {
		return 41409;
	}

	@ProtoField(index = 2)
	public ArrayList<RewardBasicItem> rewardItems;
}
