/*
 * Holds one followed anchor's record in fields at ProtoField indices 1 to 11, each index used
 * once. Index 9 nests a RoomSeatInfo2 record.
 */
package com.h3d.qqx5.video.info;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.event.RoomSeatInfo2;

public class FollowAnchorAffinityInfo {


    @ProtoField(index = 1)
    public long anchorPstid;

    @ProtoField(index = 2)
    public String anchorName;

    @ProtoField(index = 3)
    public int affinity;

    @ProtoField(index = 4)
    public int guardLevel;

    @ProtoField(index = 5)
    public int anchorStatus;

    @ProtoField(index = 6)
    public int roomId;

    @ProtoField(index = 7)
    public int nestId;

    @ProtoField(index = 8)
    public boolean isNest;

    @ProtoField(index = 9)
    public RoomSeatInfo2 affinityStatistics;

    @ProtoField(index = 10)
    public int anchorLevel;

    @ProtoField(index = 11)
    public boolean hasNest;

    /**
     * Prints every annotated field except hasNest at index 11, so two records differing only there
     * print alike.
     */
    @Override
    public String toString() {
        return "FollowAnchorAffinityInfo [anchor_pstid=" + anchorPstid
                + ", anchor_name=" + anchorName + ", affinity=" + affinity
                + ", guard_level=" + guardLevel + ", anchor_status="
                + anchorStatus + ", room_id=" + roomId + ", nest_id=" + nestId
                + ", is_nest=" + isNest + ", affinity_statistics="
                + affinityStatistics + ", anchor_level=" + anchorLevel + "]";
    }
}
