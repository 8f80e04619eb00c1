/*
 * Plain holder for an int id with a title and subtitle, all set and read through accessors; the
 * strings start null and the id starts at 0.
 */
package com.h3d.qqx5.anchor;

//标题
public class TitledEntry {
	private int id;
	private String title;
	private String subtitle;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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
}
