/*
 * Keeps the client's push-notification settings state and exchanges it with the server.
 * loadNotifySetting sends a 62110 query through RequestMgr; once onStart2 has registered this
 * module as handler, the 62111 reply reaches handleEvent, and getDefaultResult caches it and
 * passes it back to RequestMgr. Separately, a pending EntryAction and a pending Runnable are held
 * so that setting either one clears the other, plus a flag that takeFlag reads once.
 */
package com.h3d.qqx5.model.notify;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.EntryAction;
import com.h3d.qqx5.model.notify.event.AnchorPushStatusData;
import com.h3d.qqx5.model.notify.event.AnchorShieldEvent;
import com.h3d.qqx5.model.notify.event.PushStatusResEvent;
import com.h3d.qqx5.model.notify.event.QueryPushStatusEvent;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;

public class NotifySettingModule extends BaseModule implements EventHandler, NotifySettingApi {
    private static final String TAG = "NotifySettingModule";
    /**
     * Last 62111 reply received; null until the first reply arrives, and replaced whole by each
     * later one.
     */
    private PushStatusResEvent anchorStatusList;
    /**
     * Through the setters, at most one of pushSettings and callback is non-null, because
     * setPushSettings clears callback and setCallback clears pushSettings.
     */
    private EntryAction pushSettings = null;
    private Runnable callback = null;
    private boolean flag = false;
    private Context context;


    public NotifySettingModule(ModuleManager moduleManager) {
        super(moduleManager);
    }

    public NotifySettingModule(ModuleManager moduleManager, Context context) {
        super(moduleManager);
        this.context = context;
    }

    @Override
    public void setFlag(boolean b) {
        flag = b;
    }

    /**
     * Read-and-clear: after setFlag(true), the first call returns true and every later call
     * returns false until setFlag is called again.
     */
    @Override
    public boolean takeFlag() {
        boolean tmp = flag;
        flag = false;
        return tmp;
    }

    @Override
    public void setPushSettings(EntryAction pushSettings) {
        this.pushSettings = pushSettings;
        // NOTE 设置的时候清空callback
        clearCallback();
    }

    @Override
    public EntryAction getPushSettings() {
        return pushSettings;
    }

    @Override
    public void clearPushSettings() {
        pushSettings = null;
    }

    @Override
    public Runnable getCallback() {
        return callback;
    }

    /**
     * The callback runs before both caches are cleared, so anything it stores through setCallback
     * or setPushSettings is wiped right after it returns.
     */
    @Override
    public void runCallbackAndReset() {
        if (callback != null) {
            callback.run();
        }
        clearCallback();
        clearPushSettings();
    }

    @Override
    public void setCallback(Runnable callback) {
        this.callback = callback;
        // NOTE 设置的时候清空push settings
        clearPushSettings();
    }

    @Override
    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Returns null both before any reply has arrived and when the reply's list is null; otherwise
     * it returns the reply's own list, not a copy.
     */
    @Override
    public ArrayList<AnchorPushStatusData> getAnchorStatusList() {
        if (null != anchorStatusList)
            return anchorStatusList.anchorStatusList;
        else
            return null;
    }

    @Override
    public void handleEvent(Message2 evt) {
        Logger2.debug(TAG, "handleEvent: clsid:" + evt.getMessageId());
        Logger2.debug(TAG, "handleEvent: msg:" + evt);
        // Only 62111 is acted on; 62110 and 62113 are registered in onStart2 but fall through to
        // the default branch here.
        switch (evt.getMessageId()) {
            case 62111:
                getDefaultResult((PushStatusResEvent) evt);
                break;
            default:
                break;
        }
    }

    /**
     * Registers the three message classes with NetUtil so they can be sent and received.
     */
    @Override
    public void onInit() {
        NetUtil.registerMessageType(AnchorShieldEvent.class);
        NetUtil.registerMessageType(QueryPushStatusEvent.class);
        NetUtil.registerMessageType(PushStatusResEvent.class);
    }

    /**
     * Uses the same three ids that the message classes return from getMessageId.
     */
    @Override
    public void onStart2() {
        engine.registerHandler(62113, this);
        engine.registerHandler(62110, this);
        engine.registerHandler(62111, this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadNotifySetting(NetworkErrorHandler<PushStatusResEvent> callback) {
        Logger2.debug(TAG, "loadNotifySetting");
        QueryPushStatusEvent queryPushStatusEvent = new QueryPushStatusEvent();
        // Each 62111 response is passed on to RequestMgr.receiveResponse in getDefaultResult.
        RequestMgr.getInstance().sendRequestOnce(queryPushStatusEvent, callback);
    }

    /**
     * Caches the reply before handing it to RequestMgr, so getAnchorStatusList already sees the
     * new list when RequestMgr calls back.
     */
    @Override
    public void getDefaultResult(PushStatusResEvent ret) {
        Logger2.debug(TAG, "onLoadNotifySetting_cEventQueryPushMsgStatusRes:" + ret.toString());
        anchorStatusList = ret;
        RequestMgr.getInstance().receiveResponse(ret, ret);
    }

    /**
     * Returns whatever sendEventWithId returns, unchanged, after logging it together with the
     * anchor id and flag.
     */
    @Override
    public int sendAnchorShieldEvent(long anchorId, boolean flag) {
        AnchorShieldEvent event = new AnchorShieldEvent();
        event.anchorId = anchorId;
        event.flag = flag;
        int sendResult = RequestMgr.getInstance().sendEventWithId(event);
        Logger2.debug(TAG, "sendAnchorShieldEvent_anchorId:" + anchorId + "---flag:" + flag + "---sendResult:" + sendResult);
        return sendResult;
    }

}
