/*
 * Server notice, id 41457, that a service session has ended, with the reason as field 1.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 通知服务结束
*/
public class CEventServiceRoomNotifyPlayerStopService extends Message2 {
	/**
	 * Carried as a plain int; compare it with StopServiceReason.getValue(), for example 0 is
	 * ESRNPSS_Normal and 1 is ESRNPSS_RoomClose.
	 */
	@ProtoField(index = 1)
	public int reason;// 停止服务原因，参见通知服务结束原因

	@Override
	public int getMessageId() {
		return 41457;
	}

	public enum StopServiceReason {
		ESRNPSS_Normal(0), // 正常结束
		ESRNPSS_RoomClose(1);// 房间关闭

		private final int code;

		StopServiceReason(int code) {
			this.code = code;
		}

		public final int getValue() {
			return code;
		}
	}
}
