package com.h3d.qqx5.model.video.event;

/**
 * Each change passes the new state only; the previous state is not handed to listeners.
 */
public interface FollowStateListener {
	/**
	 * 当主播的关注状态发生变化时调用
	 * 
	 * @param is_follow
	 *            当前的关注状态
	 * @param X5qianliyan
	 *            当前主播的X5qianliyan
	 */
	public void onFollowStateChanged(boolean is_follow, long X5qianliyan);
}
