/*
 * Nickname and signature editing: the presenter sends an update, and the view gets either the
 * accepted value or an error message.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.presenter.base.Releasable;

public interface NameEditContract {
    interface View2 {
        void showError(String msg);

        void onNickNameUpdated(String nickName);

        void onSignatureUpdated(String signature);
    }

    interface Presenter extends Releasable {
        void updateNickname(String nickName);

        void updateSignature(String signature);
    }
}
