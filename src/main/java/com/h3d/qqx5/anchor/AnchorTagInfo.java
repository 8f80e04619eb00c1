package com.h3d.qqx5.anchor;

/**
 * Holds a tag's integer type, title, icon URL and link URL behind plain getters and setters. All
 * four start at Java defaults, 0 or null, until set.
 */
public class AnchorTagInfo {
	private int type;
	private String title;
	private String iconUrl;
	private String linkUrl;

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLinkUrl() {
		return this.linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
