/*
 * Stand-in for the QQ open SDK's global context holder (com.tencent.open.utils.Global): holds the
 * application context, which the sign-in stand-in (WGPlatform.Initialized) hands it, and answers
 * its package name.
 */
package com.tencent.open.utils;

import android.content.Context;

public final class Global {
    private static Context context;

    private Global() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /**
     * The package of the held context; null before one is held.
     */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
