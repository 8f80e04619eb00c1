/*
 * Provides a shared AnchorVideoCallback whose methods do nothing. Presenters put it in place on
 * release so that late responses are dropped.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;

public class DefaultAnchorCallback implements AnchorVideoContract.AnchorVideoCallback {

	/**
	 * A single shared instance is enough because the object holds no state.
	 */
	public static final DefaultAnchorCallback EMPTY = new DefaultAnchorCallback();

	@Override public void onLoadFailed() {
		//take no action
	}

	@Override public void onVideoListLoaded(EventLoadAnchorShortVideoRes eventLoadAnchorShortVideoRes, int pageIndex) {
		//take no action
	}

	@Override public void onFollowResult(boolean isFollow) {
		//take no action
	}
}
