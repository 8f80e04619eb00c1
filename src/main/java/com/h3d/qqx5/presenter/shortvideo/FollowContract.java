/*
 * Declares the contract for thumb-up and follow actions: FollowView sends the requests and
 * FollowCallback reports changed thumb or follow state.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface FollowContract {
	interface FollowView extends Releasable {
		void thumbUp(long videoId, boolean isThumpUp);

		/**
		 * sourceType is passed unchanged to the model's follow request.
		 */
		void followAnchor(long anchorId, String name, int from, int sourceType);
	}
	
	interface FollowCallback extends BaseView {
		void onThumbChanged(long videoId, boolean isThumpUp);
	}
}
