/*
 * Turns discover-page requests into VideoModule calls and sends each reply back to the attached
 * AnchorCardCallback view. Every request wraps the view callbacks in a NetworkErrorHandler
 * subclass: success goes to a *Loaded method, and a network error runs the base handling first and
 * then a *Failed method. Follow-list loads are throttled through pendingFollowLoad and
 * lastRequestTime, which loadFollowAnchors, the delayed runnable and requestFollowAnchors all
 * share. After release(), replies that arrive late reach a no-op view.
 */
package com.h3d.qqx5.ui.view.discover;

import android.content.Context;
import android.os.SystemClock;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.utils.Logger2;

public class DiscoverPresenter implements DiscoverCallbacks.AnchorListCallback {
	private Context context;
	private DiscoverCallbacks.AnchorCardCallback view;
	private VideoModule videoService;
	private String logTag = "DiscoverPresenter";
	/**
	 * Deferred follow-list request posted to UiHandler, or null when none is waiting; only one is
	 * kept at a time.
	 */
	private DelayedFollowLoad pendingFollowLoad;
	/**
	 * Elapsed-realtime of the last follow-list request that was actually sent; it starts at 0, so
	 * the first call is normally sent at once.
	 */
	private long lastRequestTime;
	
	public DiscoverPresenter(Context context, DiscoverCallbacks.AnchorCardCallback callback) {
		this.context = context;
		this.view = callback;
		// May be null if the module is not registered, which is why every request method checks it
		// before use.
		this.videoService = ModuleManager.getInstance().getModule(VideoModule.class);
	}
	
	/**
	 * If VideoModule is not registered, nothing is sent and the view gets no callback at all, not
	 * even onPlaybackRoomsFailed.
	 */
	public void loadDiscoverData() {
		NetworkErrorHandler<EventRoomMemberListRes> request = new NetworkErrorHandler<EventRoomMemberListRes>(context, false) {

			@Override
			public void handleResult(EventRoomMemberListRes res) {
				view.onPlaybackRoomsLoaded(res);
			}
			
			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				view.onPlaybackRoomsFailed();
			}
		};
		
		if (videoService != null) {
			videoService.onStarEvent(request);
		}
	}
	
	public void loadRecommendPage(int position) {
		NetworkErrorHandler<NamedEvent41420> request = new NetworkErrorHandler<NamedEvent41420>(context) {

			@Override
			public void handleResult(NamedEvent41420 res) {
				view.onPlaybackLoaded(res);
			}
			
			@Override
			public void showNetworkError(com.h3d.qqx5.model.common.MobileError error) {
				super.showNetworkError(error);
				view.onPlaybackFailed();
			}
		};
		if (videoService != null) {
			videoService.requestNamedEvent(position, request);
		}
	}

	@Override
	public void loadFollowAnchors(long anchorId, final boolean isFollow) {
		// isFollow is captured by the handler and handed back unchanged with the result, so the
		// view can tell which kind of load finished.
		final NetworkErrorHandler<EventLoadFollowingAnchorInfoRes> request = new NetworkErrorHandler<EventLoadFollowingAnchorInfoRes>(context, false) {

			@Override
			public void handleResult(EventLoadFollowingAnchorInfoRes res) {
				Logger2.debug(logTag, " loadFollowAnchorData:  mAnchorList.size: " + res.anchorList.size() + " info: " + res.toString());
				if (res.commendAnchors != null) {
					Logger2.debug(logTag, " loadFollowAnchorData:  m_commend_anchors.size: " + res.commendAnchors.size() + " info: " + res.commendAnchors.toString());
				}
				
				view.onFollowAnchorsLoaded(res, isFollow);
			}
			
			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				Logger2.debug(logTag, " loadFollowAnchorData: onRequestFaild !!!");
				view.onFollowAnchorsFailed(error);
			};
		};
		
		// A newer call replaces any deferred one, so a burst of calls sends only the last request.
		if(pendingFollowLoad != null){
			UiHandler.getInstance().removeCallback(pendingFollowLoad);
		}

		// requests following too closely on the previous one are deferred
		long diff = SystemClock.elapsedRealtime() - lastRequestTime;
		// Within 200 ms of the last send the request is delayed so that it fires about 400 ms
		// after that send; for example, diff 50 posts with a 350 ms delay.
		if(diff < 200){
			Logger2.debug(logTag, "(loadFollowAnchorData) : request < gap cached !  diff: " + diff);
			pendingFollowLoad = new DelayedFollowLoad(anchorId, request);
			UiHandler.getInstance().postDelayed((int)(400-diff), pendingFollowLoad);
		}else{
			requestFollowAnchors(anchorId, request);
		}
	}
	
	private void requestFollowAnchors(long anchorId, NetworkErrorHandler<EventLoadFollowingAnchorInfoRes> request){
		if (videoService != null) {
			// The timestamp and the reset of pendingFollowLoad happen only when a request is sent;
			// with no module, both keep their values.
			lastRequestTime = SystemClock.elapsedRealtime();
			videoService.requestFollowingAnchorInfo(anchorId, request);
			pendingFollowLoad = null;
		}
	}
	
	class DelayedFollowLoad implements Runnable{
		private long anchorId;
		private NetworkErrorHandler<EventLoadFollowingAnchorInfoRes> request;
		
		public DelayedFollowLoad(long anchorId, NetworkErrorHandler<EventLoadFollowingAnchorInfoRes> request){
			this.anchorId = anchorId;
			this.request = request;
		}
		
		@Override
		public void run() {
			requestFollowAnchors(anchorId, request);
		}
	}

	@Override
	public void onShow() {
		view.onRefresh();
	}

	@Override
	public void setFollowState(boolean isVisible) {
		view.setLoading(isVisible);
	}

	@Override
	public void onError(MobileError error) {
		view.onRequestFailed(error);
	}

	@Override
	public void onHide() {
		view.onDismiss();
	}

	@Override
	public void onLoadFinished(boolean isVisible) {
		view.setEnabled(isVisible);
	}

	@Override
	public void release() {
		view = EmptyDiscoverView.EMPTY;
	}
}
