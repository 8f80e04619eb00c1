/*
 * Sends thumb-up, thumb-cancel and follow requests for short videos through the shared models
 * taken from ModuleManager. A thumb change is written to the local thumb-up list right away,
 * before the server answers. The server's answer then only decides which toast is shown. Follow
 * requests go through videoModel.followAnchor. The canFollow flag lets one follow request be in
 * flight at a time. Their outcome is reported through onThumbChanged with the answer's anchor id,
 * and after release() it goes to a no-op callback.
 */
package com.h3d.qqx5.presenter.shortvideo;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestThumbUpRes;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.enums.ShortVideoErrorCode;
import com.h3d.qqx5.model.video.enums.ThumbOperationType;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

public class ShortVideoCommonPresenter implements FollowContract.FollowView {

	private static final String TAG = "ShortVideoCommonPresenter";
	private Context context;
	private VideoRoomView videoModel = null;
	private RoomDataModel shortVideoModel;
	private FollowContract.FollowCallback callback;
	/**
	 * Cleared when a follow request is sent and set again on any result or network error. While it
	 * is false, further follow calls send nothing.
	 */
	private boolean canFollow = true;

	public ShortVideoCommonPresenter(Context context, FollowContract.FollowCallback callback) {
		this.context = context;
		this.callback = callback;
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);

		shortVideoModel = ModuleManager.getInstance().getModule(RoomDataModel.class);
		shortVideoModel = ModuleManager.getInstance().getModule(RoomDataModel.class);
		resetState();
	}

	private void resetState() {

	}

	/**
	 * The handler reads the callback field when the answer arrives, so a release() made in the
	 * meantime sends the result to the no-op callback.
	 */
	@Override
	public void followAnchor(final long anchorId, String anchorName, int from, int sourceType) {
		NetworkErrorHandler<FollowAnchorOpRes> errorHandler = new NetworkErrorHandler<FollowAnchorOpRes>(context) {
			@Override
			public void handleResult(FollowAnchorOpRes eventFollowAnchorOpRes) {
				canFollow = true;
				// Full and level-up answers only show a toast and give the callback nothing.
				if (VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					SystemNotifier.showMessageToast(context, context.getString(R.string.follow_vrfen_full));

				} else if (VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					SystemNotifier.showMessageToast(context, context.getString(R.string.follow_vrfen_level_up));

				} else if (VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_OK || VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_ALREADY) {
					// callback is null only if null was passed to the constructor. release() puts
					// in a non-null no-op callback.
					if (callback != null) {
						// onThumbChanged is used here for follow results: true for OK or already,
						// false for any other result.
						callback.onThumbChanged(eventFollowAnchorOpRes.anchorId, true);
					}
					// The follow event is reported only for OK or already answers.
					EventIds.reportEvent("follow_anchor_anchor_card", null, true);
				} else {
					if (callback != null) {
						callback.onThumbChanged(eventFollowAnchorOpRes.anchorId, false);
					}
				}
			}

			@Override
			public void showNetworkError(MobileError mobileError) {
				super.showNetworkError(mobileError);
				// Only the flag is reset on a network error. The callback is not told, so the view
				// keeps its current follow state.
				canFollow = true;
			}
		};
		//上一次请求返回前不再发送新的请求
		if (canFollow) {
			canFollow = false;
			videoModel.followAnchor(anchorId, anchorName, true, errorHandler, from, sourceType);
		}
	}

	@Override
	public void thumbUp(long videoId, boolean isThumpUp) {
		Logger2.debug(TAG, "(sendThumbUpMessage) videoId:" + videoId + "_isThumpUp:" + isThumpUp);
		// The local list changes before the request is sent and is not rolled back if the server
		// fails or reports the video offline or deleted.
		if (isThumpUp) {
			shortVideoModel.addLocalThumbUp(videoId);
		} else {
			shortVideoModel.removeLocalThumbUp(videoId);
		}
		// The operation type is derived from the flag: true sends the thumb-up value, false sends
		// the cancel value.
		int opType = isThumpUp ? ThumbOperationType.POVT_Thumb_Up.getValue() : ThumbOperationType.POVT_Cancel_Thumb.getValue();
		final NetworkErrorHandler<EventRequestThumbUpRes> errorHandler = new NetworkErrorHandler<EventRequestThumbUpRes>(context, false) {
			@Override
			public void handleResult(EventRequestThumbUpRes msg) {
				if (msg != null) {
					Logger2.debug(TAG, "(onRequestSucc) sendThumbUpMessage resultInfo:" + msg);
					int result = msg.res;
					// Only an offline or deleted result gives feedback, a toast. Success for
					// either operation type does nothing further.
					if (msg.opType == ThumbOperationType.POVT_Thumb_Up.getValue() && result == ShortVideoErrorCode.SVEC_Succ.getValue()) {
						//点赞
					} else if ((result == ShortVideoErrorCode.SVEC_Offline.getValue() || result == ShortVideoErrorCode.SVEC_Del.getValue())) {
						SystemNotifier.showMessageToast(context, "视频不存在~");
					} else if (msg.opType == ThumbOperationType.POVT_Cancel_Thumb.getValue() && result == ShortVideoErrorCode.SVEC_Succ.getValue()) {
						//取消点赞
					}

				} else {
					Logger2.error(TAG, "(onRequestSucc) sendCommentMessage resultInfo == null");
				}
			}

			@Override
			public void showNetworkError(MobileError mobileError) {
				super.showNetworkError(mobileError);
			}
		};
		//通知服务器用户点赞/取消点赞哪个视频
		shortVideoModel.requestThumbUp(opType, videoId, errorHandler);
	}

	/**
	 * Swaps in the shared no-op callback so later follow answers are dropped.
	 */
	@Override
	public void release() {
		this.callback = DefaultFollowCallback.EMPTY;
	}
}
