/*
 * Wraps a computation whose subclass run() fills result; getResult() runs it synchronously on the
 * caller's thread.
 */
package com.h3d.qqx5.framework;

public class BlockingTask<T> implements Runnable {
	protected T result;
	protected Object input;

	public BlockingTask(Object input) {
		super();
		this.input = input;
	}

	public final T getResult() {
		run();
		return result;
	}

	@Override
	public void run() {
	}
}
