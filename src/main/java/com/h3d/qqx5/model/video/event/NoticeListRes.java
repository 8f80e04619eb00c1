/*
 * Message 41472 returning a room's notices with a result code, room id, long timestamp, a notice
 * count and type, and the RoomNoticeInfo list. noticeCount is stored separately and is not
 * computed from the list.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class NoticeListRes extends Message2 {

	@ProtoField(index = 1)
	public int result;
	
	@ProtoField(index = 2)
	public int roomId;
	
	@ProtoField(index = 3)
	public long timestamp;
	
	@ProtoField(index = 4)
	public int noticeCount;
	
	@ProtoField(index = 5)
	public int noticeType;
	
	@ProtoField(index = 6)
	public ArrayList<RoomNoticeInfo> notices;

	@Override
	public int getMessageId() {
		return 41472;
	}
	
}
