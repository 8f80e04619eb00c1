/*
 * No-op implementation of the anchor card callback; every method has an empty body, so calls made
 * on it have no effect. DiscoverPresenter.release() swaps its view to the shared EMPTY instance,
 * so network replies that arrive afterwards are dropped instead of reaching the released view.
 */
package com.h3d.qqx5.ui.view.discover;

import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;

public class EmptyDiscoverView implements DiscoverCallbacks.AnchorCardCallback {
	/**
	 * A single shared instance is enough because the class holds no fields.
	 */
	public static final EmptyDiscoverView EMPTY = new EmptyDiscoverView();
	
	@Override
	public void onPlaybackRoomsLoaded(EventRoomMemberListRes res) {
	}

	@Override
	public void onPlaybackRoomsFailed() {
	}

	@Override
	public void onPlaybackLoaded(NamedEvent41420 res) {
	}

	@Override
	public void onPlaybackFailed() {
	}

	@Override
	public void onFollowAnchorsLoaded(EventLoadFollowingAnchorInfoRes res, boolean isFollow) {
	}

	@Override
	public void onFollowAnchorsFailed(MobileError error) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onRequestFailed(MobileError error) {
	}

	@Override
	public void setLoading(boolean isVisible) {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void setEnabled(boolean isVisible) {
	}
}
