/*
 * One gift entry: id, name, icon path and count, in public fields tagged with ProtoField indexes 1
 * to 4.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

public class GiftItem {

    @ProtoField(index = 1)
    public int id; // id

    @ProtoField(index = 2)
    public String name; // 礼物名

    @ProtoField(index = 3)
    public String icon; // 路径

    @ProtoField(index = 4)
    public int count; // 个数
}
