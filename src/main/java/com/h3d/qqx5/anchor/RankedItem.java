/*
 * Mutable grid item holding ids, labels, rank and score, layout values such as row, column, width
 * and height, and several flags. Its natural order comes from getTotalValue, which combines
 * multiplier and baseValue, so sorting these items orders them by that total and ignores rank and
 * score. The other members are plain getters and setters, and some fields are declared between
 * methods.
 */
package com.h3d.qqx5.anchor;

import java.util.List;

/**
 * Raw Comparable, so compareTo accepts any Object and throws ClassCastException for anything that
 * is not a RankedItem.
 */
public class RankedItem implements Comparable {
	private int ownerId;
	private int itemId;
	private String label;
	private String tooltip;
	private int count;
	private List<Integer> indexList;
	private boolean active;
	private int rank;
	private int score;
	private int column;
	private int row;
	private boolean enabled;
	private boolean hidden = false;
	private boolean visible;
	private int offset;
	private int weight;
	private int height;
	private boolean locked = false;

	public int[] getValueArray() {
		return this.valueArray;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show through
	 * getValueArray.
	 */
	public void setValueArray(int[] valueArray) {
		this.valueArray = valueArray;
	}

	public boolean getLocked() {
		return this.locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	private int priority = 0;

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	private int width;
	private int slot;
	private int baseValue = 0;
	private boolean useMultiplier = false;
	/**
	 * Has a setter but no getter; it is read only through getTotalValue.
	 */
	private int multiplier = 0;

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	private int[] valueArray;

	public int getSlot() {
		return this.slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public boolean getUseMultiplier() {
		return this.useMultiplier;
	}

	public void setUseMultiplier(boolean useMultiplier) {
		this.useMultiplier = useMultiplier;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setBaseValue(int baseValue) {
		this.baseValue = baseValue;
	}

	public int getWeight() {
		return this.weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getOffset() {
		return this.offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public boolean getVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getOwnerId() {
		return this.ownerId;
	}

	public void setOwnerId(int entryTag) {
		this.ownerId = entryTag;
	}

	public int getItemId() {
		return this.itemId;
	}

	public void setItemId(int subTag) {
		this.itemId = subTag;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String str) {
		this.label = str;
	}

	public String getTooltip() {
		return this.tooltip;
	}

	public void setTooltip(String tooltipStr) {
		this.tooltip = tooltipStr;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<Integer> getIndexList() {
		return this.indexList;
	}

	public void setIndexList(List<Integer> swigGameRankIndexList) {
		this.indexList = swigGameRankIndexList;
	}

	public int getRank() {
		return this.rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getScore() {
		return this.score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getColumn() {
		return this.column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getRow() {
		return this.row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getBaseValue() {
		return this.baseValue;
	}

	/**
	 * With useMultiplier true the total is multiplier times baseValue; otherwise it is multiplier
	 * alone and baseValue is ignored. Example: multiplier 3 and baseValue 5 give 15 when the flag
	 * is set and 3 when it is not; with all defaults the total is 0.
	 */
	public int getTotalValue() {
		return this.useMultiplier ? this.multiplier * this.baseValue
				: this.multiplier;
	}

	public int compareTo(Object o) {
		return compareByValue((RankedItem) o);
	}

	/**
	 * Returns the difference of the two totals, so sorting is ascending: totals 15 and 3 give 12.
	 * The sign is correct only while that difference fits in an int.
	 */
	public int compareByValue(RankedItem item) {
		return getTotalValue() - item.getTotalValue();
	}
}
