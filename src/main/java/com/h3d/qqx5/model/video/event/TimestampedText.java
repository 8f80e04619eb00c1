/*
 * Plain record, not a message, pairing a text with a long timestamp and a player id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class TimestampedText {

	@ProtoField(index = 1)
	public long timestamp;

	@ProtoField(index = 2)
	public String text;

	@ProtoField(index = 3)
	public long playerId;
}
