/*
 * Declares two callback contracts for the discover screen. One is for an anchor card view: it
 * reports request errors, loading and enabled state, dismissal, and the results of playback-room,
 * follow-list and playback loads. The other is for an anchor list: it shows, hides, reloads follow
 * data, reports errors and sets follow state.
 */
package com.h3d.qqx5.ui.view.discover;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.NamedEvent41420;

public interface DiscoverCallbacks {
	/**
	 * Each load has a success method that takes its result event and a failure method. Only the
	 * follow-anchor failure carries a MobileError; both playback failures take no argument.
	 */
	interface AnchorCardCallback extends BaseView {

		void onRequestFailed(MobileError error);

		void setLoading(boolean isLoading);

		void setEnabled(boolean enabled);

		void onRefresh();

		void onPlaybackRoomsLoaded(EventRoomMemberListRes result);

		void onDismiss();

		void onPlaybackRoomsFailed();

		void onFollowAnchorsLoaded(EventLoadFollowingAnchorInfoRes result,
				boolean isFollowed);

		void onFollowAnchorsFailed(MobileError mobileError);

		void onPlaybackLoaded(NamedEvent41420 result);

		void onPlaybackFailed();
	}

	interface AnchorListCallback extends Releasable {

		void onShow();

		void onHide();

		void onLoadFinished(boolean isDataEmpty);

		/**
		 * userId identifies whose follow list to load. isRefresh separates a pull-to-refresh from
		 * other reloads.
		 */
		void loadFollowAnchors(long userId, boolean isRefresh);

		void onError(MobileError err);

		void setFollowState(boolean follow);
	}
}
