package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * Message 63256; its fields are the ones its callers read and write.
 */
public class VideoPK2017EndNotice extends Message2 {
	@Override
	public int getMessageId() {
		return 63256;
	}

	@ProtoField(index = 1)
	public ArrayList<Object> results;

	@ProtoField(index = 2)
	public int activityId;

	@ProtoField(index = 3)
	public String noticeInfo;
}
