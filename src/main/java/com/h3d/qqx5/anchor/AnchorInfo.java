/*
 * Mutable record of one anchor: profile fields, level and bottleneck progress, rank values and
 * assorted live-room fields. The two updateFrom overloads copy profile fields every time, but copy
 * the level group only when the source is a different anchor (by pstid) or shows progress over
 * what is held, so an out-of-order update cannot roll progress back. reset clears the identity, so
 * any later update whose pstid is nonzero counts as a new anchor. The remaining members are plain
 * getter and setter pairs.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.event.AnchorData;
import com.h3d.qqx5.utils.Logger2;

public class AnchorInfo {
	private String nickName;
	private String imageUrl;
	private long pstid;
	private int status;
	private int roomId;
	private int sortOrder;
	private long starLight;
	private int ticketCount;
	private String signature;
	private boolean pinned;
	/** The anchor's zone (AnchorData.area), shown as the private-chat target's zone. */
	private String zoneName;
	/**
	 * Package-private level, bottleneck and rank group; each updateFrom call either writes all of
	 * these together or leaves every one of them unchanged.
	 */
	int anchorLevel;
	int anchorExp;
	int levelUpExp;
	boolean bottleneck;
	int bottleneckCount;
	int bottleneckNeedCount;
	int bottleneckGiftId;
	int rankScore;
	int rankPoints;
	int rankBonus;
	int contribution;
	/**
	 * From here on the fields are written only through the plain setters at the end of the class
	 * and are never read inside it; roomOwnerInfo accepts any object without a check.
	 */
	Object roomOwnerInfo;
	int popularity;
	boolean followed;
	int splitStatus;
	int charmLevel;
	int fansCount;
	int guardCount;
	String liveTitle;
	String liveCover;
	String liveTag;
	int followCount;
	int giftCount;
	int officialType;

	public boolean getPinned() {
		return this.pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public String getSignature() {
		return this.signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getContribution() {
		return this.contribution;
	}

	public void setContribution(int contribution) {
		this.contribution = contribution;
	}

	public int getTicketCount() {
		return this.ticketCount;
	}

	public void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}

	public int getAnchorLevel() {
		return this.anchorLevel;
	}

	public void setAnchorLevel(int anchor_level) {
		this.anchorLevel = anchor_level;
	}

	public int getAnchorExp() {
		return this.anchorExp;
	}

	public void setAnchorExp(int m_anchor_exp) {
		this.anchorExp = m_anchor_exp;
	}

	public int getLevelUpExp() {
		return this.levelUpExp;
	}

	public void setLevelUpExp(int levelup_exp) {
		this.levelUpExp = levelup_exp;
	}

	public boolean getBottleneck() {
		return this.bottleneck;
	}

	public void setBottleneck(boolean bottleneck) {
		this.bottleneck = bottleneck;
	}

	public int getRankScore() {
		return this.rankScore;
	}

	public void setRankScore(int rankScore) {
		this.rankScore = rankScore;
	}

	public int getRankPoints() {
		return this.rankPoints;
	}

	public void setRankPoints(int rankPoints) {
		this.rankPoints = rankPoints;
	}

	public int getRankBonus() {
		return this.rankBonus;
	}

	public void setRankBonus(int rankBonus) {
		this.rankBonus = rankBonus;
	}

	public int getBottleneckCount() {
		return this.bottleneckCount;
	}

	public void setBottleneckCount(int bottleneck_count) {
		this.bottleneckCount = bottleneck_count;
	}

	public int getBottleneckNeedCount() {
		return this.bottleneckNeedCount;
	}

	public void setBottleneckNeedCount(int bottleneck_need_count) {
		this.bottleneckNeedCount = bottleneck_need_count;
	}

	public int getBottleneckGiftId() {
		return this.bottleneckGiftId;
	}

	public void setBottleneckGiftId(int bottleneck_gift_id) {
		this.bottleneckGiftId = bottleneck_gift_id;
	}

	public int getRoomId() {
		return this.roomId;
	}

	public void setRoomId(int roomid) {
		this.roomId = roomid;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getPstid() {
		return this.pstid;
	}

	public void setPstid(long pstid) {
		this.pstid = pstid;
	}

	/**
	 * There is no setter; only updateFrom(AnchorData) writes this field, so an instance filled
	 * only from other AnchorInfo objects keeps it null.
	 */
	public String getZoneName() {
		return zoneName;
	}

	public String getNickName() {
		return this.nickName;
	}

	/**
	 * Null is stored as an empty string, so after any call getNickName returns non-null; before
	 * the first call the field is still null.
	 */
	public void setNickName(String nickName) {
		this.nickName = (nickName == null ? "" : nickName);
	}

	public int getSortOrder() {
		return this.sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String logo) {
		this.imageUrl = logo;
	}

	public void setStarLight(long starLight) {
		this.starLight = starLight;
	}

	public long getStarLight() {
		return this.starLight;
	}

	/**
	 * Lists identity and level fields only, and the labels use m_-prefixed names that differ from
	 * the field names, so log searches must use those labels.
	 */
	public String toString() {
		return "Anchor [nickName=" + this.nickName + ", imageUrl="
				+ this.imageUrl + ", pstid=" + this.pstid + ", status="
				+ this.status + ", roomid=" + this.roomId + ", starLight="
				+ this.starLight + ", m_anchor_level=" + this.anchorLevel
				+ ", m_anchor_exp=" + this.anchorExp
				+ ", m_anchor_levelup_exp=" + this.levelUpExp
				+ ", m_is_bottleneck=" + this.bottleneck
				+ ", m_bottleneck_count=" + this.bottleneckCount
				+ ", m_bottleneck_need_count=" + this.bottleneckNeedCount
				+ ", m_bottleneck_gift_ID=" + this.bottleneckGiftId + "]";
	}

	/**
	 * Clears only pstid, nickname and room id; level, rank and all other fields are kept. With
	 * pstid at 0, the next updateFrom from a source with a nonzero pstid is treated as a different
	 * anchor and takes the level group unconditionally.
	 */
	public void reset() {
		setPstid(0L);
		setNickName("");
		setRoomId(0);
	}

	/**
	 * Copies nickname, image, pstid, star light, tickets, signature and zone from a server event
	 * unconditionally, then decides whether to take the level group; pinned and contribution are
	 * not touched by this overload.
	 */
	public void updateFrom(AnchorData anchor) {
		// Starts true so that a different anchor's level group is always copied; only the
		// same-anchor branch below can clear it.
		boolean bRefresh = true;
		// level data of the same anchor is only taken when it has advanced
		boolean sameAnchor = anchor.pstid == getPstid();
		setNickName(anchor.nickName);
		setImageUrl(anchor.imageUrl);
		// Runs after sameAnchor has been read from the old pstid; moving it above that line would
		// make every update look like the same anchor.
		setPstid(anchor.pstid);
		setStarLight(anchor.starLight);
		setTicketCount(anchor.ticketCount);
		setSignature(anchor.signature);
		zoneName = anchor.area;
		// Same-anchor rules: a higher incoming level always refreshes, a lower one never does, and
		// equal levels go to the exp and bottleneck test below.
		if (sameAnchor) {
			if (anchor.anchorLevel > getAnchorLevel()) {
				bRefresh = true;
				Logger2.debug("",
						"bRefresh  >>data.m_anchor_level:    "
								+ anchor.anchorLevel
								+ "this.m_anchor_level:   "
								+ getAnchorLevel());
			} else if (getAnchorLevel() == anchor.anchorLevel) {
				Logger2.debug("",
						"bRefresh  ==data.m_anchor_level:    "
								+ anchor.anchorLevel
								+ "this.getM_anchor_level():   "
								+ getAnchorLevel());

				Logger2.debug("",
						"bRefresh  data.m_anchor_exp:    "
								+ anchor.anchorExp + "this.getM_anchor_exp():   "
								+ getAnchorExp());

				Logger2.debug("",
						"bRefresh  data.m_bottleneck_need_count:    "
								+ anchor.bottleneckNeedCount
								+ "this.getM_bottleneck_count():   "
								+ getBottleneckCount());

				// At equal level, refresh when exp rose, or when bottleneckCount rose and either
				// exp is unchanged or the source is in bottleneck. Example: held exp 100, count 2;
				// a source with exp 90, bottleneck true, count 3 refreshes; the same source with
				// bottleneck false does not; exp 100 with count 2 does not.
				if ((anchor.anchorExp > getAnchorExp())
						|| (((anchor.anchorExp == getAnchorExp()) || (anchor.bottleneck)) && (anchor.bottleneckCount > getBottleneckCount()))) {
					bRefresh = true;
				} else {
					bRefresh = false;
				}
			} else {
				// A lower incoming level for the same anchor is treated as stale and ignored.
				bRefresh = false;
			}
		}

		// All ten level and rank fields are written together, so the group always comes from a
		// single source.
		if (bRefresh) {
			setAnchorLevel(anchor.anchorLevel);
			setAnchorExp(anchor.anchorExp);
			setLevelUpExp(anchor.anchorLevelupExp);
			setBottleneck(anchor.bottleneck);
			setBottleneckCount(anchor.bottleneckCount);
			setBottleneckGiftId(anchor.bottleneckGiftId);
			setBottleneckNeedCount(anchor.bottleneckNeedCount);
			setRankScore(anchor.rankScore);
			setRankPoints(anchor.rankPoints);
			setRankBonus(anchor.rankBonus);
		}
	}

	/**
	 * Same refresh decision as the AnchorData overload, with another AnchorInfo as the source; it
	 * also copies pinned and, inside the refresh, contribution, but leaves signature and zone name
	 * as held.
	 */
	public void updateFrom(AnchorInfo anchor) {
		boolean bRefresh = true;
		boolean sameAnchor = anchor.getPstid() == getPstid();
		setNickName(anchor.getNickName());
		setImageUrl(anchor.getImageUrl());
		// Again set only after sameAnchor has been taken from the old pstid.
		setPstid(anchor.getPstid());
		setStarLight(anchor.getStarLight());
		setTicketCount(anchor.getTicketCount());
		setPinned(anchor.pinned);
		if (sameAnchor) {
			if (anchor.getAnchorLevel() > getAnchorLevel()) {
				bRefresh = true;
				Logger2.debug("",
						"bRefresh  >>data.getM_anchor_level():    "
								+ anchor.getAnchorLevel()
								+ "this.getM_anchor_level():   "
								+ getAnchorLevel());
			} else if (getAnchorLevel() == anchor.getAnchorLevel()) {
				Logger2.debug("",
						"bRefresh  ==data.getM_anchor_level():    "
								+ anchor.getAnchorLevel()
								+ "this.getM_anchor_level():   "
								+ getAnchorLevel());

				Logger2.debug("",
						"bRefresh  data.getM_anchor_exp():    "
								+ anchor.getAnchorExp()
								+ "this.getM_anchor_exp():   "
								+ getAnchorExp());

				Logger2.debug("",
						"bRefresh  data.getM_bottleneck_count():    "
								+ anchor.getBottleneckCount()
								+ "this.getM_bottleneck_count():   "
								+ getBottleneckCount());

				// Same rule as the other overload: an exp gain, or a bottleneckCount gain together
				// with unchanged exp or a source in bottleneck.
				if ((anchor.getAnchorExp() > getAnchorExp())
						|| (((anchor.getAnchorExp() == getAnchorExp()) || (anchor
								.getBottleneck())) && (anchor
								.getBottleneckCount() > getBottleneckCount()))) {
					bRefresh = true;
				} else {
					bRefresh = false;
				}
			} else {
				bRefresh = false;
			}
		}

		if (bRefresh) {
			setAnchorLevel(anchor.getAnchorLevel());
			setAnchorExp(anchor.getAnchorExp());
			setLevelUpExp(anchor.getLevelUpExp());
			setBottleneck(anchor.getBottleneck());
			setBottleneckCount(anchor.getBottleneckCount());
			setBottleneckGiftId(anchor.getBottleneckGiftId());
			setBottleneckNeedCount(anchor.getBottleneckNeedCount());
			setRankScore(anchor.getRankScore());
			setRankPoints(anchor.getRankPoints());
			setRankBonus(anchor.getRankBonus());
			// Contribution moves with the level group here, so a stale same-anchor source leaves
			// the held contribution in place.
			setContribution(anchor.getContribution());
		}
	}

	public void setRoomOwnerInfo(Object objectValue)
	{
		this.roomOwnerInfo = objectValue;
	}

	public void setPopularity(int value)
	{
		this.popularity = value;
	}

	public void setFollowed(boolean flag)
	{
		this.followed = flag;
	}

	public void setSplitStatus(int value)
	{
		this.splitStatus = value;
	}

	public void setCharmLevel(int value)
	{
		this.charmLevel = value;
	}

	public void setFansCount(int value)
	{
		this.fansCount = value;
	}

	public void setGuardCount(int value)
	{
		this.guardCount = value;
	}

	public void setLiveTitle(String string)
	{
		this.liveTitle = string;
	}

	public void setLiveCover(String string)
	{
		this.liveCover = string;
	}

	public void setLiveTag(String string)
	{
		this.liveTag = string;
	}

	public void setFollowCount(int value)
	{
		this.followCount = value;
	}

	public void setGiftCount(int value)
	{
		this.giftCount = value;
	}

	public void setOfficialType(int value)
	{
		this.officialType = value;
	}
}
