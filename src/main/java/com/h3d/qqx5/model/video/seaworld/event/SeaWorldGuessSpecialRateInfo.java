/*
 * Wire structure for a special betting rate that applies to one room between a begin and an end
 * time, all sent as ints.
 */
package com.h3d.qqx5.model.video.seaworld.event;

public class SeaWorldGuessSpecialRateInfo {

	/**相应的投注比例*/
	@com.h3d.qqx5.framework.network.ProtoField(index=1)
	public  int specialRate;
	/**可以投注的房间号*/
	@com.h3d.qqx5.framework.network.ProtoField(index=2)
	public  int specialRoomId;
	/**可以投注的开始时间*/
	@com.h3d.qqx5.framework.network.ProtoField(index=3)
	public  int specialBeginTime;
	/**可以投注的结束时间*/
	@com.h3d.qqx5.framework.network.ProtoField(index=4)
	public  int specialEndTime;
	
	/**
	 * Each field is labelled with its m_special_ wire-style name.
	 */
	@Override
	public String toString() {
		return "SeaWorldGuessSpecialRateInfo{" +
				"m_special_rate=" + specialRate +
				", m_special_room_id=" + specialRoomId +
				", m_special_begin_time=" + specialBeginTime +
				", m_special_end_time=" + specialEndTime +
				'}';
	}
}
