/*
 * Message with a room's details: id, name, type, capacity, live flag, owner data, tag, chat
 * limits, player count, guard level, picture index, position and status. It uses getMessageId
 * 39782 and declares no toString.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomDetailEvent extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public String roomName;

    @ProtoField(index = 3)
    public int roomType;

    @ProtoField(index = 4)
    public int capacity;

    @ProtoField(index = 5)
    public boolean isLive;

    /**
     * ownerInfo is kept as a raw PacketBuffer, not a typed class, so this class gives that data no
     * structure.
     */
    @ProtoField(index = 6)
    public PacketBuffer ownerInfo;

    @ProtoField(index = 7)
    public int tag;

    @ProtoField(index = 8)
    public boolean forbidChat;

    @ProtoField(index = 9)
    public boolean chatCdCheck;

    @ProtoField(index = 10)
    public int chatCdTime;

    @ProtoField(index = 11)
    public int playerCount;

    @ProtoField(index = 12)
    public int guardLevel;

    @ProtoField(index = 13)
    public int picIndex;

    @ProtoField(index = 14)
    public int position;

    @ProtoField(index = 15)
    public int status;

    @Override
    public int getMessageId() {
        return 39782;
    }

}
