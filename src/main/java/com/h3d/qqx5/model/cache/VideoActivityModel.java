/*
 * Module contract for the video activity cache. It covers sending activity-info requests with a
 * result handler, a set of string keys with a presence check, an enabled flag and a
 * shared-preferences store, and reset restores all of them.
 */
package com.h3d.qqx5.model.cache;

import android.content.SharedPreferences;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.cache.room.GetVideoActivityInfoRes;

public interface VideoActivityModel extends Module {
    void requestActivity(int activityId, int activityCategory, int count, int page, int flags, NetworkErrorHandler<GetVideoActivityInfoRes> handler);

    /**
     * 清空key列表
     */
    void clearKeys();

    void addKey(String key);

    boolean isKeyMissing(String key);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void clearPreferences();

    SharedPreferences getPreferences();

    void reset();
}
