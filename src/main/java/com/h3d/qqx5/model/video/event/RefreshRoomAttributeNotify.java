/*
 * Message pushing changed room attributes (name, public chat ban, chat cooldown check and time,
 * capacity) under getMessageId 0x9BA3 (39843 in decimal).
 */
package com.h3d.qqx5.model.video.event;

import java.util.ArrayList;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RefreshRoomAttributeNotify extends Message2 {
    @ProtoField(index = 1)
    public String roomName;

    @ProtoField(index = 2)
    public boolean forbidPublicChat;

    @ProtoField(index = 3)
    public boolean openChatCdCheck;

    @ProtoField(index = 4)
    public int chatCdTime;

    @ProtoField(index = 5)
    public int playerCapacity;

    @Override
    public int getMessageId() {
        return 0x9BA3;
    }

    @Override
    public String toString() {
        return "CEventVideoRoomRefreshRoomAttribute [m_room_name=" + roomName
                + ", m_forbid_public_chat=" + forbidPublicChat
                + ", m_open_chat_cd_check=" + openChatCdCheck
                + ", m_chat_cd_time=" + chatCdTime + ", m_player_capacity="
                + playerCapacity + "]";
    }

	/**
	 * openChatCd at index 6 is separate from openChatCdCheck at index 3, and toString prints
	 * neither index 6 nor index 7.
	 */
	@ProtoField(index = 6)
	public boolean openChatCd;

	/**
	 * chatCdSeconds is a list of Object, so its element type is not fixed here and code reading it
	 * has to cast each element.
	 */
	@ProtoField(index = 7)
	public ArrayList<Object> chatCdSeconds;
}
