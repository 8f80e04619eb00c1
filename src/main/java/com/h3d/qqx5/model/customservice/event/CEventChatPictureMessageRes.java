/*
 * Reply to the picture request, id 41460, which CustomServiceModule passes to RequestMgr. It holds
 * a result code and the URL of the picture.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 应答图片聊天消息
*/
public class CEventChatPictureMessageRes extends Message2 {
	@ProtoField(index = 1)
	public int result;
	@ProtoField(index = 2)
	public String pictureUrl;// 图片的URL地址

	@Override
	public int getMessageId() {
		return 41460;
	}

	@Override
	public String toString() {
		// The labels use the m_ field names, so log lines show m_res and m_picture_url.
		return "CEventChatPictureMessageRes{" + "m_res=" + result + ", m_picture_url='" + pictureUrl + '\'' + '}';
	}
}
