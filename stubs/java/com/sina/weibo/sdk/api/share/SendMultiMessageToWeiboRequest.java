/*
 * Stand-in for the Weibo SDK's post request (com.sina.weibo.sdk.api.share
 * SendMultiMessageToWeiboRequest): the post to send.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
