/*
 * A one-field FLAG_REQUEST message. requestVideoSwitch copies its open argument into enabled and
 * sends the message with the caller's timeout.
 */
package com.h3d.qqx5.model.videolist.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 直播间是否需要获取小视频消息请求
 */
public class VideoListFlagEvent extends Message2 {
    @ProtoField(index = 1)
    public boolean enabled; //true:需要；false:不需要

    @Override
    public int getMessageId() {
        return VideoListEventIds.FLAG_REQUEST;
    }

}
