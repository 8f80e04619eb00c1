package com.h3d.qqx5.model.home.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 62194; its fields are the ones its callers read and write.
 */
public class HomeEvent62194 extends Message2 {
	@Override
	public int getMessageId() {
		return 62194;
	}
}
