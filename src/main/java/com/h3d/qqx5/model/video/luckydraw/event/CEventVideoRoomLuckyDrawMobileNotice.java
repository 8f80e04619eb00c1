/*
 * Wraps one LuckyDrawNotice under ProtoField index 1 with id 0xf2bf, outside the 0xa18b to 0xa192
 * range the other lucky-draw messages here use.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomLuckyDrawMobileNotice extends Message2 {
    @ProtoField(index = 1)
    public LuckyDrawNotice notice;

    @Override
    public int getMessageId() {
        return 0xf2bf;
    }

    @Override public String toString() {
        // The nested text comes from LuckyDrawNotice's own toString.
        return "CEventVideoRoomLuckyDrawMobileNotice{" +
            "m_notice=" + notice +
            '}';
    }
}
