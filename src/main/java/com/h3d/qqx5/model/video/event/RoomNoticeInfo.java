/*
 * Holds one notice's id, time, text, type and priority under indexes 1 to 5; only the text
 * defaults to null.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomNoticeInfo {
	@ProtoField(index = 1)
	public long noticeId = 0L;
	@ProtoField(index = 2)
	public long noticeTime = 0;
	@ProtoField(index = 3)
	public String noticeText;
	@ProtoField(index = 4)
	public int noticeType = 0;
	@ProtoField(index = 5)
	public int noticePriority = 0;
}
