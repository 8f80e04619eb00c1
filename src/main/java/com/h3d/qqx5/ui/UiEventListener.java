/*
 * UI callback interfaces: one receives a video-room chat message, and the nested ones run a
 * no-argument action or take a model chat result event.
 */
package com.h3d.qqx5.ui;

import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;

/**
 * ui事件接口类
 */
public interface UiEventListener {
	void notifyResult(VideoRoomChatMsg videoRoomChatMsg);
	interface VoidListener
	{
		public void run();
	}
	interface ModelListener
	{
		/**
		 * @param event model层事件
		 */
		public void onModelUpdate(VideoChatResultEvent event);
	}
}
