/*
 * Carries a list of RoomGridPosition entries and a map from Integer keys to NestRankInfo, under
 * ProtoField indexes 1 and 2; both stay null unless filled, and the message id is fixed.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;
import java.util.HashMap;

public class CEventAnchorNestRoomList extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<RoomGridPosition> nestList;
    @ProtoField(index = 2)
    public HashMap<Integer, NestRankInfo> nestMap;

    @Override
    public int getMessageId() {
        return 61174;
    }
}
