/*
 * Holds the numbers of a whistle prop: price, wealth, starlight, affinity, popularity and a gift
 * pool addition. Its accessors store and return these values unchanged, with no checks or derived
 * values. toString prints all six values for logging.
 */
package com.h3d.qqx5.anchor;

/**
 * 小喇叭道具的属性（价格、星币、演星币、亲密度、人气值等）
 */
public class WhistlePropInfo2 {

	// 价格
	private int price;
	// 星币
	private int wealth;
	// 演星币
	private int starlight;
	// 亲密度
	private int affinity;
	// 人气值
	private int popularity;
	//喇叭奖池加值
	private int addGiftPoolHeight;
	

	/**
	 * 获得道具小喇叭的价格
	 */
	public int getPrice() {
		return price;
	}

	/**
	 * 设置道具小喇叭的价格
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * 设置道具小喇叭的星币
	 */
	public void setWealth(int wealth) {
		this.wealth = wealth;
	}

	/**
	 * 获得道具小喇叭的演星币
	 */
	public int getStarlight() {
		return this.starlight;
	}

	/**
	 * 设置道具小喇叭的演星币
	 */
	public void setStarlight(int starlight) {
		this.starlight = starlight;
	}

	/**
	 * 获得道具小喇叭能获得的亲密度
	 */
	public int getAffinity() {
		return this.affinity;
	}

	/**
	 * 设置道具小喇叭能获得的亲密度
	 */
	public void setAffinity(int affinity) {
		this.affinity = affinity;
	}

	/**
	 * 获得道具小喇叭能获得的人气值
	 */
	public int getPopularity() {
		return this.popularity;
	}

	/**
	 * 设置道具小喇叭能获得的人气值
	 */
	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
	
	
	/**
	 * Returns the stored gift pool addition, which starts at 0.
	 */
	public int getAddGiftPoolHeight(){
		return addGiftPoolHeight;
	}

	@Override
	public String toString() {
		return "WhistlePropInfo [mPrice=" + price + ", mWealth=" + wealth
				+ ", mStarlight=" + starlight + ", mAffinity=" + affinity
				+ ", mPopularity=" + popularity + ", mAddGiftPoolHeight=" + addGiftPoolHeight + "]";
	}

}
