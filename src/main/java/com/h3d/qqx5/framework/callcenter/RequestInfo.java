/*
 * Records one outstanding request: its message id, serial id, control hash, send time and the
 * callback that receives either the result or an error. isTimedOut compares elapsed realtime since
 * sendTime against a per-request limit.
 */
package com.h3d.qqx5.framework.callcenter;

import android.os.SystemClock;

import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.utils.Logger2;

public class RequestInfo {
    private static final String TAG = "RequestInfo";
    public int clsid;
    public NetworkErrorHandler<? extends Object> callback = null;
    public int serialId = 0;
    public long controlHash = 0;
    public long sendTime = 0;

    /**
     * Limit in ms. Example: sendTime 1000 and now 6001 gives 5001 > 5000, which counts as timed
     * out; at now 6000 it does not.
     */
    private int mTimeOut = 5000;

    public void setTimeout(int timeout) {
        mTimeOut = timeout;
    }

    public boolean isTimedOut() {
        long now = SystemClock.elapsedRealtime();
        return now - sendTime > mTimeOut;
    }

    public <T> void callbackSucc(T data) {

        NetworkErrorHandler<T> c = getCallback();
        if (c != null) {
            c.handleResult(data);
        } else {
            Logger2.info(TAG, "(callbackSucc) : callback null for clsid: " + clsid);
        }
    }

    public void callbackFail(MobileError errorNo) {
        NetworkErrorHandler<Object> c = getCallback();
        if (c != null) {
            c.showNetworkError(errorNo);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> NetworkErrorHandler<T> getCallback() {
        NetworkErrorHandler<T> c = null;
        try {
            c = (NetworkErrorHandler<T>) callback;
        } catch (Exception e) {
            Logger2.error(TAG, "(callbackSucc) : callback类型不匹配 clsid :" + clsid);
        }
        return c;
    }
}
