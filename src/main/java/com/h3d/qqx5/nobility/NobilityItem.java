/*
 * Describes one purchasable option for a rank: an id, a price, a day count, a duration and the
 * owning rank. The no-argument constructor leaves the numbers at 0 and rank at Unknown, while the
 * other constructor stores every argument unchanged.
 */
package com.h3d.qqx5.nobility;

public class NobilityItem {

	public static final int TYPE_PERMANENT = 0;
	public static final int TYPE_TIMED = 1;
	public int itemId;
	public int price;
	public int days;
	public int duration;
	public NobilityRank rank = NobilityRank.Unknown;
	
	public NobilityItem(){
		
	}
	public NobilityItem(int id, int price, int days, int duration, NobilityRank rank){
		this.itemId = id;
		this.price = price;
		this.days = days;
		this.duration = duration;
		
		this.rank = rank;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	

	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getDays() {
		return days;
	}
	public void setDays(int days) {
		this.days = days;
	}
	
	public NobilityRank getRank() {
		return rank;
	}
	public void setRank(NobilityRank rank) {
		this.rank = rank;
	}
	
	
}
