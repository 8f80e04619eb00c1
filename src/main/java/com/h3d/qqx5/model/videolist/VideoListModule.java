/*
 * Requests short video lists and the short video on/off switch. loadVideoList and
 * requestVideoSwitch build request messages and send them through RequestMgr with the caller's
 * handler. Replies reach handleEvent, which onStart2 attaches to the LOAD_RESPONSE and
 * REFRESH_REQUEST ids. handleEvent passes them back through RequestMgr.receiveResponse, and a load
 * reply first goes through RoomDataModel.
 */
package com.h3d.qqx5.model.videolist;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListEvent;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListResEvent;
import com.h3d.qqx5.model.videolist.event.VideoListEventIds;
import com.h3d.qqx5.model.videolist.event.VideoListFlagEvent;
import com.h3d.qqx5.model.videolist.event.VideoListRefreshEvent;
import com.h3d.qqx5.utils.Logger2;

/**
 * 视频列表模块
 */
public class VideoListModule extends BaseModule implements EventHandler, VideoListApi {
    private static final String TAG = "VideoListModule";
    private Context context;
    /**
     * Starts false. Only setVisible changes it, and in this class only isVisible reads it.
     */
    private boolean visible = false;

    public VideoListModule(ModuleManager moduleManager, Context context) {
        super(moduleManager);
        this.context = context;
    }

    @Override
    public void onInit() {
        // Both request classes are registered, along with the two reply classes that handleEvent
        // casts to.
        NetUtil.registerMessageType(LoadShortVideoListEvent.class);
        NetUtil.registerMessageType(LoadShortVideoListResEvent.class);
        NetUtil.registerMessageType(VideoListFlagEvent.class);
        NetUtil.registerMessageType(VideoListRefreshEvent.class);
    }

    @Override
    public void onStart2() {
        // Only these two ids reach handleEvent. No handler is attached here for LOAD_REQUEST or
        // FLAG_REQUEST.
        engine.registerHandler(VideoListEventIds.LOAD_RESPONSE, this);
        engine.registerHandler(VideoListEventIds.REFRESH_REQUEST, this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleEvent(Message2 msg) {
        // Unknown ids fall through and are ignored.
        switch (msg.getMessageId()) {
            case VideoListEventIds.LOAD_RESPONSE:
                onLoadResponse((LoadShortVideoListResEvent) msg);
                break;
            case VideoListEventIds.REFRESH_REQUEST:
                onRefreshEvent((VideoListRefreshEvent) msg);
                break;
        }
    }

    /**
     * 视频刷新标记，需要回调
     */
    private void onRefreshEvent(VideoListRefreshEvent message) {
        // The message is passed as both arguments. The handler for this reply is typed on
        // VideoListRefreshEvent in requestVideoSwitch.
        RequestMgr.getInstance().receiveResponse(message, message);
    }

    /**
     * 据服务器返回的视频列表，保存在RoomDataModel里面
     */
    private void onLoadResponse(LoadShortVideoListResEvent message) {
        // This runs before receiveResponse, so the waiting handler gets the infos list after
        // fillThumbUpStatus has run on it.
        RoomDataModel roomDataModel = ModuleManager.getInstance().getModule(RoomDataModel.class);
        roomDataModel.fillThumbUpStatus(message.infos);

        RequestMgr.getInstance().receiveResponse(message, message);
    }

    /**
     * 请求服务器返回视频列表
     */
    @Override
    public void loadVideoList(int sourceId, int index, int count, NetworkErrorHandler handler, int from) {
        LoadShortVideoListEvent event = new LoadShortVideoListEvent();
        // The last parameter, from, fills source, while sourceId fills its own field. For example,
        // loadVideoList(5, 0, 20, h, 1) sends source 1, sourceId 5, index 0 and count 20.
        event.source = from;
        event.sourceId = sourceId;
        event.index = index;
        event.count = count;
        // The log text comes from LoadShortVideoListEvent.toString.
        Logger2.log(TAG, event.toString());
        RequestMgr.getInstance().sendRequestOnce(event, handler);
    }

    /**
     * 请求是否开启短视频
     */
    @Override
    public void requestVideoSwitch(boolean open, NetworkErrorHandler<VideoListRefreshEvent> handler, int timeout) {
        // Sent with the FLAG_REQUEST id. The handler is typed on VideoListRefreshEvent, the class
        // that arrives under REFRESH_REQUEST and goes through onRefreshEvent.
        VideoListFlagEvent event = new VideoListFlagEvent();
        event.enabled = open;
        RequestMgr.getInstance().sendRequestWithTimeout(event, handler, timeout);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

}
