/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK and the API it makes).
 * There is no Weibo app here: the API says it is installed and registered, sendRequest records the
 * post (see getSentRequests) and answers the activity, when it is an IWeiboHandler.Response, on the
 * main thread with success (errCode 0).
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WeiboShareSDK {
    private static final String TAG = "WeiboShare";
    private static final List<BaseRequest> sent = Collections.synchronizedList(new ArrayList<BaseRequest>());

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api(appKey);
    }

    /**
     * The requests sent through any API handle, oldest first.
     */
    public static List<BaseRequest> getSentRequests() {
        synchronized (sent) {
            return new ArrayList<BaseRequest>(sent);
        }
    }

    private static final class Api implements IWeiboShareAPI {
        private final String appKey;

        Api(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, final BaseRequest request) {
            sent.add(request);
            String what = "";
            if (request instanceof SendMultiMessageToWeiboRequest) {
                WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
                if (message != null) {
                    what = " text=" + (message.textObject == null ? null : message.textObject.text)
                            + " image=" + (message.imageObject != null) + " media=" + (message.mediaObject != null);
                }
            }
            Log.i(TAG, "sendRequest appKey=" + appKey + " transaction=" + request.transaction + what);
            if (activity instanceof IWeiboHandler.Response) {
                final IWeiboHandler.Response handler = (IWeiboHandler.Response) activity;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BaseResponse response = new BaseResponse();
                        response.errCode = 0;
                        response.transaction = request.transaction;
                        handler.onResponse(response);
                    }
                });
            }
            return true;
        }
    }
}
