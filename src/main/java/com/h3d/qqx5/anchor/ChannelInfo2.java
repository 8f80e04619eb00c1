/*
 * Plain bean for one channel entry: each field is read and written only through its getter and
 * setter, with no checks and no derived values. Unset fields keep Java defaults, so enabled is
 * false, width, height, order and count are 0, and the strings are null until a setter runs.
 */
package com.h3d.qqx5.anchor;

public class ChannelInfo2 {

	private String name;
	private boolean enabled;
	private int level;
	private String logo;
	private String url;
	private String desc;
	private int width;
	private int height;
	/**
	 * Exposed only through getOrder and setOrder; nothing in this class sorts by it.
	 */
	private int order;
	private String tag;
	private int count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
