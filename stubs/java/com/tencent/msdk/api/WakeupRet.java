/*
 * Stand-in for the sign-in SDK's WakeupRet (com.tencent.msdk.api.WakeupRet): the app's observer takes it
 * and reads nothing from it, and the stand-in never sends one.
 */
package com.tencent.msdk.api;

public class WakeupRet {
}
