/*
 * Stand-in for the Weibo SDK's handlers (com.sina.weibo.sdk.api.share.IWeiboHandler): Response is
 * what MainFragmentActivity implements to hear how a post went.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
