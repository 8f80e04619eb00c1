package com.h3d.qqx5.model.video.exception;

/**
 * A private chat that the target does not accept; the chat adapters drop it.
 */
public class PrivateChatForbiddenException extends VideoException {

	private static final long serialVersionUID = 1L;

	public PrivateChatForbiddenException(String msg) {
		super(msg);
	}
}
