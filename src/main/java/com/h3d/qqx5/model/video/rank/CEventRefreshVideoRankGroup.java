/*
 * Response for CMD_RANK_GROUP_LIST holding a list of RoomBrief rows and the id of the player the
 * request concerned, at ProtoField indices 1 and 2.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventRefreshVideoRankGroup extends Message2 {

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_RANK_GROUP_LIST;
    }

    public CEventRefreshVideoRankGroup() {
    }

    @ProtoField(index = 1)
    public ArrayList<RoomBrief> rankList;
    @ProtoField(index = 2)
    public long reqRankPlayer;
}
