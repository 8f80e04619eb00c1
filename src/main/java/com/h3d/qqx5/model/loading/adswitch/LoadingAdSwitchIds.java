/*
 * Defines the message ids for the loading-screen ad switch request and response.
 */
package com.h3d.qqx5.model.loading.adswitch;

public class LoadingAdSwitchIds {
    /**
     * 加载界面加载广告 请求
     */
    public static final int LOADING_AD_SWITCH_REQ = 60015;

    /**
     * 加载界面加载广告 响应
     */
    public static final int LOADING_AD_SWITCH_RES = 60016;
}
