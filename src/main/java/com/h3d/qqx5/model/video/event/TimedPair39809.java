/*
 * Message 39809 with an int code at index 1, followed by two long fields, startTime and endTime,
 * at indices 2 and 3.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class TimedPair39809 extends Message2 {

    @Override
    public int getMessageId() {
        return 39809;
    }

    public TimedPair39809() {
    }

    @ProtoField(index = 1)
    public int code;
    @ProtoField(index = 2)
    public long startTime;
    @ProtoField(index = 3)
    public long endTime;
}
