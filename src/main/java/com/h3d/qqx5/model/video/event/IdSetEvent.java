/*
 * Message 39922 carrying long ids at index 1; because they are held in a HashSet, duplicates
 * collapse and insertion order is not kept.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashSet;

public class IdSetEvent extends Message2 {

    @Override
    public int getMessageId() {
        return 39922;
    }

    public IdSetEvent() {
    }

    @ProtoField(index = 1)
    public HashSet<Long> ids;
}
