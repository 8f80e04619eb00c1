/*
 * Pairs a square view callback for a page of videos with presenter calls that pick thumb-up mode
 * and load a page into a caller-supplied handler.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;

import java.util.ArrayList;

public interface VideoSquareContract {
    public interface VideoSquareView extends BaseView {
        public void onVideosLoaded(ArrayList<ShortVideoUiInfo> videos, int pagePos, long totalNum);
    }

    public interface VideoSquarePresenterApi extends Releasable {
        public void setThumbUpMode(boolean thumbUpMode);

        public void loadVideos(int pageSize, NetworkErrorHandler networkErrorHandler);
    }
}
