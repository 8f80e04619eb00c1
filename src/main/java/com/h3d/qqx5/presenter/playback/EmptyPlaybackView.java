/*
 * No-op PlaybackView that PlaybackPresenter installs on release, so callbacks arriving afterwards
 * do nothing.
 */
package com.h3d.qqx5.presenter.playback;

import com.h3d.qqx5.anchor.AnchorCard;

public class EmptyPlaybackView implements PlaybackContract.PlaybackView {

    public static final EmptyPlaybackView INSTANCE = new EmptyPlaybackView();

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onPlaybackLoaded(AnchorCard anchorCard) {

    }

    @Override
    public void onLoadEmpty() {

    }
}
