/*
 * Wraps one list of MessageItem under EVENT_VIDEO_QUERY_ROOM_RES. rooms is null until assigned,
 * and only the default constructor exists.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.model.chat.MessageItem;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

import java.util.ArrayList;

/**
 * @brief 查询视频聊天室返回
 */
public class EventVideoQueryRoomRes extends Message2{

    /**
    *@brief 视频聊天室列表 
    */
    @ProtoField(index = 1)
    public ArrayList<MessageItem> rooms;
    
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_VIDEO_QUERY_ROOM_RES;
	}

}
