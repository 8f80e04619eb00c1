/*
 * Forwards the float-window and gift-effect switches to the VideoRoomView module, each call with
 * its own handler that only logs the reply or error. The view is stored and swapped on release but
 * never called, so the screen gets no feedback. The constructor must assign context before looking
 * up the module, because getModule casts it to X5MobileApplication.
 */
package com.h3d.qqx5.presenter.settings;

import android.content.Context;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.SetAfkOpRes;
import com.h3d.qqx5.model.video.event.SetGiftEffectRes;
import com.h3d.qqx5.utils.Logger2;

public class SystemSettingPresenter implements SystemSettingContract.Presenter{

    private static final String TAG = "SystemSettingPresenter";
    private Context context;
    private SystemSettingContract.View2 view;

    /**
     * Looked up once in the constructor and shared by both setters; each setter call builds a new
     * handler.
     */
    private VideoRoomView systemModel;

    public SystemSettingPresenter(Context context, SystemSettingContract.View2 view) {
        this.context = context;
        this.view = view;
        systemModel = getModule(VideoRoomView.class);
        initListener();
    }

    private void initListener() {
    }

    /**
     * Context must be the X5MobileApplication itself, or this cast throws ClassCastException in
     * the constructor.
     */
    protected <T> T getModule(Class<T> classType){
        X5MobileApplication application = (X5MobileApplication) context;
        return application.getModuleManager().getModule(classType);
    }

    @Override
    public void release() {
        // The handlers never call the view, so this only drops the reference to the old one.
        view = EmptySystemSettingView.INSTANCE;
    }

    @Override
    public void setFloatWindowEnabled(boolean enabled) {
        // The reply is only logged. The view is never told whether the switch took effect.
        NetworkErrorHandler<SetAfkOpRes> errorHandler = new NetworkErrorHandler<SetAfkOpRes>(context) {

            @Override
            public void handleResult(SetAfkOpRes cEventSetAfkOpRes) {
                Logger2.debug("sendFloatWindowState", " CEventSetAfkOpRes:" + cEventSetAfkOpRes.flag);
            }

            @Override
            public void showNetworkError(MobileError result) {
                // The base error handling runs before this log entry.
                super.showNetworkError(result);
                Logger2.debug("sendFloatWindowState", " CEventSetAfkOpRes: Error");
            }

        };
        systemModel.sendFloatWindowState(enabled, errorHandler);
    }

    @Override
    public void setGiftEffectEnabled(boolean enabled) {
        // Logs the requested state before the request goes out, so it appears in the log even when
        // no reply arrives.
        Logger2.debug(TAG,"(sendGiftEffectOpenState) isOpen:"+enabled);
        NetworkErrorHandler<SetGiftEffectRes> errorHandler = new NetworkErrorHandler<SetGiftEffectRes>(context) {
            @Override
            public void handleResult(SetGiftEffectRes setGiftEffectRes) {
                Logger2.info(TAG,"(onRequestSucc) result:"+setGiftEffectRes);
            }

            @Override
            public void showNetworkError(MobileError result) {
                super.showNetworkError(result);
                Logger2.info(TAG,"(onRequestFaild) mobileErrorCode:"+result);
            }
        };
        // The module receives the inverse of the argument: enabled true sends false, and enabled
        // false sends true.
        systemModel.sendGiftEffectState(!enabled, errorHandler);
    }
}
