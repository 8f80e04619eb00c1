/*
 * Checked exception whose text is kept in its own public message field, not in the superclass
 * message.
 */
package com.h3d.qqx5.model.video.exception;

public class VideoDataException extends Exception {

	private static final long serialVersionUID = -4254265244179901879L;

	public String message;

	public VideoDataException(String msg) {
		this.message = msg;
	}	
}
