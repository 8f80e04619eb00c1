package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * Message 63226; its fields are the ones its callers read and write.
 */
public class RoomRankNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63226;
	}

	@ProtoField(index = 1)
	public ArrayList<Object> items;
}
