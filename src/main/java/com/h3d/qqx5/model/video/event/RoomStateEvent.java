/*
 * Message with a room's state plus one player's profile under getMessageId 39895. The room part
 * holds id, result, names, counts, owner data, chat and mic flags, guard and VIP levels, position
 * and timestamp. Indexes 18 to 27 hold the player's id, name, levels, flags and enterEffect.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomStateEvent extends Message2 {
    /**
     * roomId is a long here, while most sibling room messages declare it as int.
     */
    @ProtoField(index = 1)
    public long roomId;

    @ProtoField(index = 2)
    public int result;

    @ProtoField(index = 3)
    public String roomName;

    @ProtoField(index = 4)
    public String anchorName;

    @ProtoField(index = 5)
    public int playerCount;

    @ProtoField(index = 6)
    public int capacity;

    /**
     * ownerInfo stays a raw PacketBuffer, as it does in RoomDetailEvent.
     */
    @ProtoField(index = 7)
    public PacketBuffer ownerInfo;

    @ProtoField(index = 8)
    public boolean forbidChat;

    @ProtoField(index = 9)
    public int tag;

    @ProtoField(index = 10)
    public boolean chatCdCheck;
    
    @ProtoField(index = 11)
    public boolean micOpen;
    
    @ProtoField(index = 12)
    public int chatCdTime;

    @ProtoField(index = 13)
    public int guardLevel;
    
    @ProtoField(index = 14)
    public int vipLevel;
    
    @ProtoField(index = 15)
    public boolean isPerpetual;
    
    @ProtoField(index = 16)
    public int position;
    
    @ProtoField(index = 17)
    public long timestamp;

    @Override
    public int getMessageId() {
        return 39895;
    }

	@ProtoField(index = 18)
	public long playerId;

	@ProtoField(index = 19)
	public String playerName;

	/**
	 * level is declared as String, and nobleLevel, avatarFrame and badgeId as boolean; their
	 * declared types, not their names, decide what they hold.
	 */
	@ProtoField(index = 20)
	public String level;

	@ProtoField(index = 21)
	public int richLevel;

	@ProtoField(index = 22)
	public boolean nobleLevel;

	@ProtoField(index = 23)
	public boolean avatarFrame;

	@ProtoField(index = 24)
	public boolean badgeId;

	@ProtoField(index = 25)
	public int genderFlag;

	@ProtoField(index = 26)
	public int mountFlag;

	@ProtoField(index = 27)
	public long enterEffect;
}
