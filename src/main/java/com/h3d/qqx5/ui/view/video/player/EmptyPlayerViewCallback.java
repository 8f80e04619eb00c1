/*
 * No-op version of the player view callback: all four callbacks return at once and discard their
 * arguments, so it can be passed wherever such a callback is required.
 */
package com.h3d.qqx5.ui.view.video.player;

import com.h3d.qqx5.anchor.FollowAnchorInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;

import java.util.List;

/**
 * 播放器回调参数的空接口实现
 */
public class EmptyPlayerViewCallback implements PlayerCallbacks.PlayerViewCallback {

    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final EmptyPlayerViewCallback EMPTY = new EmptyPlayerViewCallback();

    @Override
    public void onVisibilityChanged(boolean isShow) {

    }

    @Override
    public void onErrorCode(int statusCode) {

    }

    @Override
    public void onSummary(PlayerCardInfo playerCardInfo) {

    }

    @Override
    public void onListUpdated(List<FollowAnchorInfo> list) {

    }
}
