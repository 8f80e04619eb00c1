package com.h3d.qqx5.model.video.exception;

/**
 * A private chat sent again before its cooldown ran out; the chat adapters log its message.
 */
public class PrivateChatTooFrequentException extends VideoRuntimeException {

	private static final long serialVersionUID = 1L;

	public final String message;

	public PrivateChatTooFrequentException(String msg) {
		super(msg);
		this.message = msg;
	}
}
