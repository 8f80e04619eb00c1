/*
 * Data record for one gift entry in a room ranking, with ProtoField indexes 1 to 15. It holds
 * anchor and player ids, the player's nick and level, starlight and gift totals, and a list of
 * AnchorRecord entries.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class RoomGiftInfo {
    @ProtoField(index = 1)
    public long anchorId;
    @ProtoField(index = 2)
    public long playerId;
    @ProtoField(index = 3)
    public String nick;
    @ProtoField(index = 4)
    public int level;
    @ProtoField(index = 5)
    public long starlight;
    @ProtoField(index = 6)
    public long giftValue;
    /**
     * Has no initialiser, so it stays null until assigned.
     */
    @ProtoField(index = 7)
    public ArrayList<AnchorRecord> gifts;

    @ProtoField(index = 8)
    public int session;
    @ProtoField(index = 9)
    public int score;

    @ProtoField(index = 10)
    public String url;

    @ProtoField(index = 11)
    public int status;

    @ProtoField(index = 12)
    public boolean isNew;

    @ProtoField(index = 13)
    public int rank;

    @ProtoField(index = 14)
    public int lastOrder;

    @ProtoField(index = 15)
    public int recordId;
}
