/*
 * Stand-in for the crash reporter (com.tencent.bugly.msdk.crashreport.CrashReport): nothing is sent
 * anywhere; only its debug switch, which the app sets, is here.
 */
package com.tencent.bugly.msdk.crashreport;

public class CrashReport {
    public static boolean isDebug;
}
