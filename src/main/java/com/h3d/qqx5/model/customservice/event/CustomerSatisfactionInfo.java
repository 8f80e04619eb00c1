/*
 * Not a Message2, so it has no message id of its own; it is sent only as field 1 of
 * CEventEvaluateCustomerSatisfaction. Its eleven fields are tagged 1 to 11 by ProtoField index.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 客户满意度详细信息
 */

public class CustomerSatisfactionInfo {
	@ProtoField(index = 1)
	public String serviceNumber;// 服务工单号

	@ProtoField(index = 2)
	public long playerQq;// 客户QQ号码

	@ProtoField(index = 3)
	public long playerPstid;// 客户PSTID

	@ProtoField(index = 4)
	public int zoneId;// 客户区

	@ProtoField(index = 5)
	public int channelId;// 客户渠道

	@ProtoField(index = 6)
	public long anchorQq;// 服务主播QQ

	@ProtoField(index = 7)
	public int roomId;// 服务房间ID

	@ProtoField(index = 8)
	public int solveProblem;// 客户满意度问题解决情况

	@ProtoField(index = 9)
	public int satisfaction;// 服务满意度

	@ProtoField(index = 10)
	public int time;// 服务时间

	@ProtoField(index = 11)
	public String proposeStr;// 建议内容

	@Override
	public String toString() {
		// Prints all eleven fields under m_ labels; serviceNumber is quoted, while proposeStr is
		// printed without quotes.
		return "CustomerSatisfactionInfo{" +
				"m_service_number='" + serviceNumber + '\'' +
				", m_player_qq=" + playerQq +
				", m_player_pstid=" + playerPstid +
				", m_zone_id=" + zoneId +
				", m_channel_id=" + channelId +
				", m_anchor_qq=" + anchorQq +
				", m_room_id=" + roomId +
				", m_solve_problem=" + solveProblem +
				", m_satisfaction=" + satisfaction +
				", m_time=" + time +
				", m_propose_str=" + proposeStr +
				'}';
	}
}
