/*
 * Holds a result code, a nickname-check code and a recommended nickname under EVENT_EDIT_ROLE_RES,
 * one above EventEditRoleReq's id.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventEditRoleRes extends Message2{

	@ProtoField(index = 1)
	public int result = 0;
	/**
	 * Both int codes default to 0. nickNameRecommend stays null until set, and toString then
	 * prints "null".
	 */
	@ProtoField(index = 2)
	public int checkNickResult = 0;
	@ProtoField(index = 3)
	public String nickNameRecommend;

	
	public EventEditRoleRes(){
		
	}
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_EDIT_ROLE_RES;
	}
	@Override
	public boolean isSpliceable() {
		return false;
	}
	@Override
	public String toString() {
		return "EventEditRoleRes [result=" + result
				+ ", check_nick_name_result=" + checkNickResult
				+ ", nick_name_recommend=" + nickNameRecommend + "]";
	}
	
	
	
}
