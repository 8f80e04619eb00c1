/*
 * Wraps a single int room id at ProtoField index 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomIdInfo {
    @ProtoField(index = 1)
    public int roomId;
}
