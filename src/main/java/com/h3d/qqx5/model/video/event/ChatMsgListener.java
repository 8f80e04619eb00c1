package com.h3d.qqx5.model.video.event;

/**
 * Callback type its callers pass around.
 */
public interface ChatMsgListener {
}
