package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * It carries a single int, cardId at index 1, which is 0 on a new instance.
 */
public class VideoCardSelectReq extends Message2
{

    @ProtoField(index = 1)
    public int cardId;
    @Override
    public int getMessageId() {
        return 0xa22b;
    }
}
