package com.h3d.qqx5.model.player;

/**
 * 心情控制
 *
 */
public interface MoodListener {

	/**
	 * 签名文字更改
	 * @param pstid
	 * @param mood
	 */
	public void onSignatureChanged(long pstid, String mood);
	
	/**
	 * Takes a pstid and text, like onSignatureChanged.
	 */
	public void onRemarkChanged(long pstid, String mood);
	/**
	 * 更新心情状况
	 * @param pstid
	 * @param hasmood
	 */
	public void onMoodVisible(long pstid, boolean hasmood, int gender);

}
