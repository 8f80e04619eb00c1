/*
 * Message reporting a secret heat box's remaining seconds, its long end time and an int tier.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventNotifyPlayerSecretHeatBox extends Message2 {
	
	
	//剩余时间
	@ProtoField(index = 1)
	public int lastSeconds;
	
	//结束时间
	@ProtoField(index = 2)
	public long endTime;

	@ProtoField(index = 3)
	public int tier;

	@Override
	public int getMessageId() {
		return 41414;
	}

	/**
	 * Prints lastSeconds and endTime under the labels m_last_seconds and m_end_time.
	 */
	@Override
	public String toString() {
		return "CEventNotifyPlayerSecretHeatBox [m_last_seconds="
				+ lastSeconds + ", m_end_time=" + endTime + "]";
	}

}
