/*
 * Loads an anchor's profile and short-video pages, opens the anchor's room and sends follow
 * requests, reporting each outcome to an AnchorVideoCallback. A page request for index 0 first
 * fetches anchor data into anchorInfoModel and only then asks for the video list. Requests for
 * later indexes reuse that stored anchor data and fail if it is null. The followReady flag lets
 * one follow request be in flight at a time. After release(), the callback field holds a no-op
 * callback, so answers that arrive later are dropped.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.utils.ClickUtil;
import android.content.Context;

import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.AnchorDynamicApi;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventNotifyShortVideoState;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

public class AnchorDynamicShortVideoPresenter implements AnchorVideoContract.ShortVideoView {

	private static final String TAG = "AnchorDynamicShortVideoPresenter";
	private Context context;
	/**
	 * The shared room model: used to check which room is current and to send the follow request.
	 */
	private VideoRoomView videoModel = null;
	private RoomDataModel anchorModel;
	private AnchorDynamicApi anchorInfoModel;
	private AnchorVideoContract.AnchorVideoCallback callback;
	/**
	 * True when no follow request is waiting for an answer. It is cleared when a request is sent
	 * and set again by both the result handler and the network-error handler.
	 */
	private boolean followReady = true;

	/**
	 * All three models come from the ModuleManager singleton, so every presenter built here works
	 * on the same model instances.
	 */
	public AnchorDynamicShortVideoPresenter(Context context, AnchorVideoContract.AnchorVideoCallback callback) {
		this.context = context;
		this.callback = callback;
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		anchorModel = ModuleManager.getInstance().getModule(RoomDataModel.class);
		anchorInfoModel = ModuleManager.getInstance().getModule(AnchorDynamicApi.class);
		prepareModel();
	}

	/**
	 * Copies the server thumb-up ids to the local list each time a presenter is built, before any load
	 * fills the thumb-up flags of its videos.
	 */
	private void prepareModel() {
		anchorModel.copyServerThumbUpsToLocal();
	}

	@Override
	public void openAnchorRoom(int anchorId) {
		// Three guards come before entering a room; a match on any of them only logs. They catch a
		// fast repeated tap, the room already joined, and a live guild room whose anchor is this
		// id.
		if (ClickUtil.isFastDoubleClick()) {
			Logger2.debug("onShowAnchorCardView", "ClickUtil.isFastDoubleClick()");
		} else if (videoModel.isInRoom() && (videoModel.getCurrentRoom().getRoomId() == anchorId)) {
			Logger2.debug(TAG,"isInRoom"+videoModel.isInRoom()+" vm.GetCurrentRoomInfo().getRoomID()id"+videoModel.getCurrentRoom().getRoomId() +"id_str"+ anchorId );

		} else if (videoModel.isGuildRoom() && !videoModel.isRoomIdle() && !videoModel.isRoomClosed() && (anchorId == videoModel.getRoomInfo().getAnchorId())) {
			Logger2.debug(TAG,"开播的工会房间开播主播id还跟名片的id一样那就不要跳转了");
		} else {
			// Stores the start time under "enter_room" before entering, so the time spent entering
			// the room can be measured.
			UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
			RoomEnterOptions options = new RoomEnterOptions();
			options.setRoomId(anchorId);
			VideoHelper.enterRoomById2(options);
			Logger2.debug(TAG,"主播小视频历史" + anchorId);
		}
	}

	/**
	 * The list request in handleResult runs only after the anchor data has been stored, so
	 * requestVideoList finds it. On a network error the list is never requested.
	 */
	@Override public void requestAnchorInfo2(final long anchorId ,final int anchorVideoIndex ,final int anchorVideoSize) {
		NetworkErrorHandler<EventNotifyShortVideoState> errorHandler = new NetworkErrorHandler<EventNotifyShortVideoState>(context) {
			@Override public void handleResult(EventNotifyShortVideoState eventNotifyShortVideoState) {
				Logger2.debug(TAG,"requestAnchorInfo() onRequestSucc()");
				anchorInfoModel.setAnchorData(eventNotifyShortVideoState.state);
				requestVideoList(anchorId ,anchorVideoIndex ,anchorVideoSize);
			}

			@Override public void showNetworkError(MobileError mobileError) {
				Logger2.debug(TAG,"requestAnchorInfo() onRequestFaild()");
				callback.onLoadFailed();
			}
		};
		anchorInfoModel.requestAnchorDynamic(anchorId ,errorHandler);
	}

	@Override
	public void loadVideos(long anchorId, int curVideoIndex, int size) {
		// For index 0, for example loadVideos(id, 0, 10), the chain runs requestAnchorDynamic,
		// then setAnchorData, then the list request, then onVideoListLoaded(res, 0). For
		// loadVideos(id, 10, 10), only the list is requested, using anchor data from an earlier
		// load.
		if (curVideoIndex == 0) {
			requestAnchorInfo2(anchorId ,curVideoIndex ,size);
		} else {
			requestVideoList(anchorId ,curVideoIndex ,size);
		}
	}

	/**
	 * 请求服务器下发的视频列表项数据
	 * */
	private void requestVideoList(final long anchorId ,final int curVideoIndex ,int size) {
		NetworkErrorHandler<EventLoadAnchorShortVideoRes> errorHandler = new NetworkErrorHandler<EventLoadAnchorShortVideoRes>(context) {
			@Override public void handleResult(EventLoadAnchorShortVideoRes eventLoadAnchorShortVideoRes) {
				//从model中取出主播信息设置到数据中
				eventLoadAnchorShortVideoRes.anchorInfo = anchorInfoModel.getAnchorData();
				if(eventLoadAnchorShortVideoRes.anchorInfo == null){
					Logger2.error(TAG,"requestAnchorDynamicShortVideoListInfo获取的主播信息是空的");
					callback.onLoadFailed();
				} else {
					Logger2.debug(TAG,"requestAnchorDynamicShortVideoListInfo() onRequestSucc()");
					// Sets each video's thumb-up flag from the local ids that prepareModel filled,
					// before the callback shows the list.
					anchorModel.fillThumbUpStatus(eventLoadAnchorShortVideoRes.infos);
					callback.onVideoListLoaded(eventLoadAnchorShortVideoRes ,curVideoIndex);
				}
			}

			@Override public void showNetworkError(MobileError mobileError) {
				Logger2.debug(TAG,"requestAnchorDynamicShortVideoListInfo() onRequestFaild()");
				callback.onLoadFailed();
			}
		};

		// curVideoIndex goes back to the callback as the page index, so the caller can tell which
		// page arrived.
		anchorInfoModel.requestShortVideoAndAnchorInfo(anchorId ,curVideoIndex ,size ,errorHandler);
	}

	@Override
	public void followAnchor(final long anchorId, String anchorName, int from) {
		// The handler reads the callback field only when the answer arrives. A release() made in
		// the meantime therefore sends that answer to the no-op callback.
		NetworkErrorHandler<FollowAnchorOpRes> errorHandler = new NetworkErrorHandler<FollowAnchorOpRes>(context) {
			@Override
			public void handleResult(FollowAnchorOpRes eventFollowAnchorOpRes) {
				long anchorId2 = eventFollowAnchorOpRes.anchorId;
				followReady = true;
				// onFollowResult(true) is sent for full, level-up and network-error answers.
				// onFollowResult(false) is sent for OK or already answers, but only when the
				// answer carries a nonzero anchor id. Any other result shows only a toast.
				if (VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					SystemNotifier.showMessageToast(context, context.getString(R.string.follow_vrfen_full));
					callback.onFollowResult(true);
				} else if (VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					SystemNotifier.showMessageToast(context, context.getString(R.string.follow_vrfen_level_up));
					callback.onFollowResult(true);
				} else if (VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_OK || VideoRoomFollowErrorNo.swigToEnum(eventFollowAnchorOpRes.result) == VideoRoomFollowErrorNo.VRFEN_ALREADY) {
					if (anchorId2 != 0) {
						callback.onFollowResult(false);
					}
				} else {
					SystemNotifier.showMessageToast(context, "取消关注失败");
				}
			}

			@Override
			public void showNetworkError(MobileError mobileError) {
				super.showNetworkError(mobileError);
				followReady = true;
				callback.onFollowResult(true);
			}
		};
		//上一次请求返回前不再发送新的请求
		if (followReady) {
			// If a request is already pending, this call sends nothing. The handler built above is
			// then never used, and the caller gets no callback.
			followReady = false;
			videoModel.unfollowAnchor(anchorId, anchorName, false, errorHandler, from, FollowAnchorSourceType.FAST_ShortVideoLoadAnchor.swigValue());
		}
	}

	/**
	 * Replaces the callback with the shared no-op instance rather than null, so handlers that
	 * answer later need no null check.
	 */
	@Override
	public void release() {
		this.callback = DefaultAnchorCallback.EMPTY;
	}
}
