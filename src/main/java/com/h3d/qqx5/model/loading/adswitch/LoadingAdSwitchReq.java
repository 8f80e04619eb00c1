/*
 * Defines an empty request message carrying only the loading-screen ad switch request id.
 */
package com.h3d.qqx5.model.loading.adswitch;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 加载界面的广告开关请求
 */
public class LoadingAdSwitchReq extends Message2 {

  public LoadingAdSwitchReq() {
  
    }

    @Override
    public int getMessageId() {
        return LoadingAdSwitchIds.LOADING_AD_SWITCH_REQ;
    }
}
