package com.h3d.qqx5.anchor;

/**
 * Plain title and content pair, and both start null until set.
 */
public class NestTextPair {
	private String title;
	private String content;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
