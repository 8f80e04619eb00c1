/*
 * Holds a single popularity count as a long, with accessors and a toString that prints it.
 */
package com.h3d.qqx5.anchor;

public class AnchorPopularityInfo {
	private long popularity;

	@Override
	public String toString() {
		return "AnchorNestPopularityInfo [popularity=" + popularity + "]";
	}

	public long getPopularity() {
		return this.popularity;
	}

	public void setPopularity(long popularity) {
		this.popularity = popularity;
	}
}
