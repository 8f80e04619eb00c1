/*
 * Message2 subclass whose getMessageId returns 0x91B6, one above the id of RoomStateNotify. Its
 * indexed fields mix plain ints, longs, booleans and strings with nested VideoRoomInfo,
 * AnchorListData and RoomStateNotify values.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.anchor.AnchorListData;

public class AnchorRoomInfoNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 0x91B6;
	}

	@ProtoField(index = 1)
	public long id;
	@ProtoField(index = 2)
	public int resultCode;
	@ProtoField(index = 3)
	public int type;
	@ProtoField(index = 4)
	public VideoRoomInfo roomInfo;
	@ProtoField(index = 5)
	public long time;
	@ProtoField(index = 6)
	public int count;
	@ProtoField(index = 7)
	public int total;
	@ProtoField(index = 8)
	public int level;
	@ProtoField(index = 9)
	public AnchorListData anchorList;
	@ProtoField(index = 10)
	public int rank;
	@ProtoField(index = 11)
	public int state;
	@ProtoField(index = 12)
	public int score;
	@ProtoField(index = 13)
	public boolean enabled;
	@ProtoField(index = 14)
	public int limit;
	@ProtoField(index = 15)
	public int index;
	@ProtoField(index = 16)
	public boolean visible;
	@ProtoField(index = 17)
	public int extra;

	/**
	 * Nests a whole RoomStateNotify, itself a Message2, inside this message at index 18.
	 */
	@ProtoField(index = 18)
	public RoomStateNotify request;



	/**
	 * Indexes jump here from 18 to 21; no field in this class takes 19 or 20.
	 */
	@ProtoField(index = 21)
	public int roomPosition;

	@ProtoField(index = 22)
	public int listPosition;

	@ProtoField(index = 23)
	public boolean isVipAttached;

	@ProtoField(index = 24)
	public int tag;

	@ProtoField(index = 25)
	public boolean flagged;

	@ProtoField(index = 26)
	public int mode;

	@ProtoField(index = 27)
	public String extraInfo;
}
