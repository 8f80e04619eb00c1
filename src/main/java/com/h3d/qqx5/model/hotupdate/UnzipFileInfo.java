/*
 * Holds whether an unzipped file exists and what it is called. Both values can be changed through
 * setters, start as false and an empty name, and toString prints both.
 */
package com.h3d.qqx5.model.hotupdate;

public  class UnzipFileInfo {
	
	boolean unzipFileExists = false;
	String  unzipFileName = "";
	public boolean isUnzipFileExists() {
		return unzipFileExists;
	}
	public void setUnzipFileExists(boolean mUnzipFileIsExits) {
		this.unzipFileExists = mUnzipFileIsExits;
	}
	public String getUnzipFileName() {
		return unzipFileName;
	}
	@Override
	public String toString() {
		return "UnzipFileInfo{" +
		           "mUnzipFileIsExits=" + unzipFileExists +
		           ", mUnzipFileName='" + unzipFileName + '\'' +
		           '}';
	}
	public void setUnzipFileName(String mUnzipFileName) {
		this.unzipFileName = mUnzipFileName;
	}

}
