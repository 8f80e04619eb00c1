/*
 * Stand-in for the billing SDK's payment callback (com.tencent.midas.api.IAPMidasPayCallBack),
 * which the app's MidasPayManager implements.
 */
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
