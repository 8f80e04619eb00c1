/*
 * Receives video room chat events: new, channel and ranked messages, the removal of a message, and
 * a reset of the chat.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.rank.StarRankItem;
import com.h3d.qqx5.model.video.swig.ChatChannel;

public interface ChatListener {

	public void onChatMessage(VideoRoomChatMsg msg);
	public void onChatReset();
	public void onChannelMessage(VideoRoomChatMsg msg, ChatChannel obj);
	public void onMessageRemoved(VideoRoomChatMsg msgTemp);
	public void onRankChatMessage(VideoRoomChatMsg msg,
                                  StarRankItem item);
	
}
