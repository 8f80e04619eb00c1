/*
 * Request message with no payload that asks for the activity-center state; only its message id is
 * sent.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 请求活动中心信息
 */
public class GetActivityCenterInfos extends Message2 {
    @Override
    public int getMessageId() {
        return ActivityEventIds.GET_ACTIVITY_CENTER_INFOS;
    }
}
