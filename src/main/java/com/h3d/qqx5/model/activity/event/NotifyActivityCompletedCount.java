/*
 * Pushed notification with the same completed-count and wage fields, and the same
 * getRemainingCount rule, as GetActivityCompletedCountRes. It has its own message id and no extra
 * field.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 通知活动完成数目
 */
public class NotifyActivityCompletedCount extends Message2
{
	@ProtoField(index = 1)
	public int completedCount; // 已完成的数目
	
	@ProtoField(index = 2)
	public boolean hasTakenWageToday; // 今天领过薪资了吗
	
	@Override
	public int getMessageId() {
		return ActivityEventIds.NOTIFY_ACTIVITY_COMPLETED_COUNT;
	}
	
	/**
	 * When the wage is untaken the result is one less, so a completedCount of 5 becomes 4.
	 */
	public int getRemainingCount()
	{
		return hasTakenWageToday ? completedCount : completedCount - 1;
	}
	
	@Override
	public String toString() {
		return "CEventNotifyActivityCompletedCount [completed_cnt="
				+ completedCount + ", has_taken_wage_today="
				+ hasTakenWageToday + "]";
	}
}
