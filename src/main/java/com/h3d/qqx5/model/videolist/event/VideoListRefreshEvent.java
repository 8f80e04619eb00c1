/*
 * A one-field message with id REFRESH_REQUEST. onRefreshEvent passes it to
 * RequestMgr.receiveResponse, and the handler in requestVideoSwitch is typed on this class.
 */
package com.h3d.qqx5.model.videolist.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 直播间是否需要获取小视频消息回复
 */
public class VideoListRefreshEvent extends Message2 {
    @ProtoField(index = 1)
    public boolean enabled; //true:需要；false:不需要

    @Override
    public int getMessageId() {
        return VideoListEventIds.REFRESH_REQUEST;
    }
}
