/*
 * Message 62149 holding a long timestamp at ProtoField index 1, then three int fields at indices 2
 * to 4, each zero until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventTimes62149 extends Message2 {

    @Override
    public int getMessageId() {
        return 62149;
    }

    public EventTimes62149() {
    }

    @ProtoField(index = 1)
    public long timestamp;
    @ProtoField(index = 2)
    public int first;
    @ProtoField(index = 3)
    public int second;
    @ProtoField(index = 4)
    public int third;
}
