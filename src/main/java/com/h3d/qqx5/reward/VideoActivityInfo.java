/*
 * Wire-mapped activity with time window, rewards, condition progress and status, plus a category
 * set after decoding by ActivityBundle.assignCategory. The helper methods read the first entry of
 * completedConditions to produce an ID and a progress label.
 */
package com.h3d.qqx5.reward;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.activity.type.VideoActivityCenterType;
import com.h3d.qqx5.utils.TimeUtil;
import com.h3d.qqx5.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频活动详情
 */
public class VideoActivityInfo {
	@ProtoField(index = 1)
	public int activityId; // 任务ID

	@ProtoField(index = 2)
	public String name; // 任务名

	@ProtoField(index = 3)
	public String description; // 任务描述

	/**
	 * endTime is treated as seconds by getEndTimeText.
	 */
	@ProtoField(index = 4)
	public int beginTime; // 开始时间

	@ProtoField(index = 5)
	public int endTime; // 结束时间

	@ProtoField(index = 6)
	public ArrayList<CReward> rewards; // 奖励

	/**
	 * 完成条件及其进度
	 */
	@ProtoField(index = 7)
	public HashMap<Integer, ProgressToClient> completedConditions;

	@ProtoField(index = 8)
	public int status; // 状态

	@ProtoField(index = 9)
	public String hint; // 提示信息
	/**
	 * 活动分类
	 */
	public VideoActivityCenterType category;

	/**
	 * 活动完成情况
	 */
	public enum ActivityStatus {
		/**
		 * status is compared with these ordinals: 0 means not done, 1 done and unclaimed, 2
		 * claimed.
		 */
		VAS_UNCOMPLETED, // 未完成
		VAS_COMPLETED, // 已完成未领取
		VAS_ACQUIRED, // 已完成已领取
	}

	/**
	 * 活动完成条件
	 */
	public enum ActivityCondition {
		VACC_VideoLogin, // 视频登录
		VACC_StayInRoom, // 在房间内停留
		VACC_SendGift, // 发送礼物
		VACC_TakeTreasureBox, // 领取宝箱
		VACC_FinishAnchorTask, // 完成主播任务
		VACC_GainWealth, // 获取财富值
		VACC_GainExp, // 获取经验
		VACC_FollowAnchor, // 关注主播
		VACC_SpecialTimeInSpecialRoom, // 在指定房间的指定时间段内停留
		VACC_StayInSpecialRoom // 在指定房间内停留
	}

	private static final int UNSET = -999;

	private int cachedCondition = UNSET;

	/**
	 * 获取完成条件，取第一个条件的ID
	 */
	public int getConditionId() {
		if (cachedCondition != UNSET) {
			return cachedCondition;
		}
		// An empty condition map yields 0.
		if (ViewUtils2.isMapEmpty(completedConditions)) {
			return 0;
		}
		// Returns the first key in HashMap iteration order, which is not the order the server
		// sent.
		for (int c : completedConditions.keySet()) {
			return c;
		}
		return 0;
	}

	public String getEndTimeText() {
		if (endTime == 0) {
			return "";
		}

		// Seconds are scaled to milliseconds in long arithmetic; 1700000000 * 1000 would overflow
		// an int.
		return TimeUtil.formatTime("MM月dd日HH:mm", endTime * 1000L);
	}

	public String getProgressText() {
		if (ViewUtils2.isMapEmpty(completedConditions)) {
			return "";
		}
		for (ProgressToClient progress : completedConditions.values()) {
			// Uses the first value in iteration order, so current 3 and need 5 give "(3/5)".
			return "(" + progress.curProgress + "/" + progress.needProgress + ")";
		}
		return "";
	}

	public boolean isCompleted() {
		// A claimed activity (status 2) is not counted as completed.
		return status == ActivityStatus.VAS_COMPLETED.ordinal();
	}

	@Override
	public String toString() {
		return "VideoActivityInfo [id=" + activityId + ", name=" + name + ", desc="
				+ description + ", begin_time=" + beginTime + ", end_time=" + endTime + ", rewards="
				+ rewards + ", completed_conditions=" + completedConditions + ", status=" + status
				+ "]";
	}
}
