/*
 * Message 54603 pairing an int result at index 1 with a boolean flag at index 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class FlagRes extends Message2 {

	@ProtoField(index = 1)
	public int result;
	
	@ProtoField(index = 2)
	public boolean flag;

	@Override
	public int getMessageId() {
		return 54603;
	}	
}
