package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.model.anchor.dynamic.CommentDetailUiInfo;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestPlayShortVideoRes;

import java.util.ArrayList;

/**
 * No-op VideoListCallback. Every method ignores its arguments, so it can receive events that
 * arrive late without null checks.
 */
public class EmptyVideoListCallback implements VideoListContract.VideoListCallback {

	/**
	 * Holds no state, so a single shared instance is enough.
	 */
	public static final EmptyVideoListCallback EMPTY = new EmptyVideoListCallback();
	
	@Override public void onRefreshStart() {
		//take no action
	}

	@Override public void onVideoSelected(int index) {
		//take no action
	}

	@Override public void onItemChanged(int index, boolean isAdd) {
		//take no action
	}

	@Override public void onRoomEntered(long roomId) {
		//take no action
	}

	@Override public void onPlayStarted() {
		//take no action
	}

	/**
	 * Parameter names may differ from the interface's, because Java matches overrides by position
	 * and type only.
	 */
	@Override public void onStateChanged(boolean loading, boolean hasMore) {
		//take no action
	}

	@Override public void onAnchorInfoLoaded(AnchorCard anchorInfo) {
		//take no action
	}

	@Override public void onVideoInfoLoaded(EventRequestPlayShortVideoRes playShortVideo) {
		//take no action
	}

	@Override public void onClose() {
		//take no action
	}

	@Override public void onVideoListLoaded(int start, int size, int total, ArrayList<CommentDetailUiInfo> videoList, long anchorId) {
		//take no action
	}

	@Override public void onLoadingChanged(boolean loading) {
		//take no action
	}

	@Override public void onPageChanged(int currentIndex) {
		//take no action
	}

	@Override public void onPlayStopped() {
		//take no action
	}

	@Override public void onFollowToggled(boolean followOrNot) {
		//take no action
	}

	@Override public void onVideoStatUpdated(int flowers, int thumbs, long anchorId) {
		//take no action
	}

	@Override public void onTitleChanged(String title) {
		//take no action
	}

	@Override public void onListEnd() {
		//take no action
	}

	/**
	 * Same here: the boolean is bound by position, whatever its name.
	 */
	@Override public void onVisibilityChanged(boolean isResume) {
		//take no action
	}
	@Override
	public void onResume3() {
		//take no action
	}
}
