/*
 * Request message with id 0x9765 carrying a player's id, name, portrait bytes, video id, picture
 * index and status, room id, timestamp, a second byte array and a token.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoPlayerCardUploadReq extends Message2 {
	@Override
	public int getMessageId() {
		return 0x9765;
	}

	@ProtoField(index = 1)
	public long playerId;

	@ProtoField(index = 2)
	public String playerName;

	/**
	 * Both byte arrays start as null.
	 */
	@ProtoField(index = 3)
	public byte[] portrait;

	@ProtoField(index = 4)
	public long videoId;

	@ProtoField(index = 5)
	public int picIndex;

	@ProtoField(index = 6)
	public long timestamp;

	@ProtoField(index = 7)
	public int picStatus;

	@ProtoField(index = 8)
	public int roomId;

	@ProtoField(index = 9)
	public byte[] data;

	@ProtoField(index = 10)
	public String token;
}
