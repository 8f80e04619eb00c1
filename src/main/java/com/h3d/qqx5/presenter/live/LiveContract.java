/*
 * Contract between the live-room page presenter and its view. Presenter methods start requests for
 * the banner, room lists, expiry notices and notify handling. Results come back through view
 * callbacks that carry the request's tagId, subject, refreshMode and time, so the view can tell
 * which tab and which load a result belongs to.
 */
package com.h3d.qqx5.presenter.live;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.cache.room.VideoActivityInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;

import java.util.ArrayList;

public interface LiveContract {

    interface LivePresenterApi extends Releasable {

        public void loadBanner();

        public int getTagId(int tagId);

        public String getTagName(int tagId);

        /**
         * Entry for ordinary loads; it delegates to routeRoomList with the last flag false.
         */
        public void dispatchRoomList(int tagId, int subject, boolean byTag, int currentListCount, int refreshMode, long startTime, int source);

        /**
         * The last flag forces the legacy room-list request whatever the tag.
         */
        public void routeRoomList(int tagId, int subject, boolean byTag, int currentListCount, int refreshMode, long startTime, int source, boolean isUndefined);

        public void forwardRoomList(final int tagId, final int subject, boolean byTag, final ArrayList<VideoroomEntranceBean> beanArrayList,
                                  final int refreshMode, final long time);

        /**
         * Reports whether a refresh is pending; the shown implementation also clears that flag.
         */
        public boolean isPendingRefresh();

        public void executeNotify();

        public void queryExpireNotice();

    }

    interface LiveViewApi extends BaseView {
        public void onTagSelected(int tagType);

        /**
         * The same tagId, subject and time values passed to the load are echoed back here.
         */
        public void onRoomListLoaded(int tagId, int subject, boolean isBtTag, final ArrayList<VideoroomEntranceBean> beanArrayList,
                                     final int refreshMode, final long time);

        public void onRoomListError(MobileError error, int tagId, int subject, boolean isBtTag, final long time);

        public void onExpireNoticeLoaded(WillExpireStatusRes res);

        public void onOtherRoomListLoaded(ArrayList<VideoActivityInfo> infos, final int refreshMode, final long time);

        public void onBannerLoaded(int activityId);

    }
}
