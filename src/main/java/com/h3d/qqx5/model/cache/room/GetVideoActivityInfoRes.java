/*
 * Response to GetVideoActivityInfo with a status, a list of VideoActivityItem and a list of this
 * package's VideoActivityInfo; VideoActivityModelImpl listens for its id 62200.
 */
package com.h3d.qqx5.model.cache.room;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class GetVideoActivityInfoRes extends Message2 {
    @ProtoField(index = 1)
    public int status;

    @ProtoField(index = 2)
    public ArrayList<VideoActivityItem> items;

    @ProtoField(index = 3)
    public ArrayList<VideoActivityInfo> infos;

    @Override
    public int getMessageId() {
        return 62200;
    }
}
