/*
 * Stand-in for the sign-in SDK's app keys (com.tencent.msdk.api.MsdkBaseInfo), handed to
 * WGPlatform.Initialized.
 */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
    public String qqAppId;
    public String qqAppKey;
    public String wxAppId;
    public String msdkKey;
    public String offerId;
}
