/*
 * Plain record of 57 public fields, each tagged with a ProtoField index from 1 to 57 in
 * declaration order with no gaps. It has no methods, so callers set and read the fields directly.
 * It nests other records such as AnchorData, TimedSlot, FanRecord, PlayerInfo and VideoRoomInfo,
 * and several fields share one element type.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.model.video.swignew.LongLongVector;
import com.h3d.qqx5.anchor.AnchorVideoGuild;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.logic.TreasureDetail;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data type its callers pass around.
 */
public class CardDetail {
	@ProtoField(index = 1)
	public AnchorData a;

	@ProtoField(index = 2)
	public int j;

	@ProtoField(index = 3)
	public int l;

	@ProtoField(index = 4)
	public int u;

	@ProtoField(index = 5)
	public int v;

	@ProtoField(index = 6)
	public int w;

	@ProtoField(index = 7)
	public int x;

	@ProtoField(index = 8)
	public int y;

	@ProtoField(index = 9)
	public int z;

	@ProtoField(index = 10)
	public boolean A;

	@ProtoField(index = 11)
	public boolean B;

	@ProtoField(index = 12)
	public int C;

	@ProtoField(index = 13)
	public int F;

	@ProtoField(index = 14)
	public int G;

	@ProtoField(index = 15)
	public int H;

	@ProtoField(index = 16)
	public boolean I;

	@ProtoField(index = 17)
	public long J;

	@ProtoField(index = 18)
	public ArrayList<TreasureDetail> K;

	@ProtoField(index = 19)
	public long s;

	@ProtoField(index = 20)
	public String D;

	@ProtoField(index = 21)
	public ArrayList<AnchorVideoGuild> E;

	@ProtoField(index = 22)
	public ArrayList<TimedSlot> r;

	@ProtoField(index = 23)
	public ArrayList<FanRecord> b;

	@ProtoField(index = 24)
	public LongLongVector c;

	@ProtoField(index = 25)
	public ArrayList<VideoGuildInfo> i;

	@ProtoField(index = 26)
	public int h;

	/**
	 * The only field with an initial value, so a new CardDetail always has a VideoRoomInfo here;
	 * every other list, map, vector and object field starts null until something sets it.
	 */
	@ProtoField(index = 27)
	public VideoRoomInfo info = new VideoRoomInfo();

	@ProtoField(index = 28)
	public boolean enabled;

	@ProtoField(index = 29)
	public boolean visible;

	/**
	 * Each element is a separate String-to-Integer map, so the list, any element in it and any
	 * boxed value inside may each be null.
	 */
	@ProtoField(index = 30)
	public ArrayList<HashMap<String,Integer>> historyMaps;

	/**
	 * Keys and values are boxed: with no entry for key 7, get(7) returns null, and unboxing that
	 * into an int throws NullPointerException, so check containsKey or use getOrDefault.
	 */
	@ProtoField(index = 31)
	public HashMap<Integer,Integer> giftMap;

	@ProtoField(index = 32)
	public int totalCount;

	@ProtoField(index = 33)
	public int capacity;

	@ProtoField(index = 34)
	public int flags;

	@ProtoField(index = 35)
	public int roomPosition;

	@ProtoField(index = 36)
	public int listPosition;

	@ProtoField(index = 37)
	public int score;

	@ProtoField(index = 38)
	public int limit;

	@ProtoField(index = 39)
	public boolean isVip;

	@ProtoField(index = 40)
	public int rank;

	@ProtoField(index = 41)
	public int tag;

	@ProtoField(index = 42)
	public boolean flagged;

	@ProtoField(index = 43)
	public int mode;

	@ProtoField(index = 44)
	public boolean finished;

	/**
	 * Same element type as K at index 18; only the index tells the two lists apart.
	 */
	@ProtoField(index = 45)
	public ArrayList<TreasureDetail> itemList;

	@ProtoField(index = 46)
	public AnchorNestSkinInfo config;

	@ProtoField(index = 47)
	public int count;

	@ProtoField(index = 48)
	public boolean ready;

	@ProtoField(index = 49)
	public ArrayList<TimedSlot> playerCards;

	@ProtoField(index = 50)
	public ArrayList<FanRecord> members;

	@ProtoField(index = 51)
	public LongLongVector memberIds;

	@ProtoField(index = 52)
	public int tier;

	@ProtoField(index = 53)
	public ArrayList<PlayerInfo> guests;

	@ProtoField(index = 54)
	public int managerId;

	@ProtoField(index = 55)
	public String managerName;

	@ProtoField(index = 56)
	public String extraInfo;

	@ProtoField(index = 57)
	public ArrayList<TimedSlot> chatItems;
}
