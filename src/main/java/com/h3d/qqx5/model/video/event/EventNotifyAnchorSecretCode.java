/*
 * Message carrying one secret code string; toString prints it under the label m_secret_code inside
 * CEventNotifyAnchorSecretCode brackets.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventNotifyAnchorSecretCode extends Message2 {
	
	@ProtoField(index = 1)
	public String secretCode;
	
	@Override
	public int getMessageId() {
		return 41412;
	}

	@Override
	public String toString() {
		return "CEventNotifyAnchorSecretCode [m_secret_code=" + secretCode
				+ "]";
	}	
	
	
}
