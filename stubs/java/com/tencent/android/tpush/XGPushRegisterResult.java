/*
 * Stand-in for the push SDK's registration report (com.tencent.android.tpush.XGPushRegisterResult):
 * the device token and the account bound to it.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    final String token;
    final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}
