/*
 * Declares a releasable presenter that toggles the floating window and gift effects, and a view
 * with no callbacks.
 */
package com.h3d.qqx5.presenter.settings;

import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.presenter.base.BaseView;

public interface SystemSettingContract {

    interface Presenter extends Releasable{
        void setFloatWindowEnabled(boolean isEnabled);
        void setGiftEffectEnabled(boolean isEnabled);
    }

    interface View2 extends BaseView{

    }
}
