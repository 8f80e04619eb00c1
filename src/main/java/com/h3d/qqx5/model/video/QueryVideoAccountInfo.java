/*
 * Request for video account information that sends a timestamp, device type, app id, skey and open
 * id. Its response, QueryVideoAccountInfoRes with id 0xea62, also carries a timeStamp field.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 查询直播账号信息
 */
public class QueryVideoAccountInfo extends Message2
{
	@ProtoField(index = 1)
	public int timeStamp;

	@ProtoField(index = 2)
	public int deviceType;

	@ProtoField(index = 3)
	public int appId;

	@ProtoField(index = 4)
	public String skey;

	@ProtoField(index = 5)
	public String openId;

	@Override
	public int getMessageId()
	{
		return (0xea61);
	}

	@Override
	public String toString() {
		return "CEventQueryVideoAccountInfo [m_time_stamp=" + timeStamp +
				", m_device_type=" + deviceType + ", m_appid=" + appId +
				", m_skey=" + skey + ", m_open_id=" + openId + "]";
	}
}
