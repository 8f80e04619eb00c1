/*
 * Carries the loading-screen ad switch reply: one boolean from protocol field one saying whether
 * ads are open, which toString prints as m_is_open.
 */
package com.h3d.qqx5.model.loading.adswitch;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 加载界面的广告开关响应
 */
public class LoadingAdSwitchRes extends Message2 {
  
  @ProtoField(index = 1)
  public boolean isOpen;

  public LoadingAdSwitchRes() {
  }

    @Override
    public int getMessageId() {
        return LoadingAdSwitchIds.LOADING_AD_SWITCH_RES;
    }

    @Override
    public String toString() {
        return "CEventLoadMobileLoadingAdSwitchConfigRes [m_is_open=" + isOpen
                + "]";
    }

}
