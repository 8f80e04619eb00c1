/*
 * Stand-in for the push SDK's settings (com.tencent.android.tpush.XGPushConfig): the debug switch
 * only decides whether XGPushManager logs what it delivers.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
    static volatile boolean debug;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean enabled) {
        debug = enabled;
    }
}
