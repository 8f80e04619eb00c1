/*
 * Reply carrying a timestamp, a list of PlayerSlotInfo seat records and one
 * AnchorWeekStarMatchInfo, identified by CMD_SEATS_LIST. It only holds data and converts nothing.
 */
package com.h3d.qqx5.model.video.roomplayer;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.rank.AnchorWeekStarMatchInfo;

import java.util.ArrayList;

public class SeatListRes extends Message2 {

    @ProtoField(index = 1)
    public long timestamp;

    @ProtoField(index = 2)
    public ArrayList<PlayerSlotInfo> seats;

    @ProtoField(index = 3)
    public AnchorWeekStarMatchInfo info;

    
    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_SEATS_LIST;
    }
}
