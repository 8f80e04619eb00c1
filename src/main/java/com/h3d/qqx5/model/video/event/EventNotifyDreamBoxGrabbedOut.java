/*
 * Fieldless message; toString always returns the fixed text CEventNotifyDreamBoxGrabbedOut [].
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EventNotifyDreamBoxGrabbedOut extends Message2 {
	@Override
	public int getMessageId() {
		return 61230;
	}

	@Override
	public String toString() {
		return "CEventNotifyDreamBoxGrabbedOut []";
	}
}
