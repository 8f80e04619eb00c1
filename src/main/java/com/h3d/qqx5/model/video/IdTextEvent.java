/*
 * Message with id 41395 pairing a long id at index 1 with a text string at index 2.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class IdTextEvent extends Message2 {
    @ProtoField(index = 1)
    public long id;
    @ProtoField(index = 2)
    public String text;

    @Override
    public int getMessageId() {
        return 41395;
    }
}
