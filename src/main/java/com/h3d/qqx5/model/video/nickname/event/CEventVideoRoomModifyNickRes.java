/*
 * Reply to the nickname request under id 0xa0d8: an int result, a recommended nickname and the
 * source type, which the request also carries.
 */
package com.h3d.qqx5.model.video.nickname.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomModifyNickRes extends Message2 {

	@ProtoField(index = 1)
	public int res; // 请求处理结果
	
	@ProtoField(index = 2)
	public String recommendNick; // 推荐的昵称
	
	@ProtoField(index = 3)
	public int sourceType; // 来源类型
	
	public CEventVideoRoomModifyNickRes() {
	}

	@Override
	public int getMessageId() {
		return 0xa0d8;
	}

	@Override
	public String toString() {
		return "CEventVideoRoomModifyNickRes [m_res=" + res + ", m_recommend_nick=" + recommendNick
				+ ", m_source_type=" + sourceType + "]";
	}
}
