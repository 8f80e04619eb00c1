/*
 * Reply about nobility that is about to expire, carrying a result code, level, expiry time, anchor
 * name and a day count.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class WillExpireStatusRes extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_EXPIRE_STATUS_RES;
	}


	@ProtoField(index = 1)
	public int ret;
	@ProtoField(index = 2)
	public int vipLevel;
	@ProtoField(index = 3)
	public long expireTime;
	@ProtoField(index = 4)
	public String anchorName;
	@ProtoField(index = 5)
	public int day;
	/**
	 * expireTime is left out, so logs show only ret, level, anchor name and day.
	 */
	@Override
	public String toString() {
		return "CEventQueryWillExpireNoticeStatusRes [ret=" + ret
				+ ", vip_level=" + vipLevel + ", anchor_name=" + anchorName
				+ ", day=" + day + "]";
	}
	
	
}
