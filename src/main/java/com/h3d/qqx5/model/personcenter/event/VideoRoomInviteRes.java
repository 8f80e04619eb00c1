/*
 * Response message with id 0x9786 carrying an open flag, a count and an expire time as a long.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRoomInviteRes extends Message2 {
	@Override
	public int getMessageId() {
		return 0x9786;
	}
	@ProtoField(index=1)
	public boolean isOpen;
	@ProtoField(index=2)
	public int count;
	@ProtoField(index=3)
	public long expireTime;

}
