/*
 * Message with a single boolean, isForbidTalk, at index 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventDrawSecretHeatBoxReward extends Message2 {
	
	@ProtoField(index = 1)
	public boolean isForbidTalk;

	@Override
	public int getMessageId() {
		return 41413;
	}

	/**
	 * Labels the object CEventPlayerDrawSecretHeatBoxReward and the field m_is_forbid_talk rather
	 * than using the Java names.
	 */
	@Override
	public String toString() {
		return "CEventPlayerDrawSecretHeatBoxReward [m_is_forbid_talk="
				+ isForbidTalk + "]";
	}

}
