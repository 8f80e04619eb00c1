/*
 * Request for activity info with five int fields, filled in by
 * VideoActivityModelImpl.requestActivity. Its id, 62199, is one below the 62200 of
 * GetVideoActivityInfoRes.
 */
package com.h3d.qqx5.model.cache.room;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GetVideoActivityInfo extends Message2 {
    @ProtoField(index = 1)
    public int activityId;

    @ProtoField(index = 2)
    public int activityCategory;

    @ProtoField(index = 3)
    public int count;

    @ProtoField(index = 4)
    public int page;

    @ProtoField(index = 5)
    public int flags;

    @Override
    public int getMessageId() {
        return 62199;
    }
}
