/*
 * Implements VideoActivityModel as a module that sends GetVideoActivityInfo requests and routes
 * the replies back. onInit registers both message types with NetUtil, and onStart2 registers this
 * object as the handler for id 62200, which is the id GetVideoActivityInfoRes returns. It also
 * keeps an in-memory key set, an enabled flag and a private SharedPreferences file, and reset
 * clears all three.
 */
package com.h3d.qqx5.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.cache.room.GetVideoActivityInfo;
import com.h3d.qqx5.model.cache.room.GetVideoActivityInfoRes;
import com.h3d.qqx5.model.common.PrefKeys;

import java.util.HashMap;
import java.util.Map;

public class VideoActivityModelImpl extends BaseModule implements EventHandler, VideoActivityModel {
    /**
     * Used as a set: every stored value is 0, so a null from get means the key was never added.
     */
    private Map<String, Integer> keys = new HashMap();
    private boolean enabled = true;
    /**
     * Only the two-argument constructor sets it, and getPreferences, clearPreferences and reset
     * rely on it.
     */
    private Context context;

    public VideoActivityModelImpl(ModuleManager manager, Context ctx) {
        super(manager);
        this.context = ctx;
    }

    public VideoActivityModelImpl(ModuleManager manager) {
        super(manager);

    }

    /**
     * Adding an existing key again only overwrites its 0 value, so duplicates have no effect.
     */
    public void addKey(String key) {
        keys.put(key, 0);
    }

    public boolean isKeyMissing(String key) {
        return keys.get(key) == null;
    }

    /**
     * 清空key列表
     */
    public void clearKeys() {
        keys = new HashMap();
        keys.clear();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(PrefKeys.LIVE_PAGER_CACHE_INFO, Context.MODE_PRIVATE);
    }

    public void clearPreferences() {
        context.getSharedPreferences(PrefKeys.LIVE_PAGER_CACHE_INFO, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public void handleEvent(Message2 message) {
        int eventId = message.getMessageId();
        switch (eventId) {
            // The case matches GetVideoActivityInfoRes.getMessageId, so the cast fits the type
            // registered in onInit; other ids are ignored.
            case 62200:
                onActivityResponse((GetVideoActivityInfoRes) message);
                break;
        }
    }

    private void onActivityResponse(GetVideoActivityInfoRes evt) {
        // Hands the reply back to RequestMgr, the same manager requestActivity sends through.
        RequestMgr.getInstance().receiveResponse(evt, evt);
    }

    @Override
    public void onInit() {
        NetUtil.registerMessageType(GetVideoActivityInfo.class);
        NetUtil.registerMessageType(GetVideoActivityInfoRes.class);
    }

    @Override
    public void onStart2() {
        engine.registerHandler(62200, this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void reset() {
        // Re-enables the model, empties the key set and then wipes the preferences file; the last
        // step needs context.
        setEnabled(true);
        clearKeys();
        clearPreferences();
    }

    @Override
    public void requestActivity(int activityId, int activityCategory, int count, int page, int flags, NetworkErrorHandler<GetVideoActivityInfoRes> handler) {
        GetVideoActivityInfo evt = new GetVideoActivityInfo();
        evt.activityId = activityId;
        evt.activityCategory = activityCategory;
        evt.count = count;
        evt.page = page;
        evt.flags = flags;
        // The handler travels with the request through RequestMgr; the reply comes back through
        // handleEvent.
        RequestMgr.getInstance().sendRequest(evt, handler);
    }
}
