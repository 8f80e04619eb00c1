/*
 * A request message with id LOAD_REQUEST carrying source, sourceId, index and count as
 * ProtoField-tagged ints. VideoListModule.loadVideoList sets all four and logs the message through
 * toString.
 */
package com.h3d.qqx5.model.videolist.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 短视频模块请求消息
 */
public class LoadShortVideoListEvent extends Message2 {

    /**
     * 加载来源
     */
    public enum LoadSourceType {
        /**
         * Each constant carries an explicit number equal to its ordinal: 0, 1 and 2.
         */
        LSVS_Main(0),
        LSVS_Topic(1),
        LSVS_ThumbUp(2);

        private final int value;

        LoadSourceType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * A plain int rather than a LoadSourceType, so any number can be set.
     */
    @ProtoField(index = 1)
    public int source;
    @ProtoField(index = 2)
    public int sourceId;
    @ProtoField(index = 3)
    public int index;
    @ProtoField(index = 4)
    public int count;

    @Override
    public int getMessageId() {
        return VideoListEventIds.LOAD_REQUEST;
    }

    @Override
    public String toString() {
        // The labels in the log text differ from the field names; for example, count appears as
        // m_cnt.
        return "CEventLoadShortVideoList{" +
                "m_source=" + source +
                ", m_source_id=" + sourceId +
                ", m_index=" + index +
                ", m_cnt=" + count +
                '}';
    }

}
