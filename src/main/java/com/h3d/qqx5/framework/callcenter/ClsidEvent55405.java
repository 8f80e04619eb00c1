/*
 * Message with no fields, identified only by id 55405.
 */
package com.h3d.qqx5.framework.callcenter;

import com.h3d.qqx5.framework.network.Message2;

public class ClsidEvent55405 extends Message2 {
	@Override
	public int getMessageId() {
		return 55405;
	}

}
