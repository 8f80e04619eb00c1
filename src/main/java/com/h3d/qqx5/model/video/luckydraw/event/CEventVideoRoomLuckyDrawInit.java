/*
 * Message with no fields and id 0xa192, so its type alone asks for lucky-draw initialisation.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 视频-初始化抽奖信息
 */
public class CEventVideoRoomLuckyDrawInit extends Message2 {

	public CEventVideoRoomLuckyDrawInit() {}

	@Override
	public int getMessageId() {
		return 0xa192;
	}
}
