/*
 * Fetches the loading-screen ad switch from the server and hands the reply to a registered
 * listener. onInit registers the request and response classes with NetUtil, and onStart2 registers
 * this module as the engine handler for both ids. loadAds sends a request through RequestMgr, and
 * handleEvent routes the response to onAdsConfigLoaded, which stores it in adsState and notifies
 * the listener. The listener is set through setAnchorData and dropped through clearListener, so a
 * reply that arrives after clearListener is stored but not delivered.
 */
package com.h3d.qqx5.model.loading;

import android.content.Context;

import com.h3d.qqx5.mvp.login.LoadingContract.LoadingPresenter;
import com.h3d.qqx5.mvp.login.LoadingPresenterImpl;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.loading.adswitch.LoadingAdSwitchIds;
import com.h3d.qqx5.model.loading.adswitch.LoadingAdSwitchReq;
import com.h3d.qqx5.model.loading.adswitch.LoadingAdSwitchRes;
import com.h3d.qqx5.utils.Logger2;

public class LoadingModule extends BaseModule implements EventHandler, LoadingView2 {

    private static final String TAG = "LoadingModule";
    /**
     * Receives each ad switch reply; when null, replies are only stored in adsState.
     */
    public AdsListener listener;
    private LoadingPresenter view;

    private Context context = null;

    /**
     * Holds a state value and, in its tag, the last ad switch reply received.
     */
    private RefState adsState = new RefState();

    public LoadingModule(ModuleManager moduleManger) {
        super(moduleManger);
    }

    public LoadingModule(ModuleManager moduleManager, android.content.Context context) {
        super(moduleManager);
        this.context = context;
    }

    @Override
    public void setAnchorData(AdsListener adsListener) {
        this.listener = adsListener;
    }

    public void setView(LoadingPresenterImpl loadingPresenterImpl) {
        this.view = loadingPresenterImpl;
    }


    @Override
    public void onInit() {
        NetUtil.registerMessageType(LoadingAdSwitchReq.class);
        NetUtil.registerMessageType(LoadingAdSwitchRes.class);
    }

    @Override
    public void onStart2() {
        // The request id is registered too, but handleEvent's switch ignores every id except the
        // response.
        engine.registerHandler(LoadingAdSwitchIds.LOADING_AD_SWITCH_REQ, this);
        engine.registerHandler(LoadingAdSwitchIds.LOADING_AD_SWITCH_RES, this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleEvent(Message2 m) {
        Logger2.debug(TAG, "handleEvent: clsid:" + m.getMessageId());
        Logger2.debug(TAG, "handleEvent: msg:" + m);
        switch (m.getMessageId()) {
            case LoadingAdSwitchIds.LOADING_AD_SWITCH_RES:
                // The cast relies on the response id being registered with LoadingAdSwitchRes in
                // onInit.
                LoadingAdSwitchRes loadingAdSwitchRes = (LoadingAdSwitchRes) m;
                onAdsConfigLoaded(loadingAdSwitchRes);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadAds() {
        // Resets the state to AppConfig.resultNotFound before each request is sent.
        adsState.state.set(AppConfig.resultNotFound);
        LoadingAdSwitchReq loadingAdSwitchReq = new LoadingAdSwitchReq();
        RequestMgr.getInstance().sendEventRaw(loadingAdSwitchReq);
    }

    public void onAdsConfigLoaded(LoadingAdSwitchRes res) {
        Logger2.info(TAG, "onLoadAdsConfig");
        // The reply is kept in adsState.tag even when no listener is set.
        adsState.tag = res;
        if (listener != null) {
            listener.onAdsConfigLoaded((LoadingAdSwitchRes) adsState.tag);
        }

    }


    @Override
    public void clearListener() {
        this.listener = null;
    }

    public interface AdsListener {
        void onAdsConfigLoaded(LoadingAdSwitchRes res);
    }
}
