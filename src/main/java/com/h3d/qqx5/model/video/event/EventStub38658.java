/*
 * Message 38658 with no fields, so its message id is all that sets it apart.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EventStub38658 extends Message2 {

    @Override
    public int getMessageId() {
        return 38658;
    }

    public EventStub38658() {
    }
}
