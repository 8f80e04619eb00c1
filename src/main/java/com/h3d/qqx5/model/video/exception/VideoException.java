/*
 * Checked exception that stores its text only in a public message field.
 */
package com.h3d.qqx5.model.video.exception;

public class VideoException extends Exception {

	private static final long serialVersionUID = -1048934588309056847L;

	public String message;
	
	public VideoException(String msg){
		this.message = msg;
	}
}
