/*
 * Message2 with id 0x91B5 holding eleven indexed fields about a player, a target and an anchor,
 * including nested UserIdentity and CardBaseInformation values. AnchorRoomInfoNotify embeds one of
 * these messages at its index 18.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.CardBaseInformation;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.UserIdentity;

public class RoomStateNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 0x91B5;
	}
	
	@ProtoField(index = 1)
	public long playerId;

	@ProtoField(index = 2)
	public long targetId;

	@ProtoField(index = 3)
	public int state;

	@ProtoField(index = 4)
	public long time;

	@ProtoField(index = 5)
	public int level;

	@ProtoField(index = 6)
	public int type;

	@ProtoField(index = 7)
	public int count;
	
	@ProtoField(index = 8)
	public UserIdentity user;

	@ProtoField(index = 9)
	public long anchorId;

	@ProtoField(index = 10)
	public CardBaseInformation cardBaseInformation;

	@ProtoField(index = 11)
	public int seatIndex;
}
