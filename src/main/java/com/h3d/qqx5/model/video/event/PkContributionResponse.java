package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * Message 63193; its fields are the ones its callers read and write.
 */
public class PkContributionResponse extends Message2 {
	@Override
	public int getMessageId() {
		return 63193;
	}

	@ProtoField(index = 1)
	public ArrayList<RoomNoticeInfo> contributions;

	@ProtoField(index = 2)
	public int matchStatus;

	@ProtoField(index = 3)
	public int resultCode;
}
