package com.h3d.qqx5.utils;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.model.common.RefState;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Waits on the calling (worker) thread: a plain pause, or until the answer to a request has set
 * its state away from {@link AppConfig#resultNotFound}, at most {@link #WAIT_TIMEOUT_MS}.
 */
public class WaitUtil {

	public static final long WAIT_TIMEOUT_MS = 10000;
	private static final long POLL_MS = 10;

	private WaitUtil() {
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Returns once state holds an answer, or when the wait has timed out (state then stays resultNotFound). */
	public static void waitFor(AtomicInteger state) {
		long deadline = System.currentTimeMillis() + WAIT_TIMEOUT_MS;
		while (state.get() == AppConfig.resultNotFound && System.currentTimeMillis() < deadline) {
			sleep(POLL_MS);
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
		}
	}

	public static void waitFor(RefState refState) {
		waitFor(refState.state);
	}
}
