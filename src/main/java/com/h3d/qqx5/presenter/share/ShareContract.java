/*
 * Share contract. The view shows messages, a loading state and install errors. The presenter
 * shares a ShareContent to five targets, preloads a share image, checks which apps are installed,
 * and can be released.
 */
package com.h3d.qqx5.presenter.share;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

/**
 * 分享契约
 *
 */

public interface ShareContract {
    public interface ShareView extends BaseView {
        void showMessage(String message);
        void showLoading();
        /**
         * SharePresenterImpl passes 1 for QQ, 2 for WeChat and 3 for Weibo.
         */
        void showInstallError(int activity);
    }

    public interface SharePresenter extends Releasable {
        void shareToWeChatSession(ShareContent content);
        void shareToWeChatMoments(ShareContent content);
        void shareToQQSession(ShareContent content);
        void shareToQZone(ShareContent content);
        void shareToWeibo(ShareContent content);

        void loadShareImage(String old, String shareImageUrl);

        boolean isQQInstalled();

        boolean isWeChatInstalled();

        boolean isWeiboInstalled();
    }
}
