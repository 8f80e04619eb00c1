package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * Week-star match state for one anchor. Each ProtoField index fixes the field's place in the
 * encoded message, so indexes must not be reused or renumbered.
 */
public class AnchorWeekStarMatchInfo {
    @ProtoField(index = 1)
    public int m_status;
    @ProtoField(index = 2)
    public int m_total_score;
    @ProtoField(index = 3)
    public int m_totla_rank;
    @ProtoField(index = 4)
    public int m_sub_rank;
    @ProtoField(index = 5)
    public String m_group_name;
    @ProtoField(index = 6)
    public int m_grade;
    @ProtoField(index = 7)
    public int m_sub_level;
    @ProtoField(index = 8)
    public ArrayList<WeekStarMedal> m_week_star_medals;
	@ProtoField(index = 9)
    public boolean m_flag;
    
	@Override
	public String toString() {
		return "AnchorWeekStarMatchInfo{" +
				"m_status=" + m_status +
				", m_total_score=" + m_total_score +
				", m_totla_rank=" + m_totla_rank +
				", m_sub_rank=" + m_sub_rank +
				", m_group_name='" + m_group_name + '\'' +
				", m_grade=" + m_grade +
				", m_sub_level=" + m_sub_level +
				", m_week_star_medals=" + m_week_star_medals +
				'}';
	}
}
