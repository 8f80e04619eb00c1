/*
 * One medal entry in AnchorWeekStarMatchInfo's list: a rank, an int score, a nickname and a zone.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

public class WeekStarMedal {
    @ProtoField(index = 1)
    public int rank;
    @ProtoField(index = 2)
    public int score;
    @ProtoField(index = 3)
    public String nick;
    @ProtoField(index = 4)
    public String zone;
}
