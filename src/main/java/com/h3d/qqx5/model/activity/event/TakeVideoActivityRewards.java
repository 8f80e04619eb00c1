/*
 * Request to claim activity rewards, naming the activity by id and category; takeAll is sent as
 * field 3.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 直播领取活动奖励
 */
public class TakeVideoActivityRewards extends Message2
{
	@ProtoField(index = 1)
	public int activityId;

	@ProtoField(index = 2)
	public int activityCategory;
	
	@ProtoField(index = 3)
	public boolean takeAll;

	@Override
	public int getMessageId()
	{
		return ActivityEventIds.TAKE_VIDEO_ACTIVITY_REWARDS;
	}
	
	@Override
	public String toString() {
		return "CEventTakeVideoActivityRewards [activity_id=" + activityId
				+ ", activity_category=" + activityCategory + "]";
	}

}
