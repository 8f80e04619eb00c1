/*
 * Data record pairing an anchor id with a level and a rank, at ProtoField indexes 1 to 3.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Gift anchor record
 */
public class AnchorRecord {
    @ProtoField(index = 1)
    public long anchorId;
    @ProtoField(index = 2)
    public int level;
    @ProtoField(index = 3)
    public int rank;
}
