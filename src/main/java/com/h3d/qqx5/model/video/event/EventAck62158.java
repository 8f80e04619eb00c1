/*
 * Message with no fields; only its message id, 62158, sets it apart.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EventAck62158 extends Message2{

	@Override
	public int getMessageId() {
		return 62158;
	}
}
