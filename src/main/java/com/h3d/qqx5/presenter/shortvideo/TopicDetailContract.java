/*
 * Pairs a topic view callback carrying a page of videos with a load request that takes a start
 * index, a count and the handler that receives the raw list response.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListResEvent;

import java.util.ArrayList;

public interface TopicDetailContract {
    public interface TopicDetailView extends BaseView {
        public void onTopicsLoaded(ArrayList<ShortVideoUiInfo> videos, int pagePos, long totalNum);
    }

    public interface TopicDetailPresenterApi extends Releasable {
        public void loadTopics(int start, int num, NetworkErrorHandler<LoadShortVideoListResEvent> networkErrorHandler);
    }
}
