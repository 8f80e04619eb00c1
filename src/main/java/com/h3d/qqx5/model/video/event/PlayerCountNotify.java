/*
 * Message with a room's player counts, capacity and default chat cooldown, under getMessageId
 * 0x9b1c (39708 in decimal).
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerCountNotify extends Message2 {
    @ProtoField(index = 1)
    public int playerCount;

    @ProtoField(index = 2)
    public int defaultChatCd;

    @ProtoField(index = 3)
    public int playerCapacity;

    @ProtoField(index = 4)
    public int realPlayerCount;

    @Override
    public int getMessageId() {
        return 0x9b1c;
    }

    /**
     * toString prints indexes 1 to 4 only; amount, realAmount and onlineCount are omitted.
     */
    @Override
    public String toString() {
        return "CEventVideoRoomPlayerCount{" +
                "m_player_count=" + playerCount +
                ", m_default_chat_cd=" + defaultChatCd +
                ", m_player_capacity=" + playerCapacity +
                ", m_real_player_count=" + realPlayerCount +
                '}';
    }

	/**
	 * Indexes 5 to 7 follow toString in the source; amount and realAmount are separate fields from
	 * playerCount and realPlayerCount, and onlineCount is a boolean, not a count.
	 */
	@ProtoField(index = 5)
	public int amount;

	@ProtoField(index = 6)
	public int realAmount;

	@ProtoField(index = 7)
	public boolean onlineCount;
}
