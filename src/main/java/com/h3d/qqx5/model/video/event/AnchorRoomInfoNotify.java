package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.anchor.AnchorListData;

public class AnchorRoomInfoNotify extends Message2 {

	@Override
	public int getMessageId() {
		// 0x91B6 is 37302 in decimal, one above RoomStateNotify.
		return 0x91B6;
	}

	@ProtoField(tag = 1)
	public long id;
	@ProtoField(tag = 2)
	public int result;
	@ProtoField(tag = 3)
	public int type;
	/**
	 * Tags 4 and 9 hold nested types, VideoRoomInfo and AnchorListData. The other tags are plain
	 * numbers and flags. There is no toString override.
	 */
	@ProtoField(tag = 4)
	public VideoRoomInfo room;
	@ProtoField(tag = 5)
	public long time;
	@ProtoField(tag = 6)
	public int count;
	@ProtoField(tag = 7)
	public int total;
	@ProtoField(tag = 8)
	public int level;
	@ProtoField(tag = 9)
	public AnchorListData anchorList;
	@ProtoField(tag = 10)
	public int rank;
	@ProtoField(tag = 11)
	public int state;
	@ProtoField(tag = 12)
	public int score;
	@ProtoField(tag = 13)
	public boolean enabled;
	@ProtoField(tag = 14)
	public int limit;
	@ProtoField(tag = 15)
	public int index;
	@ProtoField(tag = 16)
	public boolean visible;
	@ProtoField(tag = 17)
	public int extra;

}
