/*
 * Loads notification settings and sends per-anchor block changes through NotifySettingApi. One
 * long-lived callback, built in the constructor, turns load results into view calls. release
 * replaces the view with an empty one. Because the callback reads the view field when it fires,
 * results that arrive late go to the empty view.
 */
package com.h3d.qqx5.presenter.settings;

import android.content.Context;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.notify.NotifySettingApi;
import com.h3d.qqx5.model.notify.event.PushStatusResEvent;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;

public class NotifySettingPresenter implements NotifySettingContract.Presenter{

    private static final String TAG = "NotifySettingPresenter";
    private Context context;
    private NotifySettingContract.View2 view;
    private NotifySettingApi notifyModel;

    public NotifySettingPresenter(Context context, NotifySettingContract.View2 view) {
        this.context = context;
        this.view = view;
        // Built before the module lookup, but it only reads context and view when a result
        // arrives, so this order is harmless for loadSettings.
        settingsCallback = createSettingsCallback();
        notifyModel = getModule(NotifySettingApi.class);
        initListener();
    }

    private void initListener() {
    }


    @Override
    public void loadSettings() {
        notifyModel.loadNotifySetting(settingsCallback);
    }

    /**
     * Casts the context to X5MobileApplication, so the constructor needs the application object;
     * any other context type throws ClassCastException here.
     */
    protected <T> T getModule(Class<T> classType){
        X5MobileApplication application = (X5MobileApplication) context;
        return application.getModuleManager().getModule(classType);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void changeAnchorShield(long anchorId, boolean isShield) {
        // Checks connectivity first so an offline user gets the no-network toast without a
        // request. Send results other than 1 produce no feedback here.
        if(!NetworkUtils.isNetworkConnected(context)){
            Logger2.debug(TAG,"changeAnchorShield !netIsConnect");
            SystemNotifier.showNoNetworkToast(context);
        }else if(1 == notifyModel.sendAnchorShieldEvent(anchorId,isShield)){
            // 1: the request could not be sent
            Logger2.debug(TAG,"changeAnchorShield SENDREQUEST_NETWORK_ERROR");
            SystemNotifier.showNoNetworkToast(context);
        }
    }


    @Override
    public void release() {
        view = new EmptyNotifySettingView();
    }

    /**
     * Reused for every loadSettings call instead of creating a new handler per request.
     */
    NetworkErrorHandler<PushStatusResEvent> settingsCallback;

    private NetworkErrorHandler<PushStatusResEvent> createSettingsCallback() {
        return new NetworkErrorHandler<PushStatusResEvent>(context,false){

        @Override
        public void handleResult(PushStatusResEvent pushStatusResEvent) {
            Logger2.debug(TAG,"NotifySettingPresenter_callback_onRequestSucc:"+pushStatusResEvent);
            view.showQuestionInquiry(pushStatusResEvent);
        }

        @Override
        public void showNetworkError(MobileError result) {
            super.showNetworkError(result);
            Logger2.debug(TAG, "NotifySettingPresenter_callback_onRequestFaild_result:" + result);
            view.showError(result);
        }
    };
    }
}
