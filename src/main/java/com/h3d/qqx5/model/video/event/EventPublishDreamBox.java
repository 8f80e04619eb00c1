/*
 * Message announcing a dream box: a DreamBoxClientInfo and an int box count; toString prints them
 * as mBoxInfo and mBoxCount.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.video.dreambox.DreamBoxClientInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventPublishDreamBox extends Message2 {

	@ProtoField(index = 1)
	public DreamBoxClientInfo boxInfo;

	@ProtoField(index = 2)
	public int boxCount;

	@Override
	public int getMessageId() {
		return 61222;
	}

	@Override
	public String toString() {
		return "CEventPublishDreamBox [mBoxInfo=" + boxInfo + ", mBoxCount="
				+ boxCount + "]";
	}
}
