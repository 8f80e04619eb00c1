package com.h3d.qqx5.model.video.quest.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63131; its fields are the ones its callers read and write.
 */
public class QuestDetailReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63131;
	}
}
