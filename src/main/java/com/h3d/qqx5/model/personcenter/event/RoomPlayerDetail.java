/*
 * Data holder for a room's details: a result code, room name, description, id, capacity, status
 * and owner, plus a CReward list and a map from Integer to ProgressToClient.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.ProgressToClient;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomPlayerDetail {
    @ProtoField(index = 1)
    public int ret;

    @ProtoField(index = 2)
    public String roomName;

    @ProtoField(index = 3)
    public String roomDesc;

    @ProtoField(index = 4)
    public int roomId;

    @ProtoField(index = 5)
    public int capacity;

    /**
     * Both collections start as null on a new instance.
     */
    @ProtoField(index = 6)
    public ArrayList<CReward> members;

    @ProtoField(index = 7)
    public HashMap<Integer, ProgressToClient> details;

    @ProtoField(index = 8)
    public int status;

    @ProtoField(index = 9)
    public String owner;

}
