/*
 * Message with id 41523 pairing a long id at index 1 with an int count at index 2.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class IdCountEvent extends Message2 {
    @ProtoField(index = 1)
    public long id;
    @ProtoField(index = 2)
    public int count;

    @Override
    public int getMessageId() {
        return 41523;
    }
}
