/*
 * Declares the user-info screen roles. The presenter loads the player card, reports the nickname
 * and sends a boolean switch change; the view shows the card and the switch state returned by the
 * server.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public class UserInfoContract {
    public interface Presenter extends Releasable{
        void loadUserInfo();

        String getNickname();

        void modifyUserInfo(final boolean isChecked);
    }

    public interface View2 extends BaseView {
        void showUserInfo(final PlayerBasicCardInfo info);

        void showResult(boolean userType);
    }
}
