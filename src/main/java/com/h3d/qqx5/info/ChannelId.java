/*
 * Names four chat channels by id, 10 to 13, each held in a public mutable int value field.
 */
package com.h3d.qqx5.info;

public enum ChannelId {
    BROADCAST_CHANNEL_ID(10),
    PRIVATE_CHANNEL_ID(11),
    NEWBIEGROUP_CHANNEL_ID(12),
    ADVANCEDGROUP_CHANNEL_ID(13);
    //新手千人群 / 高级千人群
    public int value;

    ChannelId(int value) {
        this.value = value;
    }
}
