package com.h3d.qqx5.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtil {
	
	public static void acquireWakeLock(Context c) {  
		// 电源管理
        PowerManager pm = (PowerManager) c  
                .getSystemService(Context.POWER_SERVICE);  
        // FULL_WAKE_LOCK：保持屏幕处于打开状态并且键盘可用（高亮）
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "QQx5_Video_lock"); 
    }
    
}
