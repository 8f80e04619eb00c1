/*
 * Declares the notification-setting module: loading per-anchor push status from the server, muting
 * pushes for one anchor, and holding a pending push-setting action or a pending callback plus a
 * one-shot flag.
 */
package com.h3d.qqx5.model.notify;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.EntryAction;
import com.h3d.qqx5.model.notify.event.AnchorPushStatusData;
import com.h3d.qqx5.model.notify.event.PushStatusResEvent;

import java.util.ArrayList;

public interface NotifySettingApi extends Module {
    /**
     * 加载通知栏信息
     */
    public void loadNotifySetting(NetworkErrorHandler<PushStatusResEvent> callback);

    public void getDefaultResult(PushStatusResEvent result);

    /**
     * 主播推送的是否静音
     */
    public int sendAnchorShieldEvent(long anchorId, boolean flag);

    public void setCallback(Runnable callback);

    public void setPushSettings(EntryAction action);

    public void setFlag(boolean flag);

    public ArrayList<AnchorPushStatusData> getAnchorStatusList();

    /**
     * Returns the flag and resets it to false, so a true stored by setFlag is seen by one caller
     * only.
     */
    public boolean takeFlag();

    public Runnable getCallback();

    /**
     * 回调runnable, 并去除回调以及push setting的缓存信息
     */
    public void runCallbackAndReset();

    /**
     * 只去除回调的缓存
     */
    public void clearCallback();

    /**
     * 只去除push setting的缓存
     */
    public void clearPushSettings();

    public EntryAction getPushSettings();

}
