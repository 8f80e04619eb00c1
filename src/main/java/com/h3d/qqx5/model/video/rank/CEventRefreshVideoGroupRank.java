/*
 * Response for CMD_RANK_ITEM_LIST holding a list of RoomGiftInfo rows, the requested player id and
 * a total size, in ProtoField order 1 to 3.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventRefreshVideoGroupRank extends Message2 {

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_RANK_ITEM_LIST;
    }

    public CEventRefreshVideoGroupRank() {
    }

    @ProtoField(index = 1)
    public ArrayList<RoomGiftInfo> rankList;
    @ProtoField(index = 2)
    public long reqRankPlayer;
    @ProtoField(index = 3)
    public int totalSize;
}
