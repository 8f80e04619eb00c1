/*
 * Message2 with id 39717, one below ToServerChatMessage, carrying a single
 * VideoToClientChatMessage together with an anchor id and two int counters.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.anchor.VideoToClientChatMessage;

public class ToClientChatMessage extends Message2 {

	
	@Override
	public int getMessageId() {
		return 39717;
	}

	@ProtoField(index = 1)
	public VideoToClientChatMessage message;
	@ProtoField(index = 2)
	public long anchorId;
	@ProtoField(index = 3)
	public int starlight;
	@ProtoField(index = 4)
	public int popularity;
	
	@Override
	public String toString() {
		// Prints all four indexed fields; the nested message appears through its own toString.
		return "CEventVideoToClientChatMessage [m_message=" + message
				+ ", m_anchor_id=" + anchorId + ", m_starlight=" + starlight
				+ ", m_popularity=" + popularity + "]";
	}
	
}
