package com.h3d.qqx5.model.videolist;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.videolist.event.VideoListRefreshEvent;

/**
 * 视频列表API
 */
public interface VideoListApi {

    /**
     * 读取视频列表
     *
     * @param sourceId 来源ID
     * @param index    读取的起始位置
     * @param count    读取的个数
     * @param from     读取源
     */
    void loadVideoList(int sourceId, int index, int count, NetworkErrorHandler handler, int from);

    /**
     * 请求是否需要加载短视频列表
     *
     * @param open true：需要短视频流程，false：不需要短视频流程
     */
    void requestVideoSwitch(boolean open, NetworkErrorHandler<VideoListRefreshEvent> handler, int timeout);

    /**
     * Only stores the flag that isVisible returns. In VideoListModule it sends no request.
     */
    void setVisible(boolean visible);

    boolean isVisible();
}
