/*
 * Message bound to CMD_RANK_DETAIL with a result code, VideoRankRecord rows, one VideoRankSummary,
 * RankItem rows, a total, a time and a flag, tagged 1 to 7. Unlike the other message classes here,
 * it declares no constructor of its own.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventRefreshVideoLevelRank extends Message2 {

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_RANK_DETAIL;
    }

    /**
     * 刷新等级排行
     * */

    @ProtoField(index = 1)
    public int result;
    @ProtoField(index = 2)
    public ArrayList<VideoRankRecord> starList;
    @ProtoField(index = 3)
    public VideoRankSummary summary;
    @ProtoField(index = 4)
    public ArrayList<RankItem> items;
    @ProtoField(index = 5)
    public int total;
    @ProtoField(index = 6)
    public long time;
    @ProtoField(index = 7)
    public int flag;
}
