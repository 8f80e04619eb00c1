/*
 * Data holder for one player card list entry: twelve public fields tagged with ProtoField indexes
 * 1 to 12 in order, and no methods.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerCardEntry
{
    /**
     * Primitive fields here start at 0 or false when unset; only playerName and signature start as
     * null.
     */
    @ProtoField(index = 1)
    public long playerId;
    @ProtoField(index = 2)
    public String playerName;
    @ProtoField(index = 3)
    public int level;
    @ProtoField(index = 4)
    public boolean online;
    @ProtoField(index = 5)
    public boolean vip;
    @ProtoField(index = 6)
    public int rank;
    @ProtoField(index = 7)
    public int score;
    @ProtoField(index = 8)
    public boolean isFriend;
    @ProtoField(index = 9)
    public String signature;
    @ProtoField(index = 10)
    public boolean isNew;
    @ProtoField(index = 11)
    public int portraitId;
    @ProtoField(index = 12)
    public int frameId;
}
