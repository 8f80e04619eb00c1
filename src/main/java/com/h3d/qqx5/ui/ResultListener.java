/*
 * Single-method callback that receives one video-room chat message.
 */
package com.h3d.qqx5.ui;

import com.h3d.qqx5.anchor.VideoRoomChatMsg;

public interface ResultListener {
	void onReceive(VideoRoomChatMsg videoRoomChatMsg);
}
