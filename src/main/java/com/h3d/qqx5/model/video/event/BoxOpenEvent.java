/*
 * Message 41530 carrying four int fields, step, count, cost and reward, at ProtoField indices 1 to
 * 4, each zero until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class BoxOpenEvent extends Message2 {

    @Override
    public int getMessageId() {
        return 41530;
    }

    public BoxOpenEvent() {
    }

    @ProtoField(index = 1)
    public int step;

    @ProtoField(index = 2)
    public int count;

    @ProtoField(index = 3)
    public int cost;

    @ProtoField(index = 4)
    public int reward;

    /**
     * Declaration order fixes each constant's ordinal, so ALSS_NULL is 0 and ALSS_ROCKET is 3;
     * reordering the constants changes those values.
     */
    public static enum OpenState {
        ALSS_NULL,
        ALSS_ACTOPEN,
        ALSS_OPENBOX,
        ALSS_ROCKET
    }
}
