/*
 * Response message with id 0x9766, one above VideoPlayerCardUploadReq, carrying result codes, a
 * player id and a serial id.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class UploadVideoPlayerCardPortraitRes extends Message2 {
	@Override
	public int getMessageId() {
		return 0x9766;
	}

	@ProtoField(index = 1)
	public int ret;

	@ProtoField(index = 2)
	public long playerId;

	@ProtoField(index = 3)
	public int serialId3;

	/**
	 * Prints serialId3 under the label serial_id and leaves out result.
	 */
	@Override
	public String toString() {
		return "CEventUploadVideoPlayerCardPortraitRes [ret=" + ret + ", player_id="
				+ playerId + ", serial_id=" + serialId3 + "]";
	}

	@ProtoField(index = 4)
	public int result;
}
