/*
 * Response message with id 0x9781 pairing a result code with a RoomRankInfo, which stays null
 * until set.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomRankRes extends  Message2 {
	@Override
	public int getMessageId() {
		return 0x9781;
	}
	@ProtoField(index = 1)
	public int ret;
	@ProtoField(index = 2)
	public RoomRankInfo rankInfo;
}
