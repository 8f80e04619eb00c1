/*
 * Declares the notification-settings presenter, which starts, loads settings and toggles blocking
 * per anchor id. Also declares the view, which receives either the loaded push status or a
 * MobileError code.
 */
package com.h3d.qqx5.presenter.settings;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.notify.event.PushStatusResEvent;

public interface NotifySettingContract {

    interface Presenter extends Releasable{
        void onStart();
        void loadSettings();
        /**
         * changeAnchorShield:
         * @param anchorId 主播id
         * @param isShield 是否屏蔽
         */
        void changeAnchorShield(long anchorId, boolean isShield);
    }

    interface View2 extends BaseView{
        void showError(MobileError error);
        void showQuestionInquiry(PushStatusResEvent pushStatus);
    }
}
