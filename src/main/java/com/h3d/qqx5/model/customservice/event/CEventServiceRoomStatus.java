/*
 * Service room status notice, id 41481, carrying a status code as field 1 and a description as
 * field 2.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 通知服务房间状态
*/
public class CEventServiceRoomStatus extends Message2 {
	@ProtoField(index = 1)
	public int status;// 状态参见服务房间状态

	@ProtoField(index = 2)
	public String text;// 状态描述

	@Override
	public int getMessageId() {
		return 41481;
	}

	// 服务房间状态
	public enum ServiceStatus {
		SRSS_NULL(0), // 空
		SRSS_IDLE(1), // 空闲
		SRSS_SERVICE(2);// 服务中

		private final int code;

		ServiceStatus(int code12) {
			code = code12;
		}

		public final int getValue() {
			return code;
		}
	}
}
