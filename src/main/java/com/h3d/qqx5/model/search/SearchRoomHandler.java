/*
 * Receives search reply messages for SearchModule: handleEvent casts id 62102 to PushListEvent and
 * passes it to postSearchRoomResult, which hands it to RequestMgr. Any other id, including 62103,
 * is ignored.
 */
package com.h3d.qqx5.model.search;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.push.PushListEvent;

public class SearchRoomHandler implements EventHandler {

    private static final String TAG = "SearchRoomCallback";
    private SearchModule searchModule;

    public SearchRoomHandler(SearchModule module) {
        this.searchModule = module;
    }

    @Override
    public void handleEvent(Message2 msg) {
        switch (msg.getMessageId()) {
            case 62102:
                PushListEvent listEvent = (PushListEvent) msg;
                onRoomResult(listEvent);
                break;
        }
    }

    private void onRoomResult(PushListEvent msg) {
        searchModule.postSearchRoomResult(msg);
    }
}
