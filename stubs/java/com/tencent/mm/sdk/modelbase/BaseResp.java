/*
 * Stand-in for the WeChat SDK's answer (com.tencent.mm.sdk.modelbase.BaseResp): the error code
 * (ErrCode.ERR_OK for success) and the transaction id of the request it answers.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
