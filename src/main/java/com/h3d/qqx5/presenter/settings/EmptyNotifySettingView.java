/*
 * No-op notification-settings view whose callbacks ignore their input. NotifySettingPresenter
 * installs one on release so that pending request callbacks touch no real screen.
 */
package com.h3d.qqx5.presenter.settings;

import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.notify.event.PushStatusResEvent;

public class EmptyNotifySettingView implements NotifySettingContract.View2 {

    public static final EmptyNotifySettingView INSTANCE = new EmptyNotifySettingView();

    @Override
    public void showQuestionInquiry(PushStatusResEvent pushStatus) {
        // donothing
    }

    @Override
    public void showError(MobileError error) {
        // donothing
    }
}
