/*
 * Defines the playback view callbacks and the single request, loadPlayback, whose answer reaches
 * onPlaybackLoaded or onLoadEmpty.
 */
package com.h3d.qqx5.presenter.playback;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface PlaybackContract {
    public interface PlaybackView extends BaseView {
        public void onLoadStart();

        public void onPlaybackLoaded(AnchorCard anchorCard);

        public void onLoadEmpty();
    }

    public interface PlaybackPresenterApi extends Releasable {
        public void loadPlayback(long anchorId, int autoId);
    }
}
