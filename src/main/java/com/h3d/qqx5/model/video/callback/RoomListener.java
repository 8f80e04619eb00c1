/*
 * Receives the events of a video room: resets, player count and seat changes, anchor, ranking and
 * popularity updates, surprise box and VIP seat changes, kicks, URL lists, completed activities,
 * live, mic and enabled flags, leaving and closing, and the loading, network error and timeout
 * states.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.AnchorPopularityInfo;
import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.anchor.SurpriseBoxStatus;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;

import java.util.ArrayList;
import java.util.List;

public interface RoomListener {
	
	void onRoomReset();
	
	void onPlayerCountChanged(int playerCount);
	
	void onSeatChanged(int seatId, int seatState);

	void onAnchorInfoUpdated(AnchorInfo anchorInfo);

	void onRankedItemUpdated(RankedItem rankedItem);
	
	void onSurpriseBoxUpdated(SurpriseBoxStatus status);
	
	void onAnchorPopularityUpdated(AnchorPopularityInfo anchorInfo);
	
	void onVipSeatsUpdated(VideoRoomVipSeatsInfo vipSeatsInfo);

	void onKicked(VideoRoomBeKickedReason reason);
	
	void onUrlsReceived(ArrayList<String> array);
	
	/**
	 * Like onUrlsReceived, but it also carries a total count and a pub count for the list.
	 */
	void onUrlsReceivedRange(ArrayList<String> array, int totalCount, int pubCount);

	void onActivityComplete(List<EventNotifyRoomActivityComplete> lstActivity);

	void onEnabledChanged(boolean enabled);
	
	void onFlagsChanged(boolean isInLiveNow, boolean isAudioChat);
	
	void onFlagsAndNamesChanged(boolean isInLiveNow, boolean isAudioChat,
                                List<String> lstAchs);

	void onRoomLeave();

	void onMicChanged(boolean on);

	void onRoomClose();

	void onLiveChanged(boolean b);
	void onDataRefresh();

	void onLoadStart();

	void onLoadEnd();

	void onNetworkError();

    void onTimeout();
}
