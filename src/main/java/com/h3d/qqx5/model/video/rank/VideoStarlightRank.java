/*
 * One row of the starlight ranking for an anchor, at ProtoField indices 1 to 16. It carries
 * nickname, score, session, onboard time, record id, rank type, status, room, URL, gender, nest
 * flag, last order, time dimension, level and an extra flag.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoStarlightRank {

    @ProtoField(index = 1)
    public long m_anchor_id;
    @ProtoField(index = 2)
    public String m_anchor_nick_str;
    /**
     * m_score is a long, matching VideoAffinityRank rather than the int scores in VideoRankSummary
     * and WeekStarMedal.
     */
    @ProtoField(index = 3)
    public long m_score;
    @ProtoField(index = 4)
    public int m_session;
    @ProtoField(index = 5)
    public long m_onboard_time;
    @ProtoField(index = 6)
    public long m_record_id;
    @ProtoField(index = 7)
    public int m_rank_type;
	@ProtoField(index = 8)
	public int m_anchor_status;
	@ProtoField(index = 9)
	public int m_room_id;
	@ProtoField(index = 10)
	public String m_anchor_url;
	@ProtoField(index = 11)
	public int m_anchor_gender;
	@ProtoField(index = 12)
	public boolean m_is_nest;
	@ProtoField(index = 13)
	public int m_last_order;
	@ProtoField(index = 14)
	public int m_rank_timedimension;
	@ProtoField(index = 15)
	public int m_anchor_level;
	/**
	 * m_extra_flag is not part of toString's output, which stops at m_anchor_level.
	 */
	@ProtoField(index = 16)
	public boolean m_extra_flag;

	@Override
	public String toString() {
		return "VideoStarlightRank [m_anchor_id=" + m_anchor_id + ", m_anchor_nick_str=" + m_anchor_nick_str
				+ ", m_score=" + m_score + ", m_session=" + m_session + ", m_onboard_time=" + m_onboard_time
				+ ", m_record_id=" + m_record_id + ", m_rank_type=" + m_rank_type + ", m_anchor_status="
				+ m_anchor_status + ", m_room_id=" + m_room_id + ", m_anchor_url=" + m_anchor_url + ", m_anchor_gender="
				+ m_anchor_gender + ", m_is_nest=" + m_is_nest + ", m_last_order=" + m_last_order
				+ ", m_rank_timedimension=" + m_rank_timedimension + ", m_anchor_level=" + m_anchor_level + "]";
	}
    
}
