/*
 * Response reporting how many activities are completed and whether today's wage was taken;
 * getRemainingCount derives a count from the two fields.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 活动完成的数目
 */
public class GetActivityCompletedCountRes extends Message2
{
	@ProtoField(index = 1)
	public int completedCount; // 已完成的数目

	@ProtoField(index = 2)
	public boolean hasTakenWageToday; // 今天领过薪资了吗

	@ProtoField(index = 3)
	public int extra;

	@Override
	public int getMessageId() {
		return ActivityEventIds.GET_ACTIVITY_COMPLETED_COUNT_RES;
	}

	/**
	 * Subtracts one only when the wage has not been taken today: completedCount 3 gives 2 when
	 * untaken and 3 when taken, and a count of 0 untaken gives -1.
	 */
	public int getRemainingCount()
	{
		return hasTakenWageToday ? completedCount : completedCount - 1;
	}

	@Override
	public String toString() {
		return "CEventGetActivityCompletedCountRes [completed_cnt="
				+ completedCount + ", has_taken_wage_today="
				+ hasTakenWageToday + "]";
	}
}
