/*
 * A message with no fields; only its id, 41442, is sent, from sendChatMsgInputWarning.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 聊天消息输入警告
 *
 */
public class CEventChatMsgInputWarning extends Message2 {

	@Override
	public int getMessageId() {
		return 41442;
	}

}
