/*
 * Message 62198 carrying one boolean at ProtoField index 1; flag stays false until it is set or
 * filled in.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class BoolEvent62198 extends Message2 {

    @Override
    public int getMessageId() {
        return 62198;
    }

    public BoolEvent62198() {
    }

    @ProtoField(index = 1)
    public boolean flag;
}
