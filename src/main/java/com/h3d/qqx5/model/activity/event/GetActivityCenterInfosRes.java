/*
 * Response carrying the player's activity-center state: level and experience, video money, VIP
 * level, today's wage status and six lists of activities. Each field's ProtoField index fixes its
 * position on the wire, so the indexes, not the declaration order, define the layout. Fields 14
 * and 15 are declared after the methods but decode like the rest. toString and getDebugString each
 * give a different partial view for logging.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.VideoActivityInfo;

import java.util.ArrayList;

/**
 * Its VideoActivityInfo is the com.h3d.qqx5.reward type, not the one in model.cache.room.
 */
public class GetActivityCenterInfosRes extends Message2
{
	@ProtoField(index = 1)
	public int status; // 当前状态

	@ProtoField(index = 2)
	public int level; // 当前等级

	@ProtoField(index = 3)
	public int exp; // 当前经验值

	@ProtoField(index = 4)
	public int levelUpExp; // 升级到下一级别所需经验

	@ProtoField(index = 5)
	public int videoMoney; // 当前直播币

	@ProtoField(index = 6)
	public int vipLevel; // VIP级别

	@ProtoField(index = 7)
	public boolean hasTakenWageToday; // 今日是否领取工资

	@ProtoField(index = 8)
	public int wage; // 工资

	@ProtoField(index = 9)
	public int attachedWage; // 额外工资

	@ProtoField(index = 10)
	public ArrayList<VideoActivityInfo> activityInfos; // 活动信息列表

	@ProtoField(index = 11)
	public ArrayList<VideoActivityInfo> dailyActivityInfos;

	@ProtoField(index = 12)
	public ArrayList<VideoActivityInfo> webs;

	@ProtoField(index = 13)
	public ArrayList<VideoActivityInfo> extra;

	@Override
	public int getMessageId() {
		return ActivityEventIds.GET_ACTIVITY_CENTER_INFOS_RES;
	}

	@Override
	public String toString() {
		return "CEventGetActivityCenterInfosRes [m_status=" + status
				+ ", level=" + level + ", exp=" + exp + ", levelup_exp="
				+ levelUpExp + ", video_money=" + videoMoney + ", vip_level="
				+ vipLevel + ", has_taken_wage_today=" + hasTakenWageToday
				+ ", wage=" + wage + ", attached_wage=" + attachedWage
				+ ", activity_infos=" + activityInfos + ", daily_activity_infos=" +
				dailyActivityInfos + " ," + "webs:...]";
	}

	public String getDebugString() {
		return "CEventGetActivityCenterInfosRes-debug： level="
				+ level + " webs:" + webs;
	}

	@ProtoField(index = 14)
	public ArrayList<VideoActivityInfo> activityInfoList;

	@ProtoField(index = 15)
	public ArrayList<VideoActivityInfo> otherActivityInfoList;
}
