/*
 * Holds one player's punch-in state as protocol fields. It keeps one RoomPunchInData per room
 * number, plus a task id, a set of days and the last punch-in time.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 数据库服务器存放属性对应类
 */
public class PunchInData {
	/**
	 * 每个房间号对应一个打卡信息
	 */
	@ProtoField(index = 1 )
	public HashMap<Integer, RoomPunchInData> roomPunchInMap;

	/**
	 * 打卡任务ID
	 */
	@ProtoField(index = 2 )
	public int punchInId;

	/**
	 * Stored as a HashSet, so a repeated day value is kept only once.
	 */
	@ProtoField(index = 3 )
	public HashSet<Integer> punchInDays;

	/**
	 * 上次打卡时间
	 */
	@ProtoField(index = 4 )
	public int lastPunchInTime;

	@Override
	public String toString() {
		// Prints only the id and the last time; the room map and the day set are left out.
		return "DBPunchInData [m_punch_in_id=" + punchInId
				+ ", m_last_punch_in_t=" + lastPunchInTime + "]";
	}
}
