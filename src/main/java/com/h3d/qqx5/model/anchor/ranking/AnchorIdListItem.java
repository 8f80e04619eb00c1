package com.h3d.qqx5.model.anchor.ranking;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * One reward entry of an anchor id list: the video module turns each into a QueryRewardInfo,
 * taking primaryId or secondaryId as the reward id.
 */
public class AnchorIdListItem {
	@ProtoField(index = 1)
	public int type;
	@ProtoField(index = 2)
	public int primaryId;
	@ProtoField(index = 3)
	public int secondaryId;
	@ProtoField(index = 4)
	public int amount;
	@ProtoField(index = 5)
	public int channel;
}
