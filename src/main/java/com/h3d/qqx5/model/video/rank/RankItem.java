/*
 * One ranked entry: a rank number and a nickname, tagged 1 and 2.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

public class RankItem {
	@ProtoField(index = 1)
	public int rank;
	@ProtoField(index = 2)
	public String nick;
}
