/*
 * Pairs an anchor name with a player name at ProtoField indexes 1 and 2.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Star gift of a week who's name string
 */
public class StarGiftChamName {

    @ProtoField(index = 1)
    public String anchorName;
    @ProtoField(index = 2)
    public String playerName;

    /**
     * The labels use m_-prefixed names rather than the Java field names.
     */
    @Override
    public String toString() {
        return "StarGiftChamName [m_anchor_name=" + anchorName + ", m_player_name=" + playerName + "]";
    }
}
