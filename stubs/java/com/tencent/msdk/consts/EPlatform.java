/*
 * Stand-in for the sign-in SDK's platform choice (com.tencent.msdk.consts.EPlatform): None asks
 * WGPlatform.WGLogin for the saved login, QQ for a new QQ login.
 */
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_None,
    ePlatform_QQ
}
