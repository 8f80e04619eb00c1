/*
 * No-op TopicDetailView that TopicDetailPresenter installs on release; its one callback ignores
 * its arguments.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;

import java.util.ArrayList;

public class EmptyTopicDetailView implements TopicDetailContract.TopicDetailView {

    public static final EmptyTopicDetailView INSTANCE = new EmptyTopicDetailView();

    @Override
    public void onTopicsLoaded(ArrayList<ShortVideoUiInfo> videos, int pagePos, long totalNum) {
        //DO NOTHING
    }
}
