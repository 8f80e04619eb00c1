package com.h3d.qqx5.model.customservice.protocol.room;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Data type its callers pass around.
 */
public class EnumCSRoomServiceStatus {
	@ProtoField(index = 1)
	public int SRSS_SERVICE;
}
