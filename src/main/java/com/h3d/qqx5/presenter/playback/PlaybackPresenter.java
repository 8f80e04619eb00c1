/*
 * Loads an anchor's card through the video room module and tells the view whether it holds a
 * playback. A result whose isAutoReply is true goes to onPlaybackLoaded, any other to onLoadEmpty,
 * and a network error shows the base handler's error and then calls onLoadStart. release swaps in
 * the no-op view so a pending callback does nothing.
 */
package com.h3d.qqx5.presenter.playback;

import android.content.Context;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;

public class PlaybackPresenter implements PlaybackContract.PlaybackPresenterApi {

    private Context context;
    private PlaybackContract.PlaybackView view;
    private VideoRoomView service;


    public PlaybackPresenter(Context ctx, PlaybackContract.PlaybackView view) {
        this.context = ctx;
        this.view = view;
        service = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    @Override
    public void loadPlayback(long anchorId, int autoId) {
        NetworkErrorHandler networkErrorHandler = new NetworkErrorHandler<AnchorCard>(context, false) {
            @Override
            public void handleResult(AnchorCard result) {
                if (result.isAutoReply()) {
                    view.onPlaybackLoaded(result);
                } else {
                    view.onLoadEmpty();
                }
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                view.onLoadStart();
            }
        };
        // anchorId and autoId are passed through unchanged; the handler's callbacks read the view
        // field at the time they run.
        service.requestAnchorCardInfo(anchorId, networkErrorHandler, autoId);
    }

    @Override
    public void release() {
        view = EmptyPlaybackView.INSTANCE;
    }
}
