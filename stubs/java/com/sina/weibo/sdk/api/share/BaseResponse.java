/*
 * Stand-in for the Weibo SDK's answer (com.sina.weibo.sdk.api.share.BaseResponse): errCode 0 is
 * success, with the transaction id of the request it answers.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String transaction;
}
