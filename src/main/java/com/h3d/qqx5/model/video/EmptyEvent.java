/*
 * Message with id 38765 that declares no fields of its own.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;

public class EmptyEvent extends Message2{
    @Override
    public int getMessageId() {
        return 38765;
    }
}
