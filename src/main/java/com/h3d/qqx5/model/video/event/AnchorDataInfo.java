/*
 * Plain data record holding one anchor or room entry as 69 ProtoField-tagged public fields
 * numbered 1 to 69, with no gaps or repeats. It is not a Message2 and has no getMessageId, so it
 * travels only inside other records or messages. Most fields are ints, longs, booleans or strings.
 * The rest are nested room-info records, a StarGiftData, three maps and a list of maps. It has no
 * methods, so any reader works with the public fields directly.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.roompunch.StarGiftData;

import java.util.ArrayList;
import java.util.HashMap;

public class AnchorDataInfo {

	/**
	 * Held as a long here, whereas AnchorInfo keeps its anchorId as an int, so moving an id
	 * between the two needs a narrowing cast.
	 */
	@ProtoField(index = 1)
	public long anchorId;
	
	@ProtoField(index = 2)
	public int anchorLevel;
	
	@ProtoField(index = 3)
	public int fansCount;
	
	@ProtoField(index = 4)
	public int followCount;
	
	@ProtoField(index = 5)
	public int totalGift;
	
	@ProtoField(index = 6)
	public int totalCharm;
	
	@ProtoField(index = 7)
	public int popularity;
	
	@ProtoField(index = 8)
	public int rank;
	
	@ProtoField(index = 9)
	public int charmValue;
	
	/**
	 * Integer-to-Integer map. Like every reference field in this class it is null until assigned,
	 * while the primitive fields default to 0 or false.
	 */
	@ProtoField(index = 10)
	public HashMap<Integer,Integer> charmMap;
	
	@ProtoField(index = 11)
	public int starLevel;
	
	@ProtoField(index = 12)
	public int stageLevel;
	
	@ProtoField(index = 13)
	public int seatCount;
	
	@ProtoField(index = 14)
	public int liveState;
	
	@ProtoField(index = 15)
	public int guardLevel;
	
	@ProtoField(index = 16)
	public int vipLevel;
	
	@ProtoField(index = 17)
	public int noticeCount;
	
	@ProtoField(index = 18)
	public int bannerCount;
	
	/**
	 * One of four long fields here, with lastVisitTime, createTime and anchorId; the time values
	 * are kept apart from the int duration at index 20.
	 */
	@ProtoField(index = 19)
	public long startTime;
	
	@ProtoField(index = 20)
	public int duration;
	
	@ProtoField(index = 21)
	public int viewers;
	
	@ProtoField(index = 22)
	public int flags;
	
	@ProtoField(index = 23)
	public int weight;
	
	@ProtoField(index = 24)
	public int xPos;
	
	/**
	 * A second Integer-keyed map, separate from charmMap at index 10. Neither map is built from
	 * the other in this class.
	 */
	@ProtoField(index = 25)
	public HashMap<Integer, Integer> giftMap;
	
	@ProtoField(index = 26)
	public int zOrder;	
	
	@ProtoField(index = 27)
	public int viewCount;
	
	@ProtoField(index = 28)
	public int hotValue;
	
	@ProtoField(index = 29)
	public String anchorTitle;
	
	@ProtoField(index = 30)
	public String anchorCover;
	
	@ProtoField(index = 31)
	public int signState;
	
	/**
	 * Nested records such as countInfo, timeInfo, stateInfo, posInfo and charmListInfo each carry
	 * their own tagged fields and stay null until set.
	 */
	@ProtoField(index = 32)
	public RoomCountInfo countInfo;
	
	@ProtoField(index = 33)
	public RoomTimeInfo timeInfo;
	
	@ProtoField(index = 34)
	public int followState;
	
	@ProtoField(index = 35)
	public int seatState;
	
	@ProtoField(index = 36)
	public int vipState;
	
	/**
	 * RoomRankInfo2 is a distinct type from RoomRankInfo at index 65. The two rank fields are set
	 * independently.
	 */
	@ProtoField(index = 37)
	public RoomRankInfo2 rankInfo2;
	
	@ProtoField(index = 38)
	public boolean gaming;
	
	/**
	 * Imported from the roompunch package rather than this one, unlike the other nested record
	 * types.
	 */
	@ProtoField(index = 39)
	public StarGiftData starGiftData;
	
	/**
	 * Keyed by String, unlike charmMap and giftMap, which use Integer keys, so a lookup here needs
	 * the key's string form.
	 */
	@ProtoField(index = 40)
	public HashMap<String,Integer> giftCounts;
	
	@ProtoField(index = 41)
	public int stars;
	
	@ProtoField(index = 42)
	public String nickname;
	
	@ProtoField(index = 43)
	public int medal;
	
	@ProtoField(index = 44)
	public RoomIdInfo roomIdInfo;
	
	@ProtoField(index = 45)
	public int sortOrder;
	
	@ProtoField(index = 46)
	public String tag;
	
	@ProtoField(index = 47)
	public long lastVisitTime;
	
	@ProtoField(index = 48)
	public int visitCount;
	
	@ProtoField(index = 49)
	public int visitLevel;
	
	@ProtoField(index = 50)
	public long createTime;
	
	@ProtoField(index = 51)
	public int ownerLevel;
	
	@ProtoField(index = 52)
	public int roomLevel;
	
	@ProtoField(index = 53)
	public int roomType;
	
	@ProtoField(index = 54)
	public int roomStatus;
	
	@ProtoField(index = 55)
	public int playerCount;
	
	@ProtoField(index = 56)
	public int robotCount;
	
	@ProtoField(index = 57)
	public String roomName;
	
	@ProtoField(index = 58)
	public RoomStateInfo stateInfo;
	
	@ProtoField(index = 59)
	public String roomNotice;
	
	@ProtoField(index = 60)
	public String roomBanner;
	
	@ProtoField(index = 61)
	public int bannerType;
	
	/**
	 * isBanned, banCount and banDuration are three separate fields, and nothing in this class
	 * keeps them consistent with each other.
	 */
	@ProtoField(index = 62)
	public boolean isBanned;
	
	@ProtoField(index = 63)
	public int banCount;
	
	@ProtoField(index = 64)
	public int banDuration;
	
	@ProtoField(index = 65)
	public RoomRankInfo rankInfo;
	
	@ProtoField(index = 66)
	public boolean isFollowed;
	
	/**
	 * A list in which each element is its own String-to-Integer map. The list may be null, and so
	 * may any element.
	 */
	@ProtoField(index = 67)
	public ArrayList<HashMap<String,Integer>> extraMaps;
	
	@ProtoField(index = 68)
	public RoomPosInfo posInfo;
	
	@ProtoField(index = 69)
	public RoomCharmListInfo charmListInfo;
	
}
