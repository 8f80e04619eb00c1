/*
 * Response for CMD_REFRESH_RICH_RANK carrying RichRank rows, the requested player, a total, a map
 * from ids to positions, a wealth value, portraits and a level. getRankIndex is the only lookup
 * into that map.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

public class CEventRefreshVideoRichRank extends Message2 {

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_REFRESH_RICH_RANK;
    }

    public CEventRefreshVideoRichRank() {
    }

    @ProtoField(index = 1)
    public ArrayList<RichRank> rank;
    @ProtoField(index = 2)
    public long reqRankPlayer;
    @ProtoField(index = 3)
    public int totalSize;
    @ProtoField(index = 4)
    public HashMap<Long, Integer> idToRankIndex;    //请求的id在排行榜的位置
    @ProtoField(index = 5)
    public long wealth;
    @ProtoField(index = 6)
    public ArrayList<String> portrait;
    @ProtoField(index = 7)
    public int level;

    /**
     * Returns null both when the map is absent and when the id is not a key, so callers must check
     * for null before unboxing. For a map {5=2}, getRankIndex(5) gives 2 and getRankIndex(6) gives
     * null. The long argument is autoboxed to a Long key.
     */
    public Integer getRankIndex(long msisdn) {
        if (idToRankIndex != null && idToRankIndex.containsKey(msisdn)) {
            return idToRankIndex.get(msisdn);
        }
        return null;
    }

    @Override
    public String toString() {
        return "CEventRefreshVideoRichRank [m_rank=" + rank + ", m_req_rank_player=" + reqRankPlayer + ", m_total_size=" + totalSize
                + ", m_id_to_rank_index=" + idToRankIndex + ", m_wealth=" + wealth + ", m_portrait=" + portrait
                 + "]";
    }

}
