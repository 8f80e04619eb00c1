package com.h3d.qqx5.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtil {
	
	private static PowerManager.WakeLock wl;
	
	public static void acquireWakeLock(Context c) {  
		// 电源管理
        PowerManager pm = (PowerManager) c  
                .getSystemService(Context.POWER_SERVICE);  
        // FULL_WAKE_LOCK：保持屏幕处于打开状态并且键盘可用（高亮）
        // The lock is counted: each call is undone by one releaseWakeLock().
        if (wl == null) {
            wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "QQx5_Video_lock"); 
        }
        // As in RoomView.changeWakeLockState, a refused acquire must not end the page.
        try {
            wl.acquire();
        } catch (RuntimeException e) {
            Logger2.warn("WakeLockUtil", "acquireWakeLock catch exception " + e);
        }
    }
    
    /** Undoes one acquireWakeLock; nothing if the lock is not held. */
    public static void releaseWakeLock() {
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }
    
}
