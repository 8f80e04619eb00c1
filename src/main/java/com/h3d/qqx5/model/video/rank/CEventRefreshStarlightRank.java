/*
 * Response for CMD_REFRESH_STARLIGHT_RANK carrying VideoStarlightRank rows, the requested player
 * id, a rank type and an extra int, tagged 1 to 4.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventRefreshStarlightRank extends Message2 {

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_REFRESH_STARLIGHT_RANK;
    }

    public CEventRefreshStarlightRank() {
    }

    /**
     * 返回星光榜数据
     */

    @ProtoField(index = 1)
    public ArrayList<VideoStarlightRank> rankList;  //星光榜单
    @ProtoField(index = 2)
    public long reqRankPlayer;
    @ProtoField(index = 3)
    public int rankType;
    @ProtoField(index = 4)
    public int extra;

    /**
     * Prints three of the four fields, leaving out extra.
     */
    @Override
    public String toString() {
        return "CEventRefreshStarlightRank [m_rank=" + rankList + ", m_req_rank_player=" + reqRankPlayer + ", m_rank_type=" + rankType + "]";
    }
}
