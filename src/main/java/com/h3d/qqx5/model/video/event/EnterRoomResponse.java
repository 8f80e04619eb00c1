/*
 * Reply holding the channel's result code, a nested room state, player count and capacity, chat
 * limits, anchor and owner names, stream and cover URLs, levels and the entry notice, under
 * getMessageId 39783. Only describe() formats it, and it shows five of the 29 fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.RoomState;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 进入视频频道之后，下发频道id
 */
public class EnterRoomResponse extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public int result;

    /**
     * roomInfo at index 3 is a whole RoomState object, not a flat set of fields.
     */
    @ProtoField(index = 3)
    public RoomState roomInfo;

    @ProtoField(index = 4)
    public int playerCount;

    @ProtoField(index = 5)
    public int capacity;

    @ProtoField(index = 6)
    public boolean forbidChat;

    @ProtoField(index = 7)
    public boolean chatCdCheck;

    @ProtoField(index = 8)
    public int chatCdTime;

    @ProtoField(index = 9)
    public int tag;

    @ProtoField(index = 10)
    public int offset;

    /**
     * uploadGifAllowed and uploadGifGuardLevel (index 19) are separate fields; describe() prints
     * only the guard level.
     */
    @ProtoField(index = 11)
    public boolean uploadGifAllowed;

    @ProtoField(index = 12)
    public String anchorName;

    @ProtoField(index = 13)
    public String roomTitle;

    @ProtoField(index = 14)
    public String ownerName;

    @ProtoField(index = 15)
    public int guardLevel;

    @ProtoField(index = 16)
    public String liveUrl;

    @ProtoField(index = 17)
    public String coverUrl;

    @ProtoField(index = 18)
    public int vipLevel;

    @ProtoField(index = 19)
    public int uploadGifGuardLevel;

    @ProtoField(index = 20)
    public int wealthLevel;

    @ProtoField(index = 21)
    public String extraInfo;

    @ProtoField(index = 22)
    public int picIndex;

    @ProtoField(index = 23)
    public int status;

    /**
     * The notice the video module shows on entering (title, text, close text), whether this is
     * the viewer's first visit, and the concert's session number.
     */
    @ProtoField(index = 24)
    public String title;

    @ProtoField(index = 25)
    public String description;

    @ProtoField(index = 26)
    public String closeDescription;

    @ProtoField(index = 27)
    public boolean firstEnter;

    @ProtoField(index = 28)
    public int concertSession;

    /** A service room: whether this player is the one being served. */
    @ProtoField(index = 29)
    public boolean inService;

    @Override
    public int getMessageId() {
        return 39783;
    }

    /**
     * describe() is a plain method, not an override of toString, so string concatenation does not
     * use it. It prints roomId, result, tag, offset and uploadGifGuardLevel under m_ labels, e.g.
     * "CEventVideoRoomEnterRoomRes [m_room_id=5, m_result=0, m_tag=0, m_offset=0,
     * m_upload_gif_guard_level=0]".
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("CEventVideoRoomEnterRoomRes")
                .append(" [")
                .append("m_room_id=")
                .append(roomId)
                .append(", m_result=")
                .append(result)
                .append(", m_tag=")
                .append(tag)
                .append(", m_offset=")
                .append(offset)
                .append(", m_upload_gif_guard_level=")
                .append(uploadGifGuardLevel)
                .append("]");
        return builder.toString();
    }
}
