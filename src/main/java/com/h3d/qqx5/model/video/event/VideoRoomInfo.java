/*
 * Plain data holder describing a video room. It is not a Message2, so it has no message id and
 * relies on the implicit no-argument constructor. Its first 49 fields carry ProtoField indices 1
 * to 49 with no gaps. They include nested types such as member and guest lists, a seat record,
 * skin and match info and treasure details. The last four fields carry no annotation.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.logic.TreasureDetail;
import com.h3d.qqx5.model.video.rank.AnchorWeekStarMatchInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoRoomInfo {

    /**
     * roomId is a long while ownerPstid at index 2 is an int, so a value cannot pass from the
     * first to the second without a narrowing cast.
     */
    @ProtoField(index = 1)
    //field 1
    public long roomId;
    @ProtoField(index = 2)
    //field 2
    public int ownerPstid;
    @ProtoField(index = 3)
    //field 3
    public int roomType;
    @ProtoField(index = 4)
    //field 4
    public String roomName;
    @ProtoField(index = 5)
    //field 5
    public String anchorName;
    @ProtoField(index = 6)
    //field 6
    public String notice;
    @ProtoField(index = 7)
    //field 7
    public int fanLevel;
    @ProtoField(index = 8)
    //field 8
    public int fans;
    @ProtoField(index = 9)
    //field 9
    public ArrayList<VideoRoomInfo2> memberList;
    @ProtoField(index = 10)
    //field 10
    public int charmLimit;
    /**
     * An Integer-to-Integer map that is null until assigned; as a HashMap it keeps no order.
     */
    @ProtoField(index = 11)
    //field 11
    public HashMap<Integer, Integer> giftMap;
    @ProtoField(index = 12)
    //field 12
    public int stage;
    @ProtoField(index = 13)
    //field 13
    public int viewers;
    @ProtoField(index = 14)
    //field 14
    public int vipLevel;
    @ProtoField(index = 15)
    //field 15
    public ArrayList<RoomGuestInfo> guestList;
    @ProtoField(index = 16)
    //field 16
    public int tier;
    @ProtoField(index = 17)
    //field 17
    public boolean opened;
    @ProtoField(index = 18)
    //field 18
    public int duration;
    @ProtoField(index = 19)
    //field 19
    public long timestamp;
    @ProtoField(index = 20)
    //field 20
    public int type;
    @ProtoField(index = 21)
    //field 21
    public int capacity;
    @ProtoField(index = 22)
    //field 22
    public int flags;
    @ProtoField(index = 23)
    //field 23
    public String title;
    /**
     * isLocked here and locked at index 31 are separate fields and can hold different values.
     */
    @ProtoField(index = 24)
    //field 24
    public boolean isLocked;
    @ProtoField(index = 25)
    //field 25
    public boolean hidden;
    @ProtoField(index = 26)
    //field 26
    public int roomRank;
    @ProtoField(index = 27)
    //field 27
    public RoomSeatInfo2 manager;
    @ProtoField(index = 28)
    //field 28
    public int seatCount;
    @ProtoField(index = 29)
    //field 29
    public int rankValue;
    @ProtoField(index = 30)
    //field 30
    public int level;
    @ProtoField(index = 31)
    //field 31
    public boolean locked;
    @ProtoField(index = 32)
    //field 32
    public int charmValue;
    @ProtoField(index = 33)
    //field 33
    public int giftValue;
    @ProtoField(index = 34)
    //field 34
    public int price;
    @ProtoField(index = 35)
    //field 35
    public int coins;
    @ProtoField(index = 36)
    //field 36
    public int score;
    @ProtoField(index = 37)
    //field 37
    public int limit;
    @ProtoField(index = 38)
    //field 38
    public ArrayList<PlayerCardData> slotList;
    @ProtoField(index = 39)
    //field 39
    public AnchorNestSkinInfo config;
    @ProtoField(index = 40)
    //field 40
    public int count;
    @ProtoField(index = 41)
    //field 41
    public boolean enabled;
    @ProtoField(index = 42)
    //field 42
    public int index;
    @ProtoField(index = 43)
    //field 43
    public AnchorWeekStarMatchInfo skinConfig;
    @ProtoField(index = 44)
    //field 44
    public boolean flagR;
    @ProtoField(index = 45)
    //field 45
    public boolean ready;
    @ProtoField(index = 46)
    //field 46
    public boolean finished;
    /**
     * Elements are TreasureDetail objects from the logic package; the list is null until assigned.
     */
    @ProtoField(index = 47)
    //field 47
    public ArrayList<TreasureDetail> itemList;
    @ProtoField(index = 48)
    //field 48
    public boolean visible;
    /**
     * Each list element is its own String-to-Integer map; the outer list keeps its order, but each
     * map does not.
     */
    @ProtoField(index = 49)
    //field 49
    public ArrayList<HashMap<String, Integer>> historyMaps;

	/** Filled on the client (VideoLogicCallback.buildRoomInfo), not sent. */
	public long roomNumber;
	/**
	 * Like roomNumber, this and the next two fields have no ProtoField index; male defaults to
	 * false and both Strings to null.
	 */
	public boolean male;
	public String roomMessageTitle;
	public String roomMessageSummary;
}
