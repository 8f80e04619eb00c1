/*
 * A message with no fields and a fixed id; toString returns a constant label with empty brackets.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class CEventClearDreamBox extends Message2 {
    @Override
    public int getMessageId() {
        return 61224;
    }

    @Override
    public String toString() {
        return "CEventClearDreamBox []";
    }
}
