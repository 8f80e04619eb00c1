/*
 * Message2 with id 39718 that wraps one VideoToServerChatMessage as its only indexed field;
 * toString prints it through the wrapped message's own toString.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.anchor.VideoToServerChatMessage;

public class ToServerChatMessage extends Message2 {

	@Override
	public int getMessageId() {
		return 39718;
	}

	@ProtoField(index = 1)
	public VideoToServerChatMessage message;

	@Override
	public String toString() {
		return "CEventVideoToServerChatMessage [m_message=" + message + "]";
	}
}
