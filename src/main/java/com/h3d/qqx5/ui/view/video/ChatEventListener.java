/*
 * Callbacks for a chat with an online player being opened or closed, and for messages sent to or
 * received from that player.
 */
package com.h3d.qqx5.ui.view.video;

import com.h3d.qqx5.anchor.OnlinePlayer;

public interface ChatEventListener {
	void onChatOpened();

	void onMessageSent(OnlinePlayer player);

	void onChatClosed();

	void onMessageReceived(OnlinePlayer player);
}
