package com.h3d.qqx5.c.profile;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

/**
 * A plain field holder using indexes 1 to 31. A new field needs an unused index.
 */
public class PlayerProfile {
    /**
     * userId is int, while the player and anchor IDs in the rank classes are long.
     */
    @ProtoField(index = 1)
    public int userId;
    @ProtoField(index = 2)
    public int sex;
    @ProtoField(index = 3)
    public String nick;
    @ProtoField(index = 4)
    public int age;
    @ProtoField(index = 5)
    public int level;
    @ProtoField(index = 6)
    public long coins;
    @ProtoField(index = 7)
    public String signature;
    @ProtoField(index = 8)
    public int country;
    @ProtoField(index = 9)
    public int city;
    @ProtoField(index = 10)
    public int exp;
    @ProtoField(index = 11)
    public int rank;
    @ProtoField(index = 12)
    public boolean isFriend;
    @ProtoField(index = 13)
    public boolean isBlocked;
    @ProtoField(index = 14)
    public String title;
    @ProtoField(index = 15)
    public String guildName;
    @ProtoField(index = 16)
    public String avatarUrl;

    @ProtoField(index = 17)
    public int fans;
    @ProtoField(index = 18)
    public long followTime;

    @ProtoField(index = 19)
    public boolean isVerified;
    @ProtoField(index = 20)
    public int follows;

    @ProtoField(index = 21)
    public boolean isVip;
    @ProtoField(index = 22)
    public String bio;
    @ProtoField(index = 23)
    public boolean isPrivate;
    @ProtoField(index = 24)
    public int ticketCount;
    @ProtoField(index = 25)
    public int giftCount;
    @ProtoField(index = 26)
    public boolean isHost;
    @ProtoField(index = 27)
    public int vipLevel;
    @ProtoField(index = 28)
    public boolean isOnline;
    @ProtoField(index = 29)
    public boolean isMuted;
    @ProtoField(index = 30)
    public boolean isBanned;
    /**
     * badges may be null. Its values are boxed Integer, so unboxing the result for a missing key
     * throws NullPointerException.
     */
    @ProtoField(index = 31)
    public HashMap<String, Integer> badges;
}
