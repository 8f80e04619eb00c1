/*
 * Response for CMD_REFRESH_AFFINITY_RANK holding VideoAffinityRank rows, the player the request
 * concerned, a total size and a rank type, in ProtoField order 1 to 4, with no toString of its
 * own.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventRefreshVideoAffinityRank extends Message2 {

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_REFRESH_AFFINITY_RANK;
    }

    public CEventRefreshVideoAffinityRank() {
    }

    /**
     * 返回亲密度排行数据
     */

    @ProtoField(index = 1)
    public ArrayList<VideoAffinityRank> rankList;
    @ProtoField(index = 2)
    public long reqRankPlayer;
    @ProtoField(index = 3)
    public int totalSize;
    @ProtoField(index = 4)
    public int rankType;
}
