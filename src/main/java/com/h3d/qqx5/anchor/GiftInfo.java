/*
 * Holds one gift's catalog data (id, type, price, guard level, icon, tips, action, limits)
 * together with display state such as displayed, isNew, visible and hints, all behind plain
 * accessors. The only accessor with a side effect is setGiftDropListItems, which reverses the list
 * it receives. List and map fields are stored and returned as the same objects, so changes made
 * through a getter's result alter this gift.
 */
package com.h3d.qqx5.anchor;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GiftInfo {
	private int giftId;
	private int giftType;
	private String giftName;
	private int price;
	private int guardLevel;
	private String icon;
	private String introTips;
	private String showAction;
	private int actionLength;
	private String title;
	private String subtitle;
	private int maxCount;
	private boolean hidden;
	// how the gift shows in the room; 0 (the default) is the plain gift message
	private int showType;

	/**
	 * Starts null with no default map; callers must check for null before iterating.
	 */
	private HashMap<Integer, FreeGiftSkinResource> effectMap;
	/**
	 * Null until setEffectInfo runs; toString then prints it as null.
	 */
	private List<AnchorTagInfo> effectInfo = null;
	private List<GiftDroplistItem> giftDropListItems = null;
	private int costGuildMemberScore = 0;

	private int comboCount = 0; // 默认为0
	private boolean showEffect = false; // 默认不显示
	
	/**
	 * Display-state flags all start false except visible, which starts true. The hint strings
	 * start empty rather than null, so they can be read without a null check.
	 */
	private boolean displayed = false;
	private String hint = "";
	private String subHint = "";
	private String tips = "";
	private boolean isNew = false;
	private boolean visible = true;
	/**
	 * Defaults to 0; nothing in this class orders by it.
	 */
	private int sortIndex;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public HashMap<Integer, FreeGiftSkinResource> getEffectMap() {
		return effectMap;
	}

	public void setEffectMap(HashMap<Integer, FreeGiftSkinResource> effectMap) {
		this.effectMap = effectMap;
	}

	public boolean isShowEffect() {
		return showEffect;
	}

	public void setShowEffect(boolean showEffect) {
		this.showEffect = showEffect;
	}

	public int getComboCount() {
		return comboCount;
	}

	public void setComboCount(int comboCount) {
		this.comboCount = comboCount;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public int getShowType() {
		return showType;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int id) {
		this.giftId = id;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int type) {
		this.giftType = type;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String name) {
		this.giftName = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getGuardLevel() {
		return guardLevel;
	}

	public void setGuardLevel(int guardLevel) {
		this.guardLevel = guardLevel;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIntroTips() {
		return introTips;
	}

	public void setIntroTips(String introTips) {
		this.introTips = introTips;
	}

	public String getShowAction() {
		return showAction;
	}

	public void setShowAction(String showAction) {
		this.showAction = showAction;
	}

	public int getActionLength() {
		return actionLength;
	}

	public void setActionLength(int actionLength) {
		this.actionLength = actionLength;
	}

	public List<AnchorTagInfo> getEffectInfo() {
		return effectInfo;
	}

	public void setEffectInfo(List<AnchorTagInfo> effectInfo) {
		this.effectInfo = effectInfo;
	}

	public List<GiftDroplistItem> getGiftDropListItems() {
		return giftDropListItems;
	}

	/**
	 * Reverses the caller's list in place before keeping it, so the caller sees the new order too:
	 * [a, b, c] is stored as [c, b, a]. A null argument throws NullPointerException from
	 * Collections.reverse, and passing the same list twice restores the original order.
	 */
	public void setGiftDropListItems(List<GiftDroplistItem> giftDropListItems) {
		Collections.reverse(giftDropListItems);
		this.giftDropListItems = giftDropListItems;
	}

	public int getCostGuildMemberScore() {
		return costGuildMemberScore;
	}

	public void setCostGuildMemberScore(int costGuildMemberScore) {
		this.costGuildMemberScore = costGuildMemberScore;
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getSubHint() {
		return subHint;
	}

	public void setSubHint(String subHint) {
		this.subHint = subHint;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}


	/**
	 * Covers only catalog fields up to costGuildMemberScore; title, display state, combo and the
	 * effect map are left out.
	 */
	@Override
	public String toString() {
		return "Gift [m_id=" + giftId + ", m_type=" + giftType + ", m_name="
				+ giftName + ", m_price=" + price + ", m_guardLevel="
				+ guardLevel + ", m_icon=" + icon + ", m_intro_tips="
				+ introTips + ", showAction=" + showAction + ", actionLength="
				+ actionLength + ", effectInfo=" + effectInfo
				+ ", giftDropListItems=" + giftDropListItems
				+ ", costGuildMemberScore=" + costGuildMemberScore + "]";
	}

}
