/*
 * A server notice with no fields, id 41455, that triggers onStartService on the listener and
 * onServiceStart on the video room view.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 通知服务开始
*/
public class CEventServiceRoomNotifyPlayerStartService extends Message2 {

	@Override
	public int getMessageId() {
		return 41455;
	}

}
