/*
 * Stand-in for the billing SDK (com.tencent.midas.api.APMidasPayAPI). Plain: nothing is ever paid.
 * launchPay answers the callback, on the main thread, with a cancelled payment (resultCode 2,
 * payState 1). Only test code (src/test's PaidBilling) may make one payment answer otherwise.
 */
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.midas.api.request.APMidasBaseRequest;

public final class APMidasPayAPI {
    public static final int RESULT_CANCELLED = 2;
    public static final int PAY_STATE_CANCELLED = 1;

    private static final String TAG = "MidasPay";
    private static String env = "";
    /** The next payment's answer in place of a cancellation: set by test code alone. */
    static APMidasResponse nextResponse;

    private APMidasPayAPI() {
    }

    public static void setEnv(String environment) {
        env = environment;
    }

    public static void setLogEnable(boolean enabled) {
    }

    public static void init(Activity activity, APMidasBaseRequest request) {
        Log.i(TAG, "init env=" + env + " offerId=" + request.offerId + " openId=" + request.openId);
    }

    public static void launchPay(Activity activity, APMidasBaseRequest request, final IAPMidasPayCallBack callBack) {
        final APMidasResponse response = new APMidasResponse();
        synchronized (APMidasPayAPI.class) {
            if (nextResponse != null) {
                response.resultCode = nextResponse.resultCode;
                response.payState = nextResponse.payState;
                nextResponse = null;
            } else {
                response.resultCode = RESULT_CANCELLED;
                response.payState = PAY_STATE_CANCELLED;
            }
        }
        Log.i(TAG, "launchPay " + request.getClass().getSimpleName() + " zoneId=" + request.zoneId
                + " answers resultCode=" + response.resultCode + " payState=" + response.payState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.MidasPayCallBack(response);
                }
            }
        });
    }

    public static void closeAll() {
    }
}
