/*
 * Integer message ids for the activity-center requests, responses and notifications. Each message
 * class in this package returns one of them from getMessageId. Where ids come in pairs, the
 * response id is the request id plus one.
 */
package com.h3d.qqx5.model.activity.event;

public class ActivityEventIds {
    public final static int GET_ACTIVITY_CENTER_INFOS = 0xd4ee;
    public final static int GET_ACTIVITY_CENTER_INFOS_RES = 0xd4ef;

    public final static int TAKE_VIDEO_ACTIVITY_REWARDS = 0xd4ec;
    public final static int TAKE_VIDEO_ACTIVITY_REWARDS_RES = 0xd4ed;

    public final static int NOTIFY_ACTIVITY_COMPLETED_COUNT = 0xd4f2;
    public final static int NOTIFY_ACTIVITY_CENTER = 0xd4f3;

    public final static int GET_ACTIVITY_COMPLETED_COUNT_RES = 0xd4f4;
    public final static int VIDEO_GET_EXTERNAL_REWARD_DESC = 0xa13f;
    public final static int VIDEO_GET_EXTERNAL_REWARD_DESC_RES = 0xa140;
}
