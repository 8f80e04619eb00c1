/*
 * Response for CMD_RANK_LIST_DATA holding VideoAnchorLevelRank rows and the requested player id.
 * Both are exposed as public fields and also through getters and setters over those same fields.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventRefreshVideoRankList extends Message2 {
    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_RANK_LIST_DATA;
    }

    public CEventRefreshVideoRankList() {
    }

    @ProtoField(index = 1)
    public ArrayList<VideoAnchorLevelRank> rankList;
    @ProtoField(index = 2)
    public long reqRankPlayer;

    public ArrayList<VideoAnchorLevelRank> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<VideoAnchorLevelRank> rankList) {
        this.rankList = rankList;
    }

    public long getReqRankPlayer() {
        return reqRankPlayer;
    }

    public void setReqRankPlayer(long reqRankPlayer) {
        this.reqRankPlayer = reqRankPlayer;
    }

    /**
     * Treats a missing list and an empty one alike; the null check comes first, so isEmpty is
     * never called on null.
     */
    public boolean isRankListEmpty() {
        return rankList == null || rankList.isEmpty();
    }
}
