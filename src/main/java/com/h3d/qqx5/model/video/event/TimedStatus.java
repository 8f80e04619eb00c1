/*
 * Message 54518 with two int codes at indices 1 and 2, followed by long startTime and endTime at
 * indices 3 and 4; every field is zero until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class TimedStatus extends Message2 {

    @Override
    public int getMessageId() {
        return 54518;
    }

    public TimedStatus() {
    }

    @ProtoField(index = 1)
    //field 1
    public int code;
    @ProtoField(index = 2)
    //field 2
    public int subCode;
    @ProtoField(index = 3)
    //field 3
    public long startTime;
    @ProtoField(index = 4)
    //field 4
    public long endTime;
}
