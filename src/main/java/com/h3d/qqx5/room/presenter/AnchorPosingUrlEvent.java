/*
 * Network message carrying a room id, an offset and large and small anchor posing URLs as proto
 * fields 1 to 4, identified by message id 62104.
 */
package com.h3d.qqx5.room.presenter;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorPosingUrlEvent extends Message2 {

    @ProtoField(index = 1)
    public int roomId;
    @ProtoField(index = 2)
    public int offset;
    @ProtoField(index = 3)
    public String largeAnchorPosingUrl;
    @ProtoField(index = 4)
    public String smallAnchorPosingUrl;

    @Override
    public int getMessageId() {
        return 62104;
    }

    @Override
    public String toString() {
        // Prints fields under m_ style labels rather than the Java field names.
        return "CEventAnchorPosingUrl [m_room_id=" + roomId + ", m_offset=" + offset + ", m_large_anchor_posing_url=" + largeAnchorPosingUrl
                + ", m_small_anchor_posing_url=" + smallAnchorPosingUrl + "]";
    }
}
