/*
 * Holds one parsed bottom-bar icon configuration: icon file paths keyed by item type for the
 * selected and unselected states, two colors, and a validity window.
 * HotUpdateBottomViewConfigParseManager fills it from XML and reports it usable only while server
 * time falls inside that window.
 */
package com.h3d.qqx5.model.hotupdate;

import java.util.Map;

/**
 *礼物面板底部栏选中与未选中图标配置信息的pojo
 */
public class HotUpdateBottomViewConfig {

	/**
	 * Keys are the item type attribute, and values are full .png paths built by the parser.
	 */
	private Map<String, String> selectedIcons;
	private Map<String, String> unselectedIcons;

	private String selectColor;
	private String unSelectColor;

	/**
	 * Milliseconds, compared against server time also in milliseconds, with both ends inclusive.
	 */
	private long   startTime;
	private long   endTime;


	public Map<String, String> getSelectedIcons() {
		return selectedIcons;
	}

	public void setSelectedIcons(Map<String, String> selectedIcons) {
		this.selectedIcons = selectedIcons;
	}

	public Map<String, String> getUnselectedIcons() {
		return unselectedIcons;
	}

	public void setUnselectedIcons(Map<String, String> unselectedIcons) {
		this.unselectedIcons = unselectedIcons;
	}

	public String getSelectColor() {
		return selectColor;
	}

	public void setSelectColor(String selectColor) {
		this.selectColor = selectColor;
	}

	public String getUnSelectColor() {
		return unSelectColor;
	}

	public void setUnSelectColor(String unSelectColor) {
		this.unSelectColor = unSelectColor;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
