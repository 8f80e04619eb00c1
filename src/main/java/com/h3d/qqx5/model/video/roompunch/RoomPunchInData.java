/*
 * Per-room punch-in counters kept as protocol fields: a record value, a punch-in count and a
 * retrieve count. PunchInData keys these by room number.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 数据库服务器存放房间号对应打卡信息类
 * 
 */
public class RoomPunchInData {

	/**
	 * 打卡记录
	 */
	@ProtoField(index = 1 )
	public int punchInRecord;
	/**
	 * 打卡次数
	 */
	@ProtoField(index = 2 )
	public int punchInCount;

	/**
	 * 补签次数
	 */
	@ProtoField(index = 3 )
	public int retrievePunchInCount;

	@Override
	public String toString() {
		// Prints all three counters.
		return "DBRoomPunchInData [m_punch_in_rec=" + punchInRecord
				+ ", m_punch_in_cnt=" + punchInCount
				+ ", m_retrieve_punch_in_cnt=" + retrievePunchInCount + "]";
	}
}
