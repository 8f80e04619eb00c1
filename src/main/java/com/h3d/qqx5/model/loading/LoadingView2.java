/*
 * Declares listener setup, clearing and ad loading for the loading-screen ad module.
 */
package com.h3d.qqx5.model.loading;

import com.h3d.qqx5.framework.application.Module;

public interface LoadingView2 extends Module {
    void setAnchorData(LoadingModule.AdsListener adsListener);

    void loadAds();

    void clearListener();
}
