/*
 * Requests topic-sourced short video pages from the video list module, passing the caller's
 * handler straight through, so results go to that handler and not to the view. The constructor
 * copies server thumb-up ids to local state through RoomDataModel, and release swaps in a no-op
 * view.
 */
package com.h3d.qqx5.presenter.shortvideo;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.videolist.VideoListApi;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListEvent;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListResEvent;

public class TopicDetailPresenter implements TopicDetailContract.TopicDetailPresenterApi {

    private static final String TAG = "TopicDetailPresenter";

    private Context context;
    private TopicDetailContract.TopicDetailView view;
    private final VideoListApi service;
    private RoomDataModel manager;

    public TopicDetailPresenter(Context ctx, TopicDetailContract.TopicDetailView view) {
        this.context = ctx;
        this.view = view;
        service = ModuleManager.getInstance().getModule(VideoListApi.class);
        manager = ModuleManager.getInstance().getModule(RoomDataModel.class);
        // Every new presenter copies the server thumb-up ids to the local list before any load is made.
        manager.copyServerThumbUpsToLocal();
    }

    @Override
    public void release() {
        view = EmptyTopicDetailView.INSTANCE;
    }

    @Override
    public void loadTopics(int start, int num, NetworkErrorHandler<LoadShortVideoListResEvent> networkErrorHandler) {
        final LoadShortVideoListEvent.LoadSourceType type = LoadShortVideoListEvent.LoadSourceType.LSVS_Topic;
        // The third argument depends only on num: num 0 gives 21, any other num gives 20; start
        // and num pass through unchanged and the source type is sent as its ordinal.
        service.loadVideoList(start, num, num == 0 ? 21 : 20, networkErrorHandler, type.ordinal());
    }
}
