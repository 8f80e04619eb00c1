/*
 * Unchecked exception, optionally with a message; callers need not declare it.
 */
package com.h3d.qqx5.framework.exception;

public class FrameworkException extends RuntimeException {
	public FrameworkException() {
		super();
	}

	public FrameworkException(String msg) {
		super(msg);
	}
}
