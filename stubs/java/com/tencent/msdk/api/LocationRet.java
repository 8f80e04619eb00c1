/*
 * Stand-in for the sign-in SDK's LocationRet (com.tencent.msdk.api.LocationRet): the app's observer takes it
 * and reads nothing from it, and the stand-in never sends one.
 */
package com.tencent.msdk.api;

public class LocationRet {
}
