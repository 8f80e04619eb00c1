/*
 * One row of the affinity ranking, pairing an anchor with a player. It carries nicknames, zone,
 * score, session, onboard time, record id, guard and VIP levels, portrait, status, room, URLs,
 * genders, last order and anchor level. The fields are public and tagged with ProtoField indices 1
 * to 21 with no gaps, and toString prints all twenty-one.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoAffinityRank {
    @ProtoField(index = 1)
    public long m_anchor_id;
    @ProtoField(index = 2)
    public long m_player_id;
    @ProtoField(index = 3)
    public String m_nick_str;
    @ProtoField(index = 4)
    public String m_zone_str;
    /**
     * m_score is a long, unlike the int score in VideoRankSummary.
     */
    @ProtoField(index = 5)
    public long m_score;
    @ProtoField(index = 6)
    public int m_session;
    @ProtoField(index = 7)
    public long m_onboard_time;
    @ProtoField(index = 8)
    public String m_anchor_nick_str;
    @ProtoField(index = 9)
    public long m_record_id;
    @ProtoField(index = 10)
    public int m_guard_level;
    @ProtoField(index = 11)
    public int m_vip_level;
    @ProtoField(index = 12)
    public int m_rank_type;
    /**
     * m_player_portrait is an int, while the URLs at indices 16 and 17 are strings.
     */
    @ProtoField(index = 13)
    public int m_player_portrait;
	@ProtoField(index = 14)
	public int m_anchor_status;
	@ProtoField(index = 15)
	public int m_room_id;
	@ProtoField(index = 16)
	public String m_anchor_url;
	@ProtoField(index = 17)
	public String m_player_url;
	@ProtoField(index = 18)
	public int m_player_gender;
	@ProtoField(index = 19)
	public int m_anchor_gender;
	@ProtoField(index = 20)
	public int m_last_order;
	@ProtoField(index = 21)
	public int m_anchor_level;

	/**
	 * The labels match the field names exactly, so log output can be searched by field name.
	 */
	@Override
	public String toString() {
		return "VideoAffinityRank [m_anchor_id=" + m_anchor_id + ", m_player_id=" + m_player_id + ", m_nick_str="
				+ m_nick_str + ", m_zone_str=" + m_zone_str + ", m_score=" + m_score + ", m_session=" + m_session
				+ ", m_onboard_time=" + m_onboard_time + ", m_anchor_nick_str=" + m_anchor_nick_str + ", m_record_id="
				+ m_record_id + ", m_guard_level=" + m_guard_level + ", m_vip_level=" + m_vip_level + ", m_rank_type="
				+ m_rank_type + ", m_player_portrait=" + m_player_portrait + ", m_anchor_status=" + m_anchor_status
				+ ", m_room_id=" + m_room_id + ", m_anchor_url=" + m_anchor_url + ", m_player_url=" + m_player_url
				+ ", m_player_gender=" + m_player_gender + ", m_anchor_gender=" + m_anchor_gender + ", m_last_order="
				+ m_last_order + ", m_anchor_level=" + m_anchor_level + "]";
	}
    
}
