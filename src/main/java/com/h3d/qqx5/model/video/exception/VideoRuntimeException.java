/*
 * Unchecked exception that hands its text to RuntimeException as the standard message.
 */
package com.h3d.qqx5.model.video.exception;

public class VideoRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VideoRuntimeException(String msg) {
		super(msg);
	}
}
