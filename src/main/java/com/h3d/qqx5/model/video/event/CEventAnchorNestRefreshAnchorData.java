/*
 * Carries an anchor's data as public fields tagged with ProtoField indexes 1 to 24, plus a fixed
 * message id. The fields mix nested objects (AnchorDataInfo, AnchorListData, AnchorData), strings,
 * flags and int counters. Object and string fields stay null until set, ints stay 0 and booleans
 * stay false. toString covers only part of the fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.AnchorListData;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventAnchorNestRefreshAnchorData extends Message2 {

	@Override
	public String toString() {
		// Prints the fields with indexes 1 to 13 under m_-prefixed labels; fields 14 to 24 do not
		// appear, so log output omits them.
		return "CEventAnchorNestRefreshAnchorData [m_anchor_data="
				+ anchorData + ", m_anchor_intro=" + anchorIntro
				+ ", m_anchor_ipr=" + anchorIpr + ", m_anchor_name="
				+ anchorName + ", m_is_with_dance_mark=" + isWithDanceMark
				+ ", m_is_anchor_pk_anchor=" + isAnchorPkAnchor
				+ ", m_bottleneck_gift_ID=" + bottleneckGiftId
				+ ", m_bottleneck_need_count=" + bottleneckNeedCount
				+ ", m_levelup_need_exp=" + levelupNeedExp
				+ ", m_starlight_rest_exp_today=" + starlightRestExpToday
				+ ", m_dream_gift_rest_exp_today=" + dreamGiftRestExpToday
				+ ", m_anchor_badge=" + anchorBadge
				+ ", m_lucky_draw_rest_exp_today=" + luckyDrawRestExpToday + "]";
	}

	@Override
	public int getMessageId() {
		// A constant id that differs from every other message id in these files.
		return 54083;
	}


	@ProtoField(index = 1)
	public AnchorDataInfo anchorData;
	@ProtoField(index = 2)
	public String anchorIntro;
	@ProtoField(index = 3)
	public AnchorListData anchorIpr;
	@ProtoField(index = 4)
	public String anchorName;
	@ProtoField(index = 5)
	public boolean isWithDanceMark;
	@ProtoField(index = 6)
	public boolean isAnchorPkAnchor;
	@ProtoField(index = 7)
	public int bottleneckGiftId;
	@ProtoField(index = 8)
	public int bottleneckNeedCount;
	@ProtoField(index = 9)
	public int levelupNeedExp;
	@ProtoField(index = 10)
	public int starlightRestExpToday;
	@ProtoField(index = 11)
	public int dreamGiftRestExpToday;
	@ProtoField(index = 12)
	public int anchorBadge;
	@ProtoField(index = 13)
	public int luckyDrawRestExpToday;

	/**
	 * Indexes continue from 14 to 24 after the block above without gaps, so a new field would take
	 * the next unused index.
	 */
	@ProtoField(index = 14)
	public AnchorData anchor;

	@ProtoField(index = 15)
	public int rank;

	@ProtoField(index = 16)
	public int popularity;

	@ProtoField(index = 17)
	public int fansCount;

	@ProtoField(index = 18)
	public int followCount;

	@ProtoField(index = 19)
	public int taskState;

	@ProtoField(index = 20)
	public int dailyExp;

	@ProtoField(index = 21)
	public int totalExp;

	@ProtoField(index = 22)
	public int giftCount;

	@ProtoField(index = 23)
	public int giftExp;

	@ProtoField(index = 24)
	public int giftLevel;
}
