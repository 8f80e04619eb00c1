/*
 * A rank and count pair, used as the value type of the nestMap field in CEventAnchorNestRoomList.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class NestRankInfo {
    @ProtoField(index = 1)
    public int rank;
    @ProtoField(index = 2)
    public int count;
}
