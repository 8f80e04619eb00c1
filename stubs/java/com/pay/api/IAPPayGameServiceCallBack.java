/*
 * Stand-in for the older billing SDK's game-service callback (com.pay.api
 * IAPPayGameServiceCallBack), which MainFragmentActivity implements.
 */
package com.pay.api;

public interface IAPPayGameServiceCallBack {
    void PayGameServiceCallBack(APPayResponseInfo info);

    void PayGameNeedLogin();
}
