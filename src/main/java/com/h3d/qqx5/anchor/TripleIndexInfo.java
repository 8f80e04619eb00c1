/*
 * Mutable holder of three independent int indices with plain accessors. All three start at 0, and
 * nothing checks their range or how they relate.
 */
package com.h3d.qqx5.anchor;

public class TripleIndexInfo {
	private int thirdIndex;
	private int firstIndex;
	private int secondIndex;
	public int getThirdIndex() {
		return thirdIndex;
	}
	public void setThirdIndex(int thirdIndex) {
		this.thirdIndex = thirdIndex;
	}
	public int getFirstIndex() {
		return firstIndex;
	}
	public void setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
	}
	public int getSecondIndex() {
		return secondIndex;
	}
	public void setSecondIndex(int secondIndex) {
		this.secondIndex = secondIndex;
	}
	
}
