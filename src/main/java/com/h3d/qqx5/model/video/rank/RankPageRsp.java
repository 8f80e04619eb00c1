/*
 * Response message with id 41314 carrying anchor ranks, room ranks, generic rank entries and
 * titles. It also carries a long version and a finished flag. All of these are written by
 * ProtoField indices 1 to 6.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * 天榜地榜折叠房响应
 *
 */
public class RankPageRsp extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<WeekStarAnchorRank> anchors;
    @ProtoField(index = 2)
    public ArrayList<WeekStarPlayerRank> rooms;
    @ProtoField(index = 3)
    public ArrayList<String> titles;
    @ProtoField(index = 4)
    public long version;
    @ProtoField(index = 5)
    public boolean finished; // 榜单结束
    @ProtoField(index = 6)
    public ArrayList<RankEntry> items;

    @Override
    public int getMessageId() {
        return 41314;
    }
}
