/*
 * Mutable holder for one barrage theme read from the XML config: its id, name, head and tail
 * decorations, four colors, a gift id and an active time window. ThemeBarrageConfigManager fills
 * it through the setters and reads the window and id in its lookups.
 */
package com.h3d.qqx5.model.video.themebarrage;

public class ThemeBarrageTheme {
	/**
	 * Window bounds in epoch milliseconds as set by parsePeriod, inclusive at both ends in
	 * getThemeIdByTime. Both stay 0 unless a period tag was parsed, which keeps the theme out of
	 * time lookups for any positive time.
	 */
	private long beginTime = 0;
	private long endTime = 0;

	private int id;//气泡背景、文字的ID，UI页面能根据id显对应的气泡样式。
	private String name;//气泡名称
	private String headwear;//头饰
	/**
	 * The color fields hold ARGB ints from Color.parseColor, not color strings; 0 means none was
	 * set, which renders as fully transparent.
	 */
	private int headBgBorderColor;//头像边框颜色
	private int textColor;//文字颜色
	private int textBgColor;//弹幕背景底色
	private int textBgBorderColor;//弹幕背景边框底色
	private String tailwear;//尾饰
	/** The gift a theme-barrage reward shows (name and icon); the theme tag's giftId attribute, 0 when absent. */
	public int giftId;

	public long getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getHeadwear() {
		return headwear;
	}
	public void setHeadwear(String headwear) {
		this.headwear = headwear;
	}

	public int getHeadBgBorderColor() {
		return headBgBorderColor;
	}
	public void setHeadBgBorderColor(int headBgBorderColor) {
		this.headBgBorderColor = headBgBorderColor;
	}

	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextBgColor() {
		return textBgColor;
	}
	public void setTextBgColor(int textBgColor) {
		this.textBgColor = textBgColor;
	}

	public int getTextBgBorderColor() {
		return textBgBorderColor;
	}
	public void setTextBgBorderColor(int textBgBorderColor) {
		this.textBgBorderColor = textBgBorderColor;
	}

	public String getTailwear() {
		return tailwear;
	}
	public void setTailwear(String tailwear) {
		this.tailwear = tailwear;
	}
}
