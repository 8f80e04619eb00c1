/*
 * Message 54998 carrying an int value and a boolean enabled at indices 1 and 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SwitchNotify extends Message2 {

	@ProtoField(index = 1)
	public int value;
	
	@ProtoField(index = 2)
	public boolean enabled;

	@Override
	public int getMessageId() {
		return 54998;
	}	
}
