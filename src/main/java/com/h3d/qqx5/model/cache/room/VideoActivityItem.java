/*
 * Entry in the items list of GetVideoActivityInfoRes, with id, type and count ints and name and
 * icon strings as fields 1 to 5.
 */
package com.h3d.qqx5.model.cache.room;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoActivityItem {
    @ProtoField(index = 1)
    public int itemId;

    @ProtoField(index = 2)
    public int itemType;

    @ProtoField(index = 3)
    public int itemCount;

    @ProtoField(index = 4)
    public String name;

    @ProtoField(index = 5)
    public String icon;
}
