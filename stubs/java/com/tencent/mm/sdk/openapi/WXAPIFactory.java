/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory and the API it makes).
 * There is no WeChat here: registerApp succeeds, sendReq records the request (see getSentRequests)
 * and answers the last handler given to handleIntent, on the main thread, with success.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {
    private static final String TAG = "WXAPI";
    private static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(appId);
    }

    /**
     * The requests sent through any API handle, oldest first.
     */
    public static List<BaseReq> getSentRequests() {
        synchronized (sent) {
            return new ArrayList<BaseReq>(sent);
        }
    }

    private static final class Api implements IWXAPI {
        private String appId;
        private IWXAPIEventHandler handler;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            appId = id;
            return true;
        }

        /**
         * Keeps the handler for the answers; no intent here comes from WeChat, so it is not
         * handled.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
            handler = eventHandler;
            return false;
        }

        @Override
        public boolean sendReq(final BaseReq req) {
            sent.add(req);
            String what = req.getClass().getSimpleName();
            if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                what += " scene=" + share.scene + (share.message == null ? "" : " title=" + share.message.title
                        + " media=" + (share.message.mediaObject == null ? null : share.message.mediaObject.getClass().getSimpleName()));
            }
            Log.i(TAG, "sendReq appId=" + appId + " transaction=" + req.transaction + " " + what);
            final IWXAPIEventHandler target = handler;
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BaseResp resp = new BaseResp();
                        resp.errCode = BaseResp.ErrCode.ERR_OK;
                        resp.transaction = req.transaction;
                        target.onResp(resp);
                    }
                });
            }
            return true;
        }
    }
}
