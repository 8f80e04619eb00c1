/*
 * Holds the options of one lucky draw request as private fields behind getter and setter pairs,
 * with toString listing all five fields for logging.
 */
package com.h3d.qqx5.model.video.luckydraw;

/**
 * Options for one draw request. All flags start false and both times start at 0.
 */
public class LuckyDrawParam {
	private boolean isFree; 
	private boolean isContinuous;
	/**
	 * Times are kept as given, with no unit conversion here.
	 */
	private int beginTime;
	private int configRefreshTime;

	private boolean isTryAgain = false;
	
	/**
	 * Each getter returns the field as last set, or its starting value if the matching setter was
	 * never called.
	 */
	public boolean isTryAgain() {
		return isTryAgain;
	}
	public void setTryAgain(boolean isTryAgain) {
		this.isTryAgain = isTryAgain;
	}
	public boolean isContinuous() {
		return isContinuous;
	}
	public void setContinuous(boolean isContinuous) {
		this.isContinuous = isContinuous;
	}

	public int getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}
	public int getConfigRefreshTime() {
		return configRefreshTime;
	}
	public void setConfigRefreshTime(int configRefreshTime) {
		this.configRefreshTime = configRefreshTime;
	}
	public boolean isFree() {
		return isFree;
	}
	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}
	/**
	 * The labels in this text use m-prefixed names for every field except isTryAgain, so log
	 * readers must map them back to the fields.
	 */
	@Override
	public String toString() {
		return "VideoRoomLuckyDrawParam [mIsFree=" + isFree
				+ ", mIsContinuous=" + isContinuous + ", mBeginTime="
				+ beginTime + ", isTryAgain=" + isTryAgain
				+ ", mConfigRefreshTime="
				+ configRefreshTime + "]";
	}
}
