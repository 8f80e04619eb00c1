/*
 * Win-streak notice payload: player name, tail light grade, bound anchor name, streak count and
 * text. Indexes 6 to 9 add notice text, wealth level, anchor name and a count.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessKeepWinNotice {
    @ProtoField( index = 1)
    public String playerName;

    @ProtoField( index = 2)
    public int tailLightGrade;

    @ProtoField( index = 3)
    public String bindAnchorName;

    @ProtoField( index = 4)
    public int keepWinCount;

    @ProtoField( index = 5)
    public String keepWinText;

    @Override
    public String toString() {
        // Only fields 1 to 5 are printed; fields 6 to 9, declared after this method, are left out.
        return "SeaWorldGuessKeepWinNotice{" +
                "m_player_name='" + playerName + '\'' +
                ", m_tail_light_grade=" + tailLightGrade +
                ", m_bind_anchor_name='" + bindAnchorName + '\'' +
                ", m_keep_win_count=" + keepWinCount +
                ", m_keep_win_text='" + keepWinText + '\'' +
                '}';
    }

	/**
	 * Declaring a field after toString has no effect on the wire; the index sets its place.
	 */
	@ProtoField(index = 6)
	public String noticeText;

	@ProtoField(index = 7)
	public int wealthLevel;

	@ProtoField(index = 8)
	public String anchorName;

	@ProtoField(index = 9)
	public int count;
}
