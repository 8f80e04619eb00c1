/*
 * Holds eight int values for a room ranking entry (rank, score, popularity, count, level, order,
 * status and flag) at ProtoField indexes 1 to 8.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomRankInfo2 {
    @ProtoField(index = 1)
    public int rank;
    @ProtoField(index = 2)
    public int score;
    @ProtoField(index = 3)
    public int popularity;
    @ProtoField(index = 4)
    public int count;
    @ProtoField(index = 5)
    public int level;
    @ProtoField(index = 6)
    public int order;
    @ProtoField(index = 7)
    public int status;
    @ProtoField(index = 8)
    public int flag;
}
