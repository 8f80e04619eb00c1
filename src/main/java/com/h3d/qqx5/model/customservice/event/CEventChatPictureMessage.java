/*
 * Outgoing picture chat request with id 41459. CustomServiceModule fills senderId, roomId and
 * pictureData, and the reply arrives as CEventChatPictureMessageRes.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 发送图片聊天消息
*/
public class CEventChatPictureMessage extends Message2 {
	@ProtoField(index = 1)
	public long senderId;// 请求方标识

	@ProtoField(index = 2)
	public int roomId;// 请求方房间Id

	@ProtoField(index = 3)
	public byte[] pictureData;// 图片数据

	@ProtoField(index = 4)
	public String message;

	@Override
	public int getMessageId() {
		return 41459;
	}

}
