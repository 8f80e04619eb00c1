/*
 * Request under id 0xa0d7 to set a nickname, with the source type, option index and flags as ints;
 * it overrides no toString.
 */
package com.h3d.qqx5.model.video.nickname.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomModifyNickReq extends Message2 {

	@ProtoField(index = 1)
	public String nick; // 要设置的昵称
	
	@ProtoField(index = 2)
	public int sourceType; // 来源类型
	
	@ProtoField(index = 3)
	public int optionIndex; // 选项序号
	
	@ProtoField(index = 4)
	public int flags; // 标志

	public CEventVideoRoomModifyNickReq() {
	}

	@Override
	public int getMessageId() {
		return 0xa0d7;
	}
}
