/*
 * Declares the contract for a short-video list screen. VideoListView covers list contents, the
 * current video, anchor info, follow state, paging and playback. VideoListCallback carries list,
 * paging, playback and state events back to the screen. Only the interfaces are declared here, and
 * the no-op EmptyVideoListCallback in this package implements the callback side.
 */
package com.h3d.qqx5.presenter.shortvideo;

import android.graphics.Bitmap;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.anchor.dynamic.CommentDetailUiInfo;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestPlayShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;

import java.util.ArrayList;

public interface VideoListContract {
	/**
	 * Both mutators (setters and update methods for counts, follow and room state) and getters for
	 * the current video, anchor and list are declared, so one implementation holds the list state.
	 */
	interface VideoListView extends Releasable {
		void clearList();

		void setOpenCommentsOnEnter(boolean openComments);

		void appendVideoBatch(int flowers, int thumbs, long anchorId, int size, int index, long videoId);

		void setCurrentVideoId(long videoId);

		void setAnchorName(long anchorId, String name);

		void setAnchorCard(long anchorId, String name, int roomId, String avatar, Bitmap bitmap);

		void setAnchorFollowed(long anchorId, boolean isFollow);

		void updateVideoStat(long anchorId, int flowers, long guardCount, int guardState);

		void updateFollowState(long fansCount, long followFansCount);

		void updateRoomState(long anchorId, long roomId, int state);

		void addVideo(ShortVideoUiInfo video);

		/**
		 * whichPage gives the position at which the video is inserted.
		 */
		void insertVideoAt(ShortVideoUiInfo video, int whichPage);

		int getCurrentIndex();
		void requestShareVideo(long videoId);

		ShortVideoUiInfo getCurrentVideo();

		long getAnchorId();

		String getAnchorName();

		long getCurrentVideoId();

		int getVideoCount();

		String getVideoTitle();

		boolean isAnchorFollowed();

		void resetList();

		void refreshVideo();

		void loadMore();

		ArrayList<ShortVideoUiInfo> getVideoList();

		boolean isOpenCommentsOnEnter();

		boolean isInRoom();

		void startPlay();

		void stopPlay();

		int getLivingRoomId();
	}

	/**
	 * Extends BaseView, like the other callbacks in this package. The no-op EmptyVideoListCallback
	 * is the implementation these presenters can switch to when released.
	 */
	interface VideoListCallback extends BaseView {
		void onRefreshStart();

		void onVideoSelected(int index);

		void onItemChanged(int index, boolean isAdd);

		void onStateChanged(boolean loading, boolean removeAll);

		void onAnchorInfoLoaded(AnchorCard anchorCard);

		void onVideoInfoLoaded(EventRequestPlayShortVideoRes eventRequestPlayShortVideoRes);

		void onClose();

		/**
		 * start, size and total describe the loaded slice of the list. videoAnchorId names the
		 * anchor whose videos they are.
		 */
		void onVideoListLoaded(int start, int size, int total, ArrayList<CommentDetailUiInfo> videoList, long videoAnchorId);

		void onLoadingChanged(boolean  loading);

		void onPageChanged(int curSelectedIndex);

		void onPlayStopped();

        void onRoomEntered(long roomId);

		void onPlayStarted();

		void onFollowToggled(boolean followOrNot);

		void onVideoStatUpdated(int flowers, int thumbs, long anchorId);

		void onTitleChanged(String title);

		void onListEnd();

		/**
		 * visible reports whether the screen became visible or hidden.
		 */
		void onVisibilityChanged(boolean visible);

		void onResume3();
	}
}
