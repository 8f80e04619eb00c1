/*
 * Rank row data holder; name and icon carry no ProtoField index, so only rank, score, level and
 * iconName are tagged.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerRankEntry {


    @ProtoField(index = 1)
	public int rank;

    @ProtoField(index = 2)
	public int score;

    @ProtoField(index = 3)
    public int level;

    public String name;
    public String icon;

	@ProtoField(index = 4)
	public String iconName;
}
