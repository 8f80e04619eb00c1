/*
 * Sends a search keyword as a PushTextEvent straight through VideoWrapper, outside RequestMgr, so
 * no result handler is tied to the reply.
 */
package com.h3d.qqx5.model.search;

import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.push.PushTextEvent;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;

public class SearchRoomRequester {
    private static final String TAG = "SearchRoomReal";

    public void sendSearchRequest(String keyword) throws MobileException {
        PushTextEvent req = new PushTextEvent();
        req.text = keyword;
        VideoWrapper.Ins().SendEvent(req);
    }
}
