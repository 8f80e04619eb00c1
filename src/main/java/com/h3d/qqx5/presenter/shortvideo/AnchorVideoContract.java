/*
 * Declares the contract between the anchor short-video presenter and its view: ShortVideoView
 * holds the requests, and AnchorVideoCallback receives the load and follow results.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;

public interface AnchorVideoContract {
	interface ShortVideoView extends Releasable {
		void openAnchorRoom(int roomId);
		void requestAnchorInfo2(long anchodId ,int anchorVideoIndex ,int anchorVideoSize);
		void loadVideos(long anchorId, int curVideoIndex, int size);

		void followAnchor(long anchorId, String anchorName, int from);
	}

	interface AnchorVideoCallback extends BaseView {
		void onLoadFailed();
		void onVideoListLoaded(EventLoadAnchorShortVideoRes res, int pageIndex);

		/**
		 * isFollow is the follow state the view should show after the request.
		 */
		void onFollowResult(boolean isFollow);
	}
}
