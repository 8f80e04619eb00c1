/*
 * One seat record with five int fields tagged 1 to 5; it has no message id and travels inside
 * SeatListRes.seats.
 */
package com.h3d.qqx5.model.video.roomplayer;

import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerSlotInfo {
    @ProtoField(index = 1)
    public int seatId;

    @ProtoField(index = 2)
    public int seatType;

    @ProtoField(index = 3)
    public int seatState;

    @ProtoField(index = 4)
    public int seatLevel;

    @ProtoField(index = 5)
    public int seatFlags;
    
}
