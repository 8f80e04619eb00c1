package com.h3d.qqx5.utils;

import android.os.Process;

/**
 * Ends the app: when it can't go on (no storage left), its process is ended.
 */
public class AppExitHelper {

	private static AppExitHelper instance;

	private AppExitHelper() {
	}

	public static synchronized AppExitHelper getInstance() {
		if (instance == null) {
			instance = new AppExitHelper();
		}
		return instance;
	}

	/** Drops the helper when the activity finishes. */
	public void release() {
		synchronized (AppExitHelper.class) {
			instance = null;
		}
	}

	public void exitApp() {
		release();
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
}
