/*
 * One row of the hall's room list, holding a room number, display text, a URL, a room name and a
 * player count read from the wire.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 服务大厅的房间列表
 */
public class RoomListItemInfo {
    @ProtoField(index = 1)
    public int roomId;  //房间号
    @ProtoField(index = 2)
    public String text; //显示名称
    @ProtoField(index = 3)
    public String url; //URL
    @ProtoField(index = 4)
    public String roomName; //房间名称
    @ProtoField(index = 5)
    public int playerCount; //房间人数

    /**
     * isTitle has no ProtoField, so it is not part of the wire format. It stays false unless set
     * in code, and toString reports it.
     */
    public boolean isTitle = false;

    @Override
    public String toString() {
        return "RoomListItemInfo{" +
                "room_id=" + roomId +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", room_name='" + roomName + '\'' +
                ", playerCount=" + playerCount +
                ", isTitle=" + isTitle +
                '}';
    }
}
