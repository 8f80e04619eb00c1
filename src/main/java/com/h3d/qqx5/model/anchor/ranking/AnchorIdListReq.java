package com.h3d.qqx5.model.anchor.ranking;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Asks for the anchor id list (VideoRoomView.requestRoomInfo); answered by AnchorIdListRes.
 */
public class AnchorIdListReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63272;
	}
}
