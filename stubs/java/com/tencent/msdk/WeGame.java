/*
 * Stand-in for the sign-in SDK's platform ids (com.tencent.msdk.WeGame): only the QQ platform id,
 * which WGPlatform puts in a login record and LoginModule compares with.
 */
package com.tencent.msdk;

public class WeGame {
    public static final int QQPLATID = 2;
}
