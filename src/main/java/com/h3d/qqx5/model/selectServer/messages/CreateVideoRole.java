/*
 * Request message for creating a role, carrying nick, gender, an in-hall flag, a role index and
 * count, and an auto-create flag. Message2 handles the fields tagged with ProtoField, and
 * getMessageId tells the peer which message this is.
 */
package com.h3d.qqx5.model.selectServer.messages;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CreateVideoRole extends Message2
{
	@ProtoField(index=1)
	public String nick;
	
	@ProtoField(index=2)
	public int gender;
	
	@ProtoField(index=3)
	public boolean inGameHall;
	
	@ProtoField(index=4)
	public int roleIndex;
	
	@ProtoField(index=5)
	public int roleCount;
	@ProtoField(index=6)
	public boolean autoCreate;
	
	@Override
	public String toString() {
		// The text shows only nick, gender, inGameHall and the message id.
		return "CEventVideoRoomCreateVideoRole [m_nick=" + nick + ", m_gender="
				+ gender + ", m_inGameHall=" + inGameHall + ", CLSID()="
				+ getMessageId() + "]";
	}

	@Override
	public boolean isSpliceable()
	{
		return false;
	}

	@Override
	public int getMessageId() {
		return 41146;
	}
}
