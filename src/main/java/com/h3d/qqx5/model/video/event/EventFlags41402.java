/*
 * Message 41402 carrying four int fields and one boolean at ProtoField indices 1 to 5; every field
 * starts at zero or false.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventFlags41402 extends Message2 {

    public EventFlags41402() {
    }

    @Override
    public int getMessageId() {
        return 41402;
    }

    @ProtoField(index = 1)
    public int first;
    @ProtoField(index = 2)
    public int second;
    @ProtoField(index = 3)
    public int third;
    @ProtoField(index = 4)
    public int fourth;
    /**
     * enabled is the only non-int field here and takes the last index, 5.
     */
    @ProtoField(index = 5)
    public boolean enabled;
}
