package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63252; its fields are the ones its callers read and write.
 */
public class VideoGuildInfo extends Message2 {
	@Override
	public int getMessageId() {
		return 63252;
	}

	@ProtoField(index = 1)
	public String guildName;

	@ProtoField(index = 2)
	public long guildId;

	@ProtoField(index = 3)
	public long guildScore;
}
