/*
 * Holds one rank-list row as six wire fields; RankPageRsp carries these rows in its items list.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 榜具体条目
 *
 */
public class RankEntry {
    @ProtoField(index = 1)
    public int index;
    @ProtoField(index = 2)
    public long score;
    @ProtoField(index = 3)
    public long time;
    /**
     * Starts as null, since it has no initializer.
     */
    @ProtoField(index = 4)
    public String name;
    @ProtoField(index = 5)
    public int level;
    @ProtoField(index = 6)
    public int seq;
}
