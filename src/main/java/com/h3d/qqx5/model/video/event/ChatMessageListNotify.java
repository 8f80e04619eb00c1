/*
 * Message2 with id 41643 that carries a list of VideoToClientChatMessage values as its single
 * field, where ToClientChatMessage carries just one.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.anchor.VideoToClientChatMessage;
import java.util.ArrayList;

public class ChatMessageListNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 41643;
	}

	@ProtoField(index = 1)
	public ArrayList<VideoToClientChatMessage> messages;
}
