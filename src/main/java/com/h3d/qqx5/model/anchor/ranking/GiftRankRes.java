package com.h3d.qqx5.model.anchor.ranking;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * The gift ranking's entries, which queryGiftRank turns into reward queries like queryRankList.
 */
public class GiftRankRes extends Message2 {
	@ProtoField(index = 1)
	public ArrayList<AnchorIdListItem> items = new ArrayList<AnchorIdListItem>();

	@Override
	public int getMessageId() {
		return 63274;
	}
}
