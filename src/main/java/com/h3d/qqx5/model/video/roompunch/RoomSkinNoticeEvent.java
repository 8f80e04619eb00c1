/*
 * A network message with no fields, identified only by its id.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.framework.network.Message2;

public class RoomSkinNoticeEvent extends Message2 {
	@Override
	public int getMessageId() {
		return 41427;//0xa1d3
	}


}
