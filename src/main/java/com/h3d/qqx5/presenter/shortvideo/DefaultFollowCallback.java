/*
 * Provides a shared FollowCallback that ignores thumb changes. It is set as the callback on
 * release.
 */
package com.h3d.qqx5.presenter.shortvideo;

public class DefaultFollowCallback implements FollowContract.FollowCallback {
	public static final DefaultFollowCallback EMPTY = new DefaultFollowCallback();

	@Override public void onThumbChanged(long videoId, boolean isThumpUp) {
		//take no action
	}
}
