/*
 * Groups a gift id with its anchor and player week-star rankings, whose lists sit at indexes 2 and
 * 3.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * Video week of star list
 */
public class VideoStarGiftRankContainerForClient {
    @ProtoField(index = 1)
    public int giftId;
    @ProtoField(index = 2)
    public ArrayList<WeekStarAnchorRank> anchors;
    @ProtoField(index = 3)
    public ArrayList<WeekStarPlayerRank> players;
    /**
     * Each list prints through ArrayList's toString, so every element uses its own toString; a
     * null list prints as null.
     */
    @Override
    public String toString() {
        return "VideoStarGiftRankContainerForClient [m_gift_id=" + giftId + ", m_anchor=" + anchors + ", m_player=" + players + "]";
    }

}
