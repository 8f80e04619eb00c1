package com.h3d.qqx5.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Whether the user lets the app show notifications.
 */
public class NotificationUtils {

	private NotificationUtils() {
	}

	/** Whether the system can tell (Android 7 and later). */
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	public static boolean isEnabled(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return manager == null || manager.areNotificationsEnabled();
	}
}
