/*
 * Network message whose id comes from EventIds.EVENT_ID_VIDEO_CHAT_RESULT; its nine fields are
 * filled by proto indexes 1 to 9.
 */
package com.h3d.qqx5.model.chat.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 滔泡结果更新
 */
public class VideoChatResultEvent extends Message2  {

	@ProtoField(index = 1)
	public String recName;

	@ProtoField(index = 2)
	public int result;
	
	@ProtoField(index = 3)
	public int moduleResult;

	@ProtoField(index = 4)
	public int forbidTalkTime;
	
	@ProtoField(index = 5)
	public int systemCdTime;

	@ProtoField(index = 6)
	public int cdRemainTime;
	
	@ProtoField(index = 7)
	public int balance;
	
	@ProtoField(index = 8)
	public int resExt;
	
	@ProtoField(index = 9)
	public String reasonExt;

	@Override
	public int getMessageId() {

		return EventIds.EVENT_ID_VIDEO_CHAT_RESULT;
	}
	public VideoChatResultEvent() {

	}

	/**
	 * Log output labels each field with an m_ style name, such as m_rec_name for recName, so log
	 * searches must use those labels rather than the Java field names.
	 */
	@Override
	public String toString() {
		return "CEventVideoChatResult [m_rec_name="+recName+", m_result="+result
				+ ", m_module_result="+moduleResult
				+ ", m_forbid_talk_time="+forbidTalkTime +
						", m_system_cd_time=" +systemCdTime +
						", m_cd_remain_time=" +cdRemainTime +", m_balance="+balance +
						", m_res_ext="+resExt+", m_reason_ext="+reasonExt+"]";
		
	}

}
