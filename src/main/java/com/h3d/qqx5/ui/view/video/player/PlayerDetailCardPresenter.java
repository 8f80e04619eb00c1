/*
 * Fetches a player card from the video module and pushes the result to a view callback. The
 * summary goes first, then either a follow list sorted by guard level and affinity or the
 * empty-list state. Failures are turned into code 0 (network trouble) or 1 (result code not
 * success). After release, the view is swapped for an empty callback, so later replies reach
 * nothing.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;

import com.h3d.qqx5.anchor.FollowAnchorInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoVipOperationResult;
import com.h3d.qqx5.utils.Logger2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayerDetailCardPresenter
		implements PlayerCallbacks.PlayerInfoCallback, PlayerCallbacks.PlayerProgressCallback {

	private String TAG = "PlayerDetailCardPresenter";
	private Context context;
	/**
	 * Replaced by the empty callback in release.
	 */
	private PlayerCallbacks.PlayerViewCallback view;

	public PlayerDetailCardPresenter(Context context, PlayerCallbacks.PlayerViewCallback view) {
		this.context = context;
		this.view = view;
	}

	private static class PlayerCardComparator implements Comparator<FollowAnchorInfo> {

		@Override
		public int compare(FollowAnchorInfo anchor1, FollowAnchorInfo anchor2) {
			// Sorts by guard level descending, then by affinity descending. For example, levels 3
			// and 1 give -1, so the level-3 anchor comes first; equal level and equal affinity
			// give 0.
			if (anchor1.getGuardLevel() >= anchor2.getGuardLevel()) {
				if (anchor1.getGuardLevel() == anchor2.getGuardLevel()) {
					if (anchor1.getAffinity() == anchor2.getAffinity()) {
						return 0;
					} else if (anchor1.getAffinity() >= anchor2.getAffinity())
						return -1;
					else
						return 1;
				}
				return -1;
			} else
				return 1;
		}
	}

	@Override
	public void onProgress(long anchorId, int viewHashCode, int sourceType) {
		NetworkErrorHandler<PlayerCardInfo> permHandler = new NetworkErrorHandler<PlayerCardInfo>(context, false) {

			@Override
			public void handleResult(PlayerCardInfo debugCard) {
				// Only the success result code reaches onInfo; any other result is reported as
				// code 1.
				if (debugCard.getResult() == VideoVipOperationResult.VVOR_Success.swigValue()) {
					onInfo(debugCard);
					Logger2.b(TAG, "(onRequestSucc) : debugCard is VVOR_Success");
				} else {
					onStateChanged(1);
				}

			}

			@Override
			public void showNetworkError(MobileError mb) {
				// After the default handling, no-network, network-error and timeout map to code 0;
				// other errors are only logged, which leaves the loading view shown.
				super.showNetworkError(mb);
				if (mb == MobileError.Mobile_Error_NoNetWork || mb == MobileError.Mobile_Error_NetWorkErr
						|| mb == MobileError.Mobile_Error_Timeout) {
					onStateChanged(0);
				} else
					Logger2.b(TAG, "LoadSuperFansData error");
			}

		};
		Logger2.b(TAG, "(loadPlayerDeatilCardInfo()");
		((VideoModule) ModuleManager.getInstance().getModule(VideoRoomView.class)).requestPlayerCardByChar(anchorId,
				sourceType, permHandler, viewHashCode);
	}

	@Override
	public void onInfo(PlayerCardInfo info) {

		if (info != null) {
			Logger2.b(TAG, "onReceivePlayerDeatilCardInfo()  info.getCardBaseInforamtion().isSelf()="
					+ info.getCardBaseInfo().isLoaded());
			// The summary is pushed before the list or empty state, so the content is already
			// visible when either is set.
			view.onSummary(info);
			if (info.getFollowAnchorInfos() != null && info.getFollowAnchorInfos().size() > 0) {
				List<FollowAnchorInfo> anchors = info.getFollowAnchorInfos();
				view.onListUpdated(sortFollowList(anchors));
			} else {
				view.onVisibilityChanged(info.getCardBaseInfo().isLoaded());
			}

		}
	}

	private List<FollowAnchorInfo> sortFollowList(List<FollowAnchorInfo> list) {
		// Sorts in place and returns the same list.
		Collections.sort(list, new PlayerCardComparator());
		return list;
	}

	@Override
	public void onStateChanged(int code) {
		view.onErrorCode(code);

	}

	@Override
	public void release() {
		view = EmptyPlayerViewCallback.EMPTY;
	}

}
