package com.h3d.qqx5.model.quest.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 38781; its fields are the ones its callers read and write.
 */
public class QuestEvent38781 extends Message2 {
	@Override
	public int getMessageId() {
		return 38781;
	}
}
