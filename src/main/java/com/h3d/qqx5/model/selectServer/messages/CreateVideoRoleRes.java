/*
 * Reply to CreateVideoRole under message id 41147. result carries the server's outcome code and
 * recommendNick a suggested name, tagged as ProtoField indices 1 and 2.
 */
package com.h3d.qqx5.model.selectServer.messages;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CreateVideoRoleRes extends Message2
{
	@ProtoField(index=1)
	public int result;
	@Override
	public String toString()
	{
		return "CEventVideoRoomCreateVideoRoleRes [m_res=" + result
				+ ", m_recommend_nick=" + recommendNick + "]";
	}


	enum CreateVideoRoleResult
	{
		CVRR_Success,
		CVRR_NullNickname,
		CVRR_InvalidNickname,
		CVRR_RepeatNickname,
		CVRR_UNKNOWN
	};

	/**
	 * Declared below the enum but tagged index 2, so the annotation, not source position, fixes
	 * its index.
	 */
	@ProtoField(index=2)
	public String recommendNick;

	@Override
	public boolean isSpliceable()
	{
		return false;
	}

	@Override
	public int getMessageId() {
		return 41147;
	}
}
