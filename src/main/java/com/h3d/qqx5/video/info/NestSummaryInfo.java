/*
 * Summarises one nest at ProtoField indices 1 to 8. VideoVipPlayerCardInfo holds these as the
 * values of a Long-keyed HashMap at index 32.
 */
package com.h3d.qqx5.video.info;

import com.h3d.qqx5.framework.network.ProtoField;

public class NestSummaryInfo {

    @ProtoField(index = 1)
    public long nestId;

    @ProtoField(index = 2)
    public String nestName;
    @ProtoField(index = 3)
    public int credits;
    @ProtoField(index = 4)
    public int creditsLevel;
    @ProtoField(index = 5)
    public boolean isLive;
    @ProtoField(index = 6)
    public int memberCount;
    @ProtoField(index = 7)
    public int rank;
    @ProtoField(index = 8)
    public boolean isOpen;

}
