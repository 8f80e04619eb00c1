/*
 * Field-less query with message id 62110 sent by loadNotifySetting; its reply is a 62111
 * PushStatusResEvent.
 */
package com.h3d.qqx5.model.notify.event;

import com.h3d.qqx5.framework.network.Message2;

public class QueryPushStatusEvent extends Message2 {
    public QueryPushStatusEvent() {
    }

    @Override
    public int getMessageId() {
        return 62110;
    }

}
