/*
 * Plain data record for one search result, describing a player or anchor and their room, with no
 * behaviour of its own. Every public field carries a ProtoField index, numbered 1 to 31 without
 * gaps in declaration order. A new field would therefore take index 32, and existing indexes have
 * to stay unchanged for each annotation to keep pointing at the same field.
 */
package com.h3d.qqx5.model.search;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class PlayerProfile {
    @ProtoField(index = 1)
    public int userId;
    @ProtoField(index = 2)
    public int sex;
    @ProtoField(index = 3)
    public String anchorName;
    @ProtoField(index = 4)
    public int playerCount;
    @ProtoField(index = 5)
    public int starGrade;
    /**
     * Held as a long while userId is an int, so the two identifiers cannot be exchanged without a
     * narrowing cast.
     */
    @ProtoField(index = 6)
    public long anchorId;
    @ProtoField(index = 7)
    public String roomName;
    @ProtoField(index = 8)
    public int roomState;
    @ProtoField(index = 9)
    public int roomFlags;
    @ProtoField(index = 10)
    public int subLevel;
    @ProtoField(index = 11)
    public int clientDeviceType;
    @ProtoField(index = 12)
    public boolean isFollow;
    @ProtoField(index = 13)
    public boolean hideFollow;
    @ProtoField(index = 14)
    public String liveLabel;
    @ProtoField(index = 15)
    public String label;
    @ProtoField(index = 16)
    public String avatarUrl;

    @ProtoField(index = 17)
    public int count;
    @ProtoField(index = 18)
    public long followAnchorId;

    @ProtoField(index = 19)
    public boolean isActivity;
    /**
     * An int count at its own index, separate from the boolean isFollow at index 12.
     */
    @ProtoField(index = 20)
    public int follows;

    @ProtoField(index = 21)
    public boolean isWeekStar;
    @ProtoField(index = 22)
    public String bio;
    @ProtoField(index = 23)
    public boolean showLevel;
    @ProtoField(index = 24)
    public int ticketCount;
    @ProtoField(index = 25)
    public int giftCount;
    @ProtoField(index = 26)
    public boolean enabled;
    @ProtoField(index = 27)
    public int vipLevel;
    @ProtoField(index = 28)
    public boolean isOnline;
    @ProtoField(index = 29)
    public boolean hasTagMap;
    /**
     * Stored independently of tagMap, so it is not derived from whether tagMap is null or empty.
     */
    @ProtoField(index = 30)
    public boolean selected;
    /**
     * tagMap may be null. Its values are boxed Integer, so unboxing the result for a missing key
     * throws NullPointerException.
     */
    @ProtoField(index = 31)
    public HashMap<String, Integer> tagMap;
}
