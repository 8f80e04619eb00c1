/*
 * Drives the live home page: it turns tab requests into network requests through the room and
 * activity models, and pushes results to the view as VideoroomEntranceBean lists. dispatchRoomList
 * goes through routeRoomList, which sends hot tag 0 and other tag -2 to the activity request and
 * every other tag to the legacy room-list request. Both paths end in forwardRoomList and
 * view.onRoomListLoaded. Handlers call the view field, which release replaces with
 * EmptyLiveView.INSTANCE. LiveFragment.STATE_NORMAL is a shared static value that hot-tag
 * refreshes read and toggle.
 */
package com.h3d.qqx5.presenter.live;

import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.anchor.HomePageRoomInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.TitledEntry;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BackStackManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.cache.VideoActivityModel;
import com.h3d.qqx5.model.cache.room.GetVideoActivityInfoRes;
import com.h3d.qqx5.model.cache.room.VideoActivityInfo;
import com.h3d.qqx5.model.cache.room.VideoActivityItem;
import com.h3d.qqx5.model.common.EntryAction;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.model.notify.NotifySettingApi;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventSimpleIntRes;
import com.h3d.qqx5.model.video.event.RoomListResponse;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresenter implements LiveContract.LivePresenterApi {
    /**
     * Types below this value use the fixed mapping in getTagId; larger types map to type - 3.
     */
    public static final int MAX_TAG_TYPE = 4;
    private LiveContract.LiveViewApi view;
    private final String logTag = "LivePresender";
    private Context context;
    private VideoRoomView roomModel;
    /**
     * Reused by handleHotTagResult, which clears it and refills it with at most two items on each
     * hot-tag result.
     */
    private ArrayList<VideoActivityItem> roomList = new ArrayList<>();
    private VideoActivityModel tagModel;
    private NotifySettingApi adsModel;


    /**
     * context must be the X5MobileApplication instance, since obtainModel casts it; all three
     * models are fetched once, here.
     */
    public LiveRoomPresenter(Context context, LiveContract.LiveViewApi view) {
        this.context = context;
        this.roomModel= obtainModel(VideoRoomView.class);
        this.tagModel=obtainModel(VideoActivityModel.class);
        this.adsModel= obtainModel(NotifySettingApi.class);
        this.view = view;
    }

    public void loadBanner() {
        NetworkErrorHandler<EventSimpleIntRes> networkErrorHandler = new NetworkErrorHandler<EventSimpleIntRes>(context, false) {
            @Override
            public void handleResult(EventSimpleIntRes response) {
                // The banner value reaches the view only when both the response and the view are
                // non-null.
                if (response != null && view != null) {
                    view.onBannerLoaded(response.value);
                }
            }

            @Override
            public void showNetworkError(MobileError type) {
                super.showNetworkError(type);
            }

        };
        roomModel.requestBanner(networkErrorHandler);
    }

    /**
     * Requests one page of 20 from the activity model, with itemType 1 for tagId 0, 2 for tagId -2
     * and 0 for anything else. The handler names unnamed tabs, records pull-up loads and hands the
     * response to the hot or the other handler according to tagId.
     */
    public void loadHotAndOtherTagRoomList(final int tagId, final int subject, final int currentListCount, final int refreshMode, final long millions, final int source) {
        Logger2.debug(logTag, "loadHotAndOtherTagRoomlist:" + "tagId" + tagId + "---subject:" + subject
                + "---currentListCount:" + currentListCount);
        // Starts from the current shared STATE_NORMAL; only a hot-tag pull refresh sends a
        // different value.
        int modelState = LiveFragment.STATE_NORMAL;
        NetworkErrorHandler<GetVideoActivityInfoRes> networkErrorHandler = new NetworkErrorHandler<GetVideoActivityInfoRes>(context, false) {
            @Override
            public void handleResult(GetVideoActivityInfoRes response) {
                Logger2.debug(logTag, "CEventGetSubjectTagRoomListRes:" + response);
                if (response == null || response.items == null) {
                } else {
                    for (int i = 0; i < response.items.size(); i++) {
                        // Tabs with an empty name get one from getTagName keyed by itemId; ids
                        // outside that switch get an empty string.
                        if (TextUtils.isEmpty(response.items.get(i).name)) {
                            response.items.get(i).name = getTagName(response.items.get(i).itemId);
                        } else {
                            Logger2.error(logTag, "CEventGetSubjectTagRoomListRes页签名称没有id" + response.items.get(i).itemType
                                    + "m_subject" + response.items.get(i).itemId);
                        }
                    }
                }

                // refreshMode 3 is treated as a pull-up load and recorded as a user action.
                if (refreshMode == 3 && response != null) {// 上拉加载统计
                    UserBehavior.recordUserAction("load_up_" + response.status + "_" + response.status, true, true, System.currentTimeMillis(), null);
                }

                if (tagId == 0) {
                    handleHotTagResult(response, tagId, subject, refreshMode, millions);
                }
                if (tagId == -2) {
                    handleOtherTagResult(response, tagId, subject, refreshMode, millions);
                }
            }

            @Override
            public void showNetworkError(MobileError type) {
                super.showNetworkError(type);
                // Only no-network, network-error and timeout errors reach the view as a list
                // error; any other error is only logged.
                if (type == MobileError.Mobile_Error_NoNetWork|| type == MobileError.Mobile_Error_NetWorkErr
                        || type == MobileError.Mobile_Error_Timeout) {
                    view.onRoomListError(type, tagId, subject, true, millions);
                }else{
                    Logger2.debug(logTag, "LivePresender_loadRoomlist_other error");
                }
            }

        };

        // For hot-tag refresh modes 2 and 6, the request carries the opposite of the current
        // state: STATE_ERROR if STATE_NORMAL equals STATE_REFRESH, otherwise STATE_REFRESH. This
        // is the same value handleHotTagResult stores in STATE_NORMAL on success.
        if (tagId == 0 && (refreshMode == 2 || refreshMode == 6)) {
            Logger2.debug(logTag, "LivePresender热门标签执行了下拉刷新过五分钟刷新请求前模块类型" + LiveFragment.STATE_NORMAL);
            if (LiveFragment.STATE_NORMAL == LiveFragment.STATE_REFRESH) {
                modelState = LiveFragment.STATE_ERROR;
            } else {
                modelState = LiveFragment.STATE_REFRESH;
            }
        }
        Logger2.debug(logTag, "LivePresender热门标签执行了下拉刷新过五分钟刷新请求时候模块类型" + modelState);
        int itemType = 0;
        if (tagId == 0) {
            itemType = 1;
        } else if (tagId == -2) {
            itemType = 2;
        }
        tagModel.requestActivity(itemType, currentListCount, 20, source, modelState, networkErrorHandler);
    }


    /**
     * 其他标签(tagId == -2)数据请求成功后处理
     */
    private void handleOtherTagResult(GetVideoActivityInfoRes response, final int tagId, int subject, final int refreshMode, long millions) {

        // infos and items are paired by index, so both must be present and of equal size;
        // otherwise nothing reaches the view.
        if (null == response) {
            return;
        }

        ArrayList<VideoActivityInfo> infos = response.infos;
        ArrayList<VideoActivityItem> items = response.items;

        if (null == items || null == infos) {
            Logger2.error(logTag, "(handleOtherTagSuccessfulRequestResult) tags null... return..");
            return;
        }

        if (infos.size() != items.size()) {
            Logger2.error(logTag, "(handleOtherTagSuccessfulRequestResult)  infos size error.. return..");
            return;
        }

        // Copies each item's name into the matching info's title and its itemCount into tag, so
        // items[1].itemCount ends up in infos[1].tag.
        for (int i = 0; i < items.size(); i++) {
            infos.get(i).title = items.get(i).name;
            infos.get(i).tag = items.get(i).itemCount;
        }

        view.onOtherRoomListLoaded(infos, refreshMode, millions);

    }


    /**
     * 热门标签数据请求成功后处理
     */
    private void handleHotTagResult(GetVideoActivityInfoRes response, final int tagId, int subject, final int refreshMode, long millions) {
        if (null == response) {
            return;
        }

        // For a non-null response to a mode 2 or 6 refresh, the shared STATE_NORMAL is toggled
        // between STATE_REFRESH and STATE_ERROR before the list is checked. The toggle therefore
        // happens even when the list later turns out empty.
        if (refreshMode == 2 || refreshMode == 6
                || refreshMode == 6) {
            Logger2.debug(logTag, "LivePresender热门标签执行了下拉刷新过五分钟刷新---请求成功模块标记位反制，之前模块类型" + LiveFragment.STATE_NORMAL);
            if (LiveFragment.STATE_NORMAL == LiveFragment.STATE_REFRESH) {
                LiveFragment.STATE_NORMAL = LiveFragment.STATE_ERROR;
            } else {
                LiveFragment.STATE_NORMAL = LiveFragment.STATE_REFRESH;
            }
            Logger2.debug(logTag, "LivePresender热门标签执行了下拉刷新过五分钟刷新---请求成功模块标记位反制，现在模块类型" + LiveFragment.STATE_NORMAL);
        }

        ArrayList<VideoActivityInfo> arrayList = response.infos;
        if (null == arrayList || 0 == arrayList.size())
            return;

        VideoActivityInfo videoActivityInfo = null;
        // Picks the info whose activityId equals tagId (0 on this path); because the variable is
        // reset at the end of each pass, it stays null when no info matches.
        for (int i = 0; i < arrayList.size(); i++) {
            videoActivityInfo = arrayList.get(i);
            if (videoActivityInfo.activityId == tagId) {
                break;
            }
            videoActivityInfo = null;
        }
        if (videoActivityInfo == null) {
            Logger2.error(logTag, "热门标签下房间列表对象是空的");
            return;
        }
        ArrayList<HomePageRoomInfo> bonuses = videoActivityInfo.bonuses;
        if (null == bonuses) {
            return;
        }

        //转成要显示的房间类
        ArrayList<VideoroomEntranceBean> roomBeans = VideoroomEntranceBean.fromRoomInfoList(bonuses);

        //对房间的状态进行处理
        for (int i = 0; i < bonuses.size(); i++) {
            // Ranks each bean by its position, using level and progress as counts. With level 2
            // and progress 3, beans 0–1 get rank 3; beans 2–4 get rank 1 while STATE_NORMAL equals
            // STATE_REFRESH, or rank 2 otherwise; later beans get rank 0. roomBeans is indexed by
            // bonus position, so it must hold one bean per bonus.
            if (i < videoActivityInfo.level) {
                roomBeans.get(i).setRank(3);
            } else if (i >= videoActivityInfo.level && i < videoActivityInfo.progress + videoActivityInfo.level) {
                if (LiveFragment.STATE_NORMAL == LiveFragment.STATE_REFRESH) {
                    roomBeans.get(i).setRank(1);
                } else {
                    roomBeans.get(i).setRank(2);
                }
            } else {
                roomBeans.get(i).setRank(0);
            }
        }


        ArrayList<VideoActivityItem> itemsVideo = response.items;
        if (null != roomList) {
            roomList.clear();
        } else {
            roomList = new ArrayList<>();
        }


        // Trims the response's own items list to its first two entries before they are copied into
        // roomList.
        if (itemsVideo != null) {
            while (itemsVideo.size() > 2) {
                itemsVideo.remove(itemsVideo.size() - 1);
            }
        }

        if (itemsVideo != null && roomList != null) {
            roomList.addAll(itemsVideo);
        }

        ArrayList<VideoroomEntranceBean> playerBeans = VideoroomEntranceBean.fromPlayerList(roomList);
        if (playerBeans != null) {
            // Player beans built from those items are inserted ahead of the room beans, so they
            // come first in the forwarded list.
            roomBeans.addAll(0,playerBeans);

        }

        ArrayList<VideoroomEntranceBean> presentBeans = roomBeans;
        // Status is applied after the insertion so that player beans are covered too; null entries
        // are skipped.
        for (int i = 0; i < presentBeans.size(); i++) {
            VideoroomEntranceBean bean = presentBeans.get(i);
            if (null != bean) {
                bean.applyRoomStatus(roomModel);
            }
        }

        // Hot results are always forwarded with hasTotalTag true.
        forwardRoomList(tagId, subject, true, presentBeans, refreshMode, millions);


    }
    @Override
    public void dispatchRoomList(int tagId, int subject, boolean hasTotalTag, int currentListCount, int refreshMode, long millions, int source) {
        routeRoomList(tagId, subject, hasTotalTag, currentListCount, refreshMode, millions, source, false);
    }

    @Override
    public void routeRoomList(int tagId, int subject, boolean hasTotalTag, int currentListCount, int refreshMode, long millions, int source, boolean isUndefined) {
        Logger2.debug(logTag, "loadRoomlist source" + source);
        //使用老的接口
        if (isUndefined) {
            Logger2.debug(logTag, "loadRoomlist()tagId" + tagId + "subject" + subject + "走老接口请求房间列表");
            loadRoomListLegacy(tagId, subject, hasTotalTag, currentListCount, refreshMode, millions, source);
        } else if(hasTotalTag && (tagId == 0 || tagId == -2)) {
            //热门标签
            Logger2.debug(logTag, "loadRoomlist()tagId" + tagId + "subject" + subject + "走新接口请求房间列表");
            loadHotAndOtherTagRoomList(tagId, subject, currentListCount, refreshMode, millions, source);
        }else{
            Logger2.debug(logTag, "loadRoomlist()tagId" + tagId + "subject" + subject + "走老接口请求房间列表");
            loadRoomListLegacy(tagId, subject, hasTotalTag, currentListCount, refreshMode, millions, source);
        }
    }

    /**
     *老接口请求房间列表
     */
    public void loadRoomListLegacy(final int tagId, final int subject, final boolean hasTotalTag, final int currentListCount,final int refreshMode, final long millions, final int source) {
        // On success the view gets the tag and subject echoed in the response, not the requested
        // ones; on error it gets the requested values.
        NetworkErrorHandler<RoomListResponse> networkErrorHandler = new NetworkErrorHandler<RoomListResponse>(context, false) {
            @Override
            public void handleResult(RoomListResponse response) {
                Logger2.debug(logTag, "CEventVideoRoomGetRoomListRes:" + response);
                response.logRoomList();
                Logger2.debug(logTag, "CEventVideoRoomGetRoomListRes_debug_end");

                if (refreshMode == 3) {// 上拉加载统计
                    UserBehavior.recordUserAction("load_up_" + response.subject + "_" + response.tag, true, true, System.currentTimeMillis(), null);
                }
                forwardRoomList(response.tag, response.subject, hasTotalTag, response.roomItems, refreshMode, millions);
            }

            @Override
            public void showNetworkError(MobileError type) {
                super.showNetworkError(type);
                if (type == MobileError.Mobile_Error_NoNetWork|| type == MobileError.Mobile_Error_NetWorkErr
                        || type == MobileError.Mobile_Error_Timeout) {
                    view.onRoomListError(type, tagId, subject, hasTotalTag, millions);
                }else{
                    Logger2.debug(logTag, "LivePresender_loadRoomlist_other error");
                }

            }

        };
        int msubject = -1;
        int mtag = -1;
        // Exactly one filter is sent, with the other left at -1: the tag when hasTotalTag is set,
        // otherwise the subject. For example, hasTotalTag false with subject 7 sends tag -1 and
        // subject 7.
        if (hasTotalTag) {
            mtag = tagId;
        } else {
            msubject = subject;
        }
        Logger2.debug(logTag, "(loadRoomlist) tagId:" + tagId + "subject:" + subject + "_currentListCount:" + currentListCount + "_refreshMode:" + refreshMode);
        Logger2.debug(logTag, "LivePresender热门标签执行了下拉刷新过五分钟刷新请求时候模块类型" + LiveFragment.STATE_NORMAL);
        // Page size is 20, and the current STATE_NORMAL is passed unchanged, unlike on the hot
        // path.
        roomModel.requestRoomList(mtag, msubject, currentListCount, 20, networkErrorHandler, LiveFragment.STATE_NORMAL, source);

    }

    protected <T> T obtainModel(Class<T> tClass) {
        // Looks the module up by class in the application's module manager.
        return ((X5MobileApplication)context).getModuleManager().getModule(tClass);
    }

    @Override
    public void forwardRoomList(int tagId, int subject, boolean hasTotalTag, ArrayList<VideoroomEntranceBean> beanArrayList, int refreshMode, long millions) {
        // beanArrayList must be non-null, because its size is logged before the view is called.
        Logger2.debug(logTag, "LivePresender_addRoomList_catelogtagId:" + tagId + "---subject:" + subject
                + "---refreshMode:" + refreshMode + "---result:" + beanArrayList.size() + "---millions:" + millions);
        view.onRoomListLoaded(tagId, subject, hasTotalTag, beanArrayList,refreshMode, millions);
    }

    @Override
    public int getTagId(int type) {
        // Types 0–2 take the id of the tag entry at that index, type 3 is the fixed other tag -2,
        // and types of 4 or more become type - 3, so 5 gives 2. Negative types match no branch and
        // give 0. Types 0–2 need getTagEntries to hold at least that many entries.
        int tagId = 0;
        if (type < MAX_TAG_TYPE) {
            List<TitledEntry> values=roomModel.getTagEntries();
            if (type == 0) {
                tagId = values.get(0).getId();
            } else if (type == 1) {
                tagId = values.get(1).getId();
            }else if (type == 2) {
                tagId = values.get(2).getId();
            }else if (type == 3) {
                tagId = -2;
            }else if (type == 4) {
                tagId = values.get(3).getId();
            }
        } else {
            tagId = type - 3;
        }

        return tagId;
    }

    @Override
    public boolean isPendingRefresh() {
        // Read-and-clear: a set flag is returned once and reset to false, so later calls return
        // false until something sets it again.
        boolean pendingRef = tagModel.isEnabled();
        //恢复默认
        if (pendingRef) {
            tagModel.setEnabled(false);
        }

        return pendingRef;

    }

    @Override
    public void executeNotify() {

        // An ads callback takes priority over push settings; the push entry is handled only when
        // no callback is set.
        if (adsModel.getCallback() != null) {
            boolean isFromAdsClick = adsModel.takeFlag();
            Logger2.info(logTag, "LivePresender_exeAdsRunnable_isFromAdsClick:" + isFromAdsClick);
            // After an ads click, LiveFragment is hidden before the callback runs, posted with
            // delay argument 1; otherwise only the callback runs, with 500.
            if (isFromAdsClick) {
                UiHandler.getInstance().postDelayed(1, new Runnable() {
                    @Override
                    public void run() {
                        UISwitcher.getInstance().hideFragmentByTag(LiveFragment.class.getName());
                        adsModel.runCallbackAndReset();
                    }
                });
            }else{
                UiHandler.getInstance().postDelayed(500, new Runnable() {
                    @Override
                    public void run() {
                        adsModel.runCallbackAndReset();
                    }
                });
            }

        }else if (adsModel.getPushSettings() != null) {
            Logger2.debug(logTag, "LivePresender_executeNotify");
            EntryAction pushSetting = adsModel.getPushSettings();
            // enter returns a mode. Mode 1 enters the room whose id is in loginState unless the
            // user is already in it, mode 2 enters it unconditionally, and any other value enters
            // nothing.
            int enterResult = pushSetting.enter(context);
            if (enterResult == 1) {
                int roomId = pushSetting.loginState;
                // Entry is skipped only when a room page is current or on the back stack and the
                // model reports being in a room with the matching id.
                if (BackStackManager.getInstance().isRoomCurrentOrInStack()) {
                    RoomInfoBean room = roomModel.getCurrentRoom();
                    if (room != null && roomModel.isInRoom() && room.getRoomId() == roomId) {
                        //已在目标房间中
                        return;
                    }
                }
                enterRoomById(roomId);
            }else if (enterResult == 2) {
                enterRoomById(pushSetting.loginState);
            }
            adsModel.clearPushSettings();
        } else {
            Logger2.info(logTag, "LivePresender dont executeNotify");
        }

    }

    private void enterRoomById(int roomId) {
        Logger2.debug("SystemNotifyEnum", "enterRoomByRoomId");
        // The options carry only the room id; the entry itself is done by VideoHelper.
        RoomEnterOptions entryOptions = new RoomEnterOptions();
        entryOptions.setRoomId(roomId);
        VideoHelper.enterRoomById2(entryOptions);
    }

    public void queryExpireNotice() {
        NetworkErrorHandler<WillExpireStatusRes> disposable = new NetworkErrorHandler<WillExpireStatusRes>(context,false) {
            /**
             * 首页即将过期的消息通知状态查询结果
             */
            @Override
            public void handleResult(WillExpireStatusRes response) {
                // The response is dereferenced for logging, so it must be non-null.
                Logger2.debug(logTag, " queryWillExpireNoticeStatus: " + response.toString());
               view.onExpireNoticeLoaded(response);
            }
        };
        roomModel.queryWillExpireNoticeStatus(disposable);

    }

    @Override
    public void release() {
        // Swaps in the no-op view rather than null, so handlers that call view without a null
        // check do nothing after release.
        view = EmptyLiveView.INSTANCE;
    }

    @Override
    public String getTagName(int type) {
        // Maps the fixed ids 0, 4, 9, 11 and 15 to display labels, and any other id to the empty
        // string; the label for 11 starts with a space.
        String tagName = "";
        switch (type) {
            case 0:
                tagName = "热门";
                break;
            case 4:
                tagName = "新人报到";
                break;
            case 9:
                tagName = "全部主播";
                break;
            case 11:
                tagName = " " + "全部公会";
                break;
            case 15:
                tagName = "手机直播";
                break;
        }
        return tagName;
    }
}
