/*
 * Requests short video pages for the square, choosing between the main feed and the thumb-up feed
 * by a mode flag that setThumbUpMode sets before loadVideos. Results go to the handler the caller
 * passes in; the view field is only swapped for a no-op view on release. The constructor copies
 * server thumb-ups to local state first.
 */
package com.h3d.qqx5.presenter.shortvideo;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.videolist.VideoListApi;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListEvent;

public class VideoSquarePresenter implements VideoSquareContract.VideoSquarePresenterApi {

    private static final String TAG = "VideoSquarePresenter";

    private Context context;
    private VideoSquareContract.VideoSquareView view;
    private final VideoListApi service;
    private RoomDataModel manager;
    /**
     * Read by loadVideos at call time, so a mode change affects only later loads.
     */
    private boolean thumbUpMode = false;

    public VideoSquarePresenter(Context ctx, VideoSquareContract.VideoSquareView view) {
        this.context = ctx;
        this.view = view;
        service = ModuleManager.getInstance().getModule(VideoListApi.class);
        manager = ModuleManager.getInstance().getModule(RoomDataModel.class);
        manager.copyServerThumbUpsToLocal();
    }

    @Override
    public void release() {
        view = EmptyVideoSquareView.INSTANCE;
    }

    @Override
    public void setThumbUpMode(boolean thumbUpMode) {
        this.thumbUpMode = thumbUpMode;
    }

    @Override
    public void loadVideos(int pageSize, NetworkErrorHandler networkErrorHandler) {
        // Thumb-up mode sends 27 with LSVS_ThumbUp, otherwise 20 with LSVS_Main; the start index
        // is always 0 and pageSize goes as the second argument.
        final int num = thumbUpMode ? 27 : 20;
        final LoadShortVideoListEvent.LoadSourceType type = thumbUpMode ? LoadShortVideoListEvent.LoadSourceType.LSVS_ThumbUp : LoadShortVideoListEvent.LoadSourceType.LSVS_Main;
        service.loadVideoList(0, pageSize, num, networkErrorHandler, type.ordinal());
    }
}
