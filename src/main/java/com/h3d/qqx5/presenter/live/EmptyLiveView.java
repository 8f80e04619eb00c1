/*
 * No-op LiveViewApi in which every callback has an empty body. LiveRoomPresenter.release installs
 * its shared INSTANCE so that network responses arriving after release reach nothing.
 */
package com.h3d.qqx5.presenter.live;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.model.cache.room.VideoActivityInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;

import java.util.ArrayList;

public class EmptyLiveView implements LiveContract.LiveViewApi {
    /**
     * One stateless instance is shared by every released presenter, so no new object is needed per
     * release.
     */
    public static final EmptyLiveView INSTANCE = new EmptyLiveView();

    @Override
    public void onRoomListLoaded(int tagId, int subject, boolean isBtTag, ArrayList<VideoroomEntranceBean> beanArrayList,
                                 int refreshMode, long time) {

    }

    @Override
    public void onRoomListError(MobileError error, int tagId, int subject, boolean isBtTag, long time) {

    }

    @Override
    public void onTagSelected(int tagType) {

    }

    @Override
    public void onExpireNoticeLoaded(WillExpireStatusRes res) {

    }

    @Override
    public void onBannerLoaded(int activityId) {

    }

    @Override
    public void onOtherRoomListLoaded(ArrayList<VideoActivityInfo> infos, int refreshMode, long time) {

    }

}
