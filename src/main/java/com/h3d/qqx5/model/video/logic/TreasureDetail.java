/*
 * Plain data record for one treasure entry, with each field carrying a distinct ProtoField index
 * from 1 to 8 and no message id of its own.
 */
package com.h3d.qqx5.model.video.logic;

import com.h3d.qqx5.framework.network.ProtoField;

public class TreasureDetail {

    @ProtoField(index = 1)
    public int treasureId;
    
    @ProtoField(index = 2)
    public int treasureType;
    
    @ProtoField(index = 3)
    public boolean opened;
    
    @ProtoField(index = 4)
    public String treasureName;

    @ProtoField(index = 5)
    public int count;
    
    @ProtoField(index = 6)
    public int level;
    
    @ProtoField(index = 7)
    public int rank;
    
    @ProtoField(index = 8)
    public String description;
}
