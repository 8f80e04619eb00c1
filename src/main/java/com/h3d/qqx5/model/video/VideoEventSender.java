/*
 * Overrides three of VideoRequestBase's requests so that each builds an event object and passes it
 * to the native VideoWrapper instance through SendEvent, instead of answering locally. The base
 * class's other requests keep their default behaviour.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.model.video.event.EventFlagRes;
import com.h3d.qqx5.model.video.event.RoomOptionsEvent;
import com.h3d.qqx5.model.video.event.RoomStateNotify;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;

import java.util.ArrayList;

/**
 * VideoRequestBase的具体实现，向c++发送消息
 */
public class VideoEventSender extends VideoRequestBase {
	
	public VideoEventSender() {
	}

	@Override
	public void loadRoomList(int tag, int subject, int searchKey, int roomType, int capacity) {
		// The arguments are copied by position: tag into forbidChat, subject into chatCdTime and
		// searchKey into roomId. allowedIds starts as an empty list.
		RoomOptionsEvent event = new RoomOptionsEvent();
		event.roomType = roomType;
		event.roomId = searchKey;
		event.capacity = capacity;
		event.forbidChat = tag;
		event.chatCdTime = subject;
		event.allowedIds = new ArrayList<Integer>();
		VideoWrapper.Ins().SendEvent(event);

	}

	@Override
	public void loadAllTags() {
		EventFlagRes event = new EventFlagRes();
		VideoWrapper.Ins().SendEvent(event);
	}

	@Override
	public void onTargetIdChanged(long targetId) {
		// Only the target id is filled in before the event is sent.
		RoomStateNotify event = new RoomStateNotify();
		event.targetId = targetId;
		VideoWrapper.Ins().SendEvent(event);
	}
}
