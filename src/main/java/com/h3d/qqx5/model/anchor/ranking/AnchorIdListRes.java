package com.h3d.qqx5.model.anchor.ranking;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * Answer to AnchorIdListReq: the entries queryRankList turns into reward queries.
 */
public class AnchorIdListRes extends Message2 {
	@ProtoField(index = 1)
	public ArrayList<AnchorIdListItem> items = new ArrayList<AnchorIdListItem>();

	@Override
	public int getMessageId() {
		return 63273;
	}
}
