/*
 * Per-zone ticketing summary: the zone id and name, the number of public and of private service
 * rooms, and whether the user already holds a number there.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 某个服务区的取号信息
 */
public class NumberGetterItemInfo {
    /**
     * Field indexes 1 to 5 have the same types, in the same order, as ServiceZoneInfo, so both
     * classes describe the same wire shape.
     */
    @ProtoField(index = 1)
    public int hallId;		//取号服务区id
    @ProtoField(index = 2)
    public String hallName;		//取号服务区名
    @ProtoField(index = 3)
    public int publicRoomCount;		//公共客服房数量
    @ProtoField(index = 4)
    public int privateRoomCount;		//私密客服房数量
    @ProtoField(index = 5)
    public boolean hasGetNumber;  //用户是否已取号

    public String toString() {
        return "NumberGetterItemInfo{" +
                "hallId='" + hallId + '\'' +
                "hallName='" + hallName + '\'' +
                ", public_room_count=" + publicRoomCount +
                ", private_room_count=" + privateRoomCount +
                ", hasGetNumber=" + hasGetNumber +
                '}';
    }
}
