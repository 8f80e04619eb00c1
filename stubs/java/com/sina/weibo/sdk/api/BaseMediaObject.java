/*
 * Stand-in for the Weibo SDK's media base (com.sina.weibo.sdk.api.BaseMediaObject): what a Weibo
 * message may carry as its media.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
