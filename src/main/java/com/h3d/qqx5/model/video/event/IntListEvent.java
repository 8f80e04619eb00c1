/*
 * Message 41241 carrying an ordered list of Integer values at index 1; the list may hold
 * duplicates and is null until assigned.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class IntListEvent extends Message2 {

    @Override
    public int getMessageId() {
        return 41241;
    }

    public IntListEvent() {
    }

    @ProtoField(index = 1)
    public ArrayList<Integer> values;
}
