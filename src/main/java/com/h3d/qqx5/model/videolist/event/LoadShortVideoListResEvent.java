/*
 * A reply with id LOAD_RESPONSE. Its first three ProtoField indices match the request's source,
 * sourceId and index. VideoListModule.onLoadResponse handles it before forwarding it to
 * RequestMgr.
 */
package com.h3d.qqx5.model.videolist.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;

import java.util.ArrayList;

/**
 * 短视频模块回复
 */
public class LoadShortVideoListResEvent extends Message2 {
    @ProtoField(index = 1)
    public int source;
    @ProtoField(index = 2)
    public int sourceId;
    @ProtoField(index = 3)
    public int index;
    /**
     * Passed unchanged to RoomDataModel.fillThumbUpStatus. Index 4 holds the list here, while it
     * holds count in the request.
     */
    @ProtoField(index = 4)
    public ArrayList<ShortVideoUiInfo> infos;

    @Override
    public int getMessageId() {
        return VideoListEventIds.LOAD_RESPONSE;
    }

    @Override
    public String toString() {
        // infos is printed through the list's own toString, so the text grows with the number of
        // entries.
        return "CEventLoadShortVideoListRes{" +
                "m_source=" + source +
                ", m_source_id=" + sourceId +
                ", m_index=" + index +
                ", m_infos=" + infos +
                '}';
    }

}
