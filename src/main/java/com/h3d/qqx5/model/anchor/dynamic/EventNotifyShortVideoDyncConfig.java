/*
 * Notification that carries short video settings: a music URL and path, an update time, a share UI
 * flag, and the share message title and content. It is tagged DYNC_CONFIG_NOTIFY, and toString
 * prints all six fields.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventNotifyShortVideoDyncConfig extends Message2
{
	@ProtoField(index = 1)
	public String musicUrl;
	@ProtoField(index = 2)
	public String musicPath;
	/**
	 * A signed 32-bit int, unlike the long ids used elsewhere in these messages.
	 */
	@ProtoField(index = 3)
	public int updateTime;
	@ProtoField(index = 4)
	public boolean shareUi;
	@ProtoField(index = 5)
	public String shareMsgTitle;
	@ProtoField(index = 6)
	public String shareMsgContent;
	
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.DYNC_CONFIG_NOTIFY;
	}
	
	@Override
	public String toString()
	{
		return "CEventNotifyShortVideoDyncConfig{" +
				"m_music_url='" + musicUrl + '\'' +
				", m_music_path='" + musicPath + '\'' +
				", m_update_t=" + updateTime +
				", m_share_ui=" + shareUi +
				", m_share_msg_title='" + shareMsgTitle + '\'' +
				", m_share_msg_content='" + shareMsgContent + '\'' +
				'}';
	}
}
