/*
 * Holds a name, a count and an icon resource name for one gift line; create builds a filled
 * instance in one call.
 */
package com.h3d.qqx5.anchor;

public class GiftTip {

	private String name;
	private int count;
	private String icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * resName is stored unchanged as icon.
	 */
	public static GiftTip create(String name, int count, String resName) {
		GiftTip tip = new GiftTip();
		tip.setName(name);
		tip.setCount(count);
		tip.setIcon(resName);
		return tip;
	}
}
