/*
 * Settings entry with selected and enabled flags plus title, subtitle, summary, icon and link
 * text, exposed both as public fields and through getters and setters.
 */
package com.h3d.qqx5.data.settings;

public class ChatSettings {
	public boolean selected;
	public boolean enabled;
	/**
	 * The text fields start as empty strings rather than null, but the setters store null if given
	 * it.
	 */
	public String title = "";
	public String subtitle = "";
	public String summary = "";
	public String iconUrl = "";
	public String linkUrl = "";

	public boolean getSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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
