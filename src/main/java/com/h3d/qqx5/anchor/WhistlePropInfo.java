/*
 * Plain holder for a whistle prop's price and its wealth, starlight, affinity, popularity and
 * gift-pool height values. Every field is an int that defaults to zero.
 */
package com.h3d.qqx5.anchor;

public class WhistlePropInfo {

	private int price;

	private int wealth;

	private int starlight;

	private int affinity;

	private int popularity;

	private int addGiftPoolHeight;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getWealth() {
		return wealth;
	}

	public void setWealth(int wealth) {
		this.wealth = wealth;
	}

	public int getStarlight() {
		return starlight;
	}

	public void setStarlight(int starlight) {
		this.starlight = starlight;
	}

	public int getAffinity() {
		return affinity;
	}

	public void setAffinity(int affinity) {
		this.affinity = affinity;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public int getAddGiftPoolHeight() {
		return addGiftPoolHeight;
	}

	public void setAddGiftPoolHeight(int addGiftPoolHeight) {
		this.addGiftPoolHeight = addGiftPoolHeight;
	}

	@Override
	public String toString() {
		// The labels use an m prefix that the field names lack, so log output reads mPrice,
		// mWealth and so on.
		return "WhistlePropInfo [mPrice=" + price + ", mWealth="+ wealth
				+ ", mStarlight=" + starlight + ", mAffinity=" + affinity
				+ ", mPopularity=" + popularity + ", mAddGiftPoolHeight="
				+ addGiftPoolHeight + "]";
	}

}
