/*
 * Message 38656 with a single int, value, at index 1, which getValue returns unchanged.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ChatEventA extends Message2 {

	@ProtoField(index = 1)
	public int value;
	
	@Override
	public int getMessageId() {
		return 38656;
	}

	public int getValue() {
		return value;
	}
}
