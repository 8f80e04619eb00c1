package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63152; its fields are the ones its callers read and write.
 */
public class AnchorPublicChatNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63152;
	}

	@ProtoField(index = 1)
	public String senderName;

	@ProtoField(index = 2)
	public String content;

	@ProtoField(index = 3)
	public long senderId;
}
