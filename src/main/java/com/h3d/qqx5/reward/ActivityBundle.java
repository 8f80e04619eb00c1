/*
 * Regroups an activity-center response into daily, normal and web activity lists. Each activity in
 * a list is stamped with the VideoActivityCenterType of that list, so later code can tell which
 * list an item came from.
 */
package com.h3d.qqx5.reward;

import com.h3d.qqx5.model.activity.event.GetActivityCenterInfosRes;
import com.h3d.qqx5.model.activity.type.VideoActivityCenterType;

import java.util.ArrayList;

public class ActivityBundle {
	public int total;
	public ArrayList<VideoActivityInfo> dailyActivities;
	public ArrayList<VideoActivityInfo> normalActivities;
	public ArrayList<VideoActivityInfo> webActivities;

	public static ActivityBundle fromReward(GetActivityCenterInfosRes rsp) {
		ActivityBundle bundle = new ActivityBundle();
		// total is taken from the response's status field, not from a count of the lists.
		bundle.total = rsp.status;
		// The lists are shared by reference with the response, so stamping a category here also
		// changes the response's own VideoActivityInfo objects.
		bundle.dailyActivities = rsp.dailyActivityInfos;
		bundle.normalActivities = rsp.activityInfos;
		bundle.webActivities = rsp.webs;
		assignCategory(bundle.dailyActivities, VideoActivityCenterType.VAC_DailyActivity);
		assignCategory(bundle.normalActivities, VideoActivityCenterType.VAC_NormalActivity);
		assignCategory(bundle.webActivities, VideoActivityCenterType.VAC_NormalActivityWeb);
		return bundle;
	}
	
	/**
	 * items must not be null, because the enhanced for loop throws NullPointerException on a null
	 * list; an empty list leaves nothing to change.
	 */
	public static void assignCategory(ArrayList<VideoActivityInfo> items, VideoActivityCenterType category) {
		for (VideoActivityInfo item : items) {
			item.category = category;
		}
	}
}
