/*
 * Declares three callback contracts for the player: view updates, playback progress and player
 * info. EmptyPlayerViewCallback supplies a no-op version of the view callback.
 */
package com.h3d.qqx5.ui.view.video.player;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.anchor.FollowAnchorInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;

import java.util.List;

/**
 * 播放器回调接口声明
 */
public interface PlayerCallbacks {

    /**
     * Extends BaseView, so any implementation must also meet that view contract.
     */
    public interface PlayerViewCallback extends BaseView {
        public void onVisibilityChanged(boolean isShow);

        public void onErrorCode(int statusCode);

        public void onSummary(PlayerCardInfo playerCardInfo);

        public void onListUpdated(List<FollowAnchorInfo> list);
    }

    public interface PlayerProgressCallback extends Releasable {
        public void onProgress(long offTime, int duration, int current);

        public void onStateChanged(int type);
    }

    public interface PlayerInfoCallback {
        public void onInfo(PlayerCardInfo playerCardInfo);
    }
}
