/*
 * Incoming picture chat message, id 41461, that wraps one VideoToClientChatPictureMessage as field
 * 1; toString embeds that object's own toString.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 接收图片聊天消息
*/

public class CEventToClientChatPictureMessage extends Message2 {

	@ProtoField(index = 1)
	public VideoToClientChatPictureMessage message;

	@Override
	public int getMessageId() {
		return 41461;
	}

	@Override
	public String toString() {
		return "CEventToClientChatPictureMessage{" +
				"m_msg=" + message +
				'}';
	}
}
