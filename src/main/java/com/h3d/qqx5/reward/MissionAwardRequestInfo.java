/*
 * Request payload naming the activity category and mission whose reward is being claimed.
 */
package com.h3d.qqx5.reward;

/**
 * 向服务器请求领取任务奖励的请求结构体
 */
public class MissionAwardRequestInfo {
	/**
	 * 活动类型
	 */
	public int activityCategory;
    /**
     * 任务ID.
     */
    public int missionId;
    
	@Override
	public String toString() {
		return "MissionAwardRequestInfo [activity_category=" + activityCategory + ", missionID=" + missionId + "]";
	}
}
