/*
 * Message describing a room entry: ids, type, level, rank, status, a sequence number, title and
 * cover URL, and long start, end and update times.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomDetailInfo extends Message2 {
	
	@ProtoField(index = 1)
	public long roomId;
	
	@ProtoField(index = 2)
	public int type;
	
	/**
	 * The three time fields are longs; this class sets no unit or order between them.
	 */
	@ProtoField(index = 3)
	public long startTime;
	
	@ProtoField(index = 4)
	public long endTime;
	
	@ProtoField(index = 5)
	public long updateTime;

	@ProtoField(index = 6)
	public int level;
	
	@ProtoField(index = 7)
	public int rank;
	
	@ProtoField(index = 8)
	public String title;
	
	@ProtoField(index = 9)	
	public String coverUrl;
	
	@ProtoField(index = 10)	
	public long anchorId;
	
	@ProtoField(index = 11)
	public int status;
	
	@ProtoField(index = 12)
	public long sequence;
	
	@Override
	public int getMessageId() {
		return 38879;
	}
}
