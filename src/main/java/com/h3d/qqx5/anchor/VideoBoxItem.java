/*
 * Gift box entry with separate male and female item IDs and a count, each tagged with a ProtoField
 * index.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 礼物的宝箱数量
 * 
 */
public class VideoBoxItem {
    @ProtoField(index = 1)
    public int itemIdMale;
    @ProtoField(index = 2)
    public int itemIdFemale;
    @ProtoField(index = 3)
    public int count;
    @Override
    public String toString() {
        return "VideoBoxItem [item_id_male=" + itemIdMale + ", item_id_female=" + itemIdFemale + ", count=" + count + "]";
    }
    
}
