/*
 * Stand-in for the sign-in SDK's logger (com.tencent.msdk.tools.Logger): writes to the Android log.
 */
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
    private static final String TAG = "MSDK";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
