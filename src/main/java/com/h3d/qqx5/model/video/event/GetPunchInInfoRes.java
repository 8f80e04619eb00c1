/*
 * A Message2 with id 41364 holding punch-in state: id, record and count, today's index, rooms
 * left, retrievals left and their price, a guard level, a multiplier and a daily room limit flag.
 * It also holds reward boxes, which map integer keys to CReward lists.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

public class GetPunchInInfoRes extends Message2 {

	@Override
	public int getMessageId() {
		return 41364;
	}

	@ProtoField(index = 1)
	public int punchInId;
	@ProtoField(index = 2)
	public int punchInRec;
	@ProtoField(index = 3)
	public int punchInCount;
	@ProtoField(index = 4)
	public int todayIndex;
	@ProtoField(index = 5)
	public int roomLeft;
	@ProtoField(index = 6)
	public int retrievePunchInLeft;
	/**
	 * Field 7 maps each integer key to a list of CReward; it is null until assigned.
	 */
	@ProtoField(index = 7)
	public HashMap<Integer, ArrayList<CReward>> rewardBoxes;
	@ProtoField(index = 8)
	public int guardLevel;
	@ProtoField(index = 9)
	public int multiply;
	@ProtoField(index = 10)
	public int retrievePunchInPrice;
	@ProtoField(index = 11)
	public boolean limitByDailyRoomCount;

	/**
	 * Labels guardLevel as m_mutiply_guard_level and multiply as m_mutiply, so the printed names
	 * differ from the field names.
	 */
	@Override
	public String toString() {
		return "CEventGetPunchInInfoRes{" +
				"m_punch_in_id=" + punchInId +
				", m_punch_in_rec=" + punchInRec +
				", m_punch_in_count=" + punchInCount +
				", m_today_index=" + todayIndex +
				", m_room_left=" + roomLeft +
				", m_retrieve_punch_in_left=" + retrievePunchInLeft +
				", m_reward_boxes=" + rewardBoxes +
				", m_mutiply_guard_level=" + guardLevel +
				", m_mutiply=" + multiply +
				", m_retrieve_punch_in_price=" + retrievePunchInPrice +
				", m_limit_by_daily_room_count=" + limitByDailyRoomCount +
				'}';
	}
}
