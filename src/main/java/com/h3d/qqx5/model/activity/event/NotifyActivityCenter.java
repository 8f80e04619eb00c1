/*
 * Notification with no fields; it is identified solely by its NOTIFY_ACTIVITY_CENTER message id.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 活动中心通知事件
 *
 */
public class NotifyActivityCenter extends Message2 {

    @Override
    public int getMessageId() {
        return  ActivityEventIds.NOTIFY_ACTIVITY_CENTER;
    }
}
