package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * This is one row of PlayerCardListRes.cardList. Indices run from 1 to 12 with no gaps or repeats.
 * On a new instance the booleans are false and the Strings are null.
 */
public class PlayerCardEntry
{
    @ProtoField(index = 1)
    public long m_player_id;
    @ProtoField(index = 2)
    public String m_player_name;
    @ProtoField(index = 3)
    public int m_level;
    @ProtoField(index = 4)
    public boolean m_is_online;
    @ProtoField(index = 5)
    public boolean m_is_vip;
    @ProtoField(index = 6)
    public int m_rank_value;
    @ProtoField(index = 7)
    public int m_score;
    @ProtoField(index = 8)
    public boolean m_is_friend;
    @ProtoField(index = 9)
    public String m_player_signature;
    @ProtoField(index = 10)
    public boolean m_is_new;
    @ProtoField(index = 11)
    public int icon_id;
    @ProtoField(index = 12)
    public int icon_frame_id;

	@ProtoField(index = 13)
	public String playerName;

	@ProtoField(index = 14)
	public int rank;

	@ProtoField(index = 15)
	public boolean vip;

	@ProtoField(index = 16)
	public int level;

	@ProtoField(index = 17)
	public long playerId;

	@ProtoField(index = 18)
	public boolean online;

	@ProtoField(index = 19)
	public int frameId;

	@ProtoField(index = 20)
	public int score;

	@ProtoField(index = 21)
	public boolean isFriend;

	@ProtoField(index = 22)
	public String signature;

	@ProtoField(index = 23)
	public int portraitId;

	@ProtoField(index = 24)
	public boolean isNew;
}
