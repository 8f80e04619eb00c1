/*
 * Pairs a count with a display label; toString prints the label under the key str.
 */
package com.h3d.qqx5.anchor;

public class GiftDroplistItem {
	private int count;
	private String label;

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String str) {
		this.label = str;
	}

	public String toString() {
		return "GiftDroplistItem [count=" + this.count + ", str=" + this.label
				+ "]";
	}
}
