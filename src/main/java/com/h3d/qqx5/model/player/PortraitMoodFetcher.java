/*
 * Sends mood, portrait-info and portrait-URL requests through the CallCenterInterface, and
 * handleEvent turns their replies, dispatched by message id, into PortraitListener calls. Each
 * reply goes to the callback, when one is set, whatever its result. Afterwards, if the reply
 * concerns the account's own pstid and succeeded, the matching CharInfo field is updated, and for
 * mood and URL replies PlayerModule's diamond listener is told. handleEvent reads
 * playerModel.getAvatarCache() for every known reply, so an account must be set before replies
 * arrive.
 */
package com.h3d.qqx5.model.player;

import android.util.Log;

import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.info.CharInfo;
import com.h3d.qqx5.model.common.MoodOpResult;
import com.h3d.qqx5.model.common.PortraitLoadResult;
import com.h3d.qqx5.model.event.EventMobileGetMoodReq;
import com.h3d.qqx5.model.event.EventMobileGetMoodRes;
import com.h3d.qqx5.model.event.EventMobileGetPortraitInfoReq;
import com.h3d.qqx5.model.event.EventMobileGetPortraitInfoRes;
import com.h3d.qqx5.model.event.EventMobileGetPortraitUrlReq;
import com.h3d.qqx5.model.event.EventMobileGetPortraitUrlRes;
import com.h3d.qqx5.utils.Logger2;

/**
 * Handle events for portrait
 */
public class PortraitMoodFetcher implements EventHandler {
	private static final String TAG_NAME = "PortraitMoodFetcher";
	private CallCenterInterface eventDispatcher;
	private PlayerModule playerModel;

	/**
	 * Optional: when it is null, replies only update the own player's state.
	 */
	private PortraitListener callback = null;

	/**
	 * Construct instance in {@link PlayerModule#onStart2()}
	 * 
	 * @see PlayerModule
	 */
	public PortraitMoodFetcher(CallCenterInterface event_dispatcher,
			PlayerModule game_state) {
		eventDispatcher = event_dispatcher;
		playerModel = game_state;
	}

	/**
	 * Request to retrieve detailed info of player portrait
	 */
	public void requestPortraitInfo(long pstid) {
		Log.i("TAG", "requestPlayerPortraitInfo " + pstid);
		EventMobileGetPortraitInfoReq req = new EventMobileGetPortraitInfoReq();
		req.pstid = pstid;
		eventDispatcher.sendRequest(req);
	}

	/**
	 * 
	 * Request to send portrait download request
	 */
	public void requestPortraitUrl(long pstid, long qq, int portrait_info) {
		Log.i("TAG", "requestPlayerPortraitUrlpstid==" + pstid + "qq===="+qq+"portraitInfo==="+portrait_info);
		EventMobileGetPortraitUrlReq req = new EventMobileGetPortraitUrlReq();
		req.pstid = pstid;
		req.qq = qq;
		req.flag = portrait_info;
		eventDispatcher.sendRequest(req);
	}

	/**
	 * Request to retrieve latest mood of player
	 */
	public void requestLatestMood(long pstid) {
		Log.i("TAG", "requestPlayerLatestMood================" + pstid);

		EventMobileGetMoodReq req = new EventMobileGetMoodReq();
		req.pstid = pstid;

		eventDispatcher.sendRequest(req);
	}

	public void setCallback(PortraitListener _callback) {
		callback = _callback;
	}

	/**
	 * Ids other than 55205, 55207 and 55209 fall through and are ignored.
	 */
	@Override
	public void handleEvent(Message2 event) {
		Logger2.debug(TAG_NAME, "handleEvent:" + event);

		EventMobileGetMoodRes moodRes;
		EventMobileGetPortraitInfoRes portraitRes;
		EventMobileGetPortraitUrlRes portraitRes2;
		switch (event.getMessageId()) {
		case 55205: // 获取签名
			moodRes = (EventMobileGetMoodRes) event;
			Log.i("TAG", "handleEvent================Mood");
			MoodOpResult opResult = MoodOpResult.fromCode(moodRes.res);
			// The listener gets every result, including failures, and it is called before the own
			// state changes.
			if (callback != null) {
				callback.onMood(moodRes.pstid, opResult, moodRes.mood);
			}

			// store current user mood
			if (moodRes.pstid == playerModel.getAvatarCache().getPstId()
					&& opResult == MoodOpResult.MOODOP_RIGHT) {
				// Reached only for the account's own pstid with MOODOP_RIGHT; the new mood is then
				// also reported through onNameChanged.
				CharInfo state = playerModel.getAvatarCache().getCharInfo();
				state.setMood(moodRes.mood);
				if (playerModel.getDiamondListener() != null) {
					playerModel.getDiamondListener().onNameChanged(moodRes.mood);
				}
			}
			break;
		case 55207:// 获取头像信息
			portraitRes = (EventMobileGetPortraitInfoRes) event;
			Log.i("TAG", "handleEvent================PortraitInfoRes");
			PortraitLoadResult res = PortraitLoadResult
					.fromCode(portraitRes.res);
			if (callback != null) {
				callback.onPortraitInfo(portraitRes.pstid, res,
						portraitRes.portraitInfo);
			}

			// store current user portrait info
			if (portraitRes.pstid == playerModel.getAvatarCache().getPstId()
					&& res == PortraitLoadResult.LoadSuccess) {
				// Portrait info is stored for the own player, but no listener on PlayerModule is
				// told.
				CharInfo state = playerModel.getAvatarCache().getCharInfo();
				state.setPortraitInfo(portraitRes.portraitInfo);
			}
			break;
		case 55209:// 获取头像地址
			portraitRes2 = (EventMobileGetPortraitUrlRes) event;
			Log.i("TAG", "handleEvent================URL");
			PortraitLoadResult res2 = PortraitLoadResult.fromCode(portraitRes2.res);
			if (callback != null) {
				callback.onPortraitUrl(portraitRes2.pstid, portraitRes2.qq, res2, portraitRes2.portraitUrl);
			}

			// URL replies follow the mood pattern: on LoadSuccess for the own pstid, the URL is
			// saved in CharInfo and passed to onTextReceived.
			if (portraitRes2.pstid == playerModel.getAvatarCache().getPstId()
					&& res2 == PortraitLoadResult.LoadSuccess) {
				CharInfo state = playerModel.getAvatarCache().getCharInfo();
				state.setPortraitUrl(portraitRes2.portraitUrl);
				if (playerModel.getDiamondListener() != null) {
					playerModel.getDiamondListener().onTextReceived(
							portraitRes2.portraitUrl);
				}
			}
			break;
		default:
			break;
		}

	}
}
