/*
 * An int x and y pair at ProtoField indexes 1 and 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomPosInfo {
    @ProtoField(index = 1)
    public int x;
    @ProtoField(index = 2)
    public int y;
}
