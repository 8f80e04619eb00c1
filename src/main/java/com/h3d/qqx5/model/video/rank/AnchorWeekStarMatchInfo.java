/*
 * Holds one anchor's week-star match data as a plain message body. It carries scores, ranks, a
 * group name, a grade, a sub-level, a medal list and a flag, tagged with ProtoField indices 1 to 9
 * with no gaps.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class AnchorWeekStarMatchInfo {
    @ProtoField(index = 1)
    public int status;
    @ProtoField(index = 2)
    public int totalScore;
    @ProtoField(index = 3)
    public int totalRank;
    @ProtoField(index = 4)
    public int subRank;
    @ProtoField(index = 5)
    public String groupName;
    @ProtoField(index = 6)
    public int grade;
    @ProtoField(index = 7)
    public int subLevel;
    /**
     * Elements are WeekStarMedal rows; if the list is null, toString prints it as null.
     */
    @ProtoField(index = 8)
    public ArrayList<WeekStarMedal> weekStarMedals;
	@ProtoField(index = 9)
    public boolean m_flag;
    
	/**
	 * The labels use m_-style names rather than the Java field names, and m_flag is not printed.
	 */
	@Override
	public String toString() {
		return "AnchorWeekStarMatchInfo{" +
				"m_status=" + status +
				", m_total_score=" + totalScore +
				", m_totla_rank=" + totalRank +
				", m_sub_rank=" + subRank +
				", m_group_name='" + groupName + '\'' +
				", m_grade=" + grade +
				", m_sub_level=" + subLevel +
				", m_week_star_medals=" + weekStarMedals +
				'}';
	}
}
