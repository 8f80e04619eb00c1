/*
 * Receives callbacks from the Tencent XG push SDK and turns two of them into app navigation. When
 * a notification is clicked, the type_key in its custom JSON picks a handler that launches the app
 * with an EntryAction at once. When a pass-through text message arrives, whichever key is present
 * in its JSON picks a handler that builds an EntryAction and posts a system notification through
 * SystemNotifier. Each handler attaches a ContextTask that carries the URL or room id in args;
 * when the task later runs it opens a web page or enters a video room through enterRoomByRoomId.
 * The remaining callbacks only log.
 */
package com.h3d.qqx5;

import android.content.Context;
import android.content.SharedPreferences;

import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.framework.ui.BackStackManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.info.ContextTask;
import com.h3d.qqx5.model.common.EntryAction;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.view.AdvertisementWebFragment;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用将会收到通知、消息等按钮的推送，在这里时接收推送
 * 内部实现注意不能有阻塞过程
 */
public class XGMessageReceiver extends XGPushBaseReceiver {
	public static final String TAG = "TPushReceiver";
	/**
	 * Key read from a clicked notification's custom JSON; its value is compared with TYPE_RECALL,
	 * TYPE_ACTIVITY and TYPE_ANCHOR to choose the handler.
	 */
	private static final String KEY_TYPE = "type_key";
	private static final String TYPE_RECALL = "type_recall";
	private static final String TYPE_ANCHOR = "type_anchory";
	/**
	 * JSON keys read by both live-start handlers: ROOM_ID must be a non-zero int, ANCHOR_NICK a
	 * non-empty string, and APNS supplies the text posted with the notification.
	 */
	private static final String ROOM_ID = "room_id";
	private static final String ANCHOR_NICK = "anchor_nick";
	private static final String APNS = "apns";
	/**
	 * In onTextMessage only whether these keys are present and non-null matters; they are tested
	 * in the order ANCHOR_PSTID, NEST_ANCHOR_PSTID, then BOOK_ACTIVITY_PUSH_URL, whose value its
	 * handler also reads as the URL to open.
	 */
	private static final String ANCHOR_PSTID = "anchor_pstid";
	private static final String NEST_ANCHOR_PSTID = "nest_anchor_pstid";
	private static final String BOOK_ACTIVITY_PUSH_URL = "book_activity_push_url";
	private static final String BOOK_ACTIVITY_PROMPT_CONTENT = "book_activity_prompt_content";

	private static final String TYPE_ACTIVITY = "type_activity";
	/**
	 * Key of the URL for TYPE_ACTIVITY clicks; for TYPE_ANCHOR clicks the same key holds a room id
	 * as decimal text.
	 */
	private static final String ACTIVITY_URL = "activity_url";

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {
		if( context == null || message == null ) {
			return;
		}
		Logger2.log("TPushReceiver" + "onNotifactionShowedResult: " + message.toString());
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		Logger2.log("TPushReceiver" + "onUnregisterResult errorCode:" + errorCode);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		Logger2.log("TPushReceiver" + "onSetTagResult errorCode:" + errorCode + " tagName:" + tagName);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		Logger2.log("TPushReceiver" + "onDeleteTagResult errorCode:" + errorCode + " tagName:" + tagName);
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if( context == null || message == null ) {
			return;
		}
		// Action type 0 is a click in the notification bar and 2 is the notification being
		// cleared; only a click is parsed, and any other type just falls through to the final log.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			Logger2.log( "TPushReceiver" + "onNotifactionClickedResult from click");

			// Empty or missing custom content skips parsing; malformed JSON is caught and printed,
			// so a bad payload never reaches a handler.
			String customJson = message.getCustomContent();
			if (customJson != null && customJson.length() != 0) {
				try {
					JSONObject jsonObject = new JSONObject(customJson);

					// isNull is checked before getString because getString throws on a missing
					// key; a type value that matches none of the three constants launches nothing.
					if (!jsonObject.isNull(KEY_TYPE) && jsonObject.getString(KEY_TYPE).equals(TYPE_RECALL)) {
						makeRecallNotification(context, jsonObject);
					} else if (!jsonObject.isNull(KEY_TYPE) && jsonObject.getString(KEY_TYPE).equals(TYPE_ACTIVITY)) {
						makeActivityNotification(context, jsonObject);
					} else if (!jsonObject.isNull(KEY_TYPE) && jsonObject.getString(KEY_TYPE).equals(TYPE_ANCHOR)) {
						makeActivityNotificationWithObject(context, jsonObject);
					} else if(!jsonObject.isNull("key")) {
						jsonObject.getString("key");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else if (message.getActionType() == 2L) {
			// 通知被清除
			Logger2.log( "TPushReceiver" + "onNotifactionClickedResult from delete");
		}
		Logger2.log( "TPushReceiver" + "onNotifactionClickedResult message:" + message.toString());
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null ) {
			return;
		}
		Logger2.log( "TPushReceiver" + "onRegisterResult errorCode:" + errorCode + " message:" + message.toString());
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Logger2.debug("XGMessageReceiver", "onTextMessage:XGPushTextMessage:"+message.toString());


		String customJson = message.getCustomContent();
		if (customJson != null && customJson.length() != 0) {
			try {
				JSONObject jsonObject = new JSONObject(customJson);
				Logger2.debug("XGMessageReceiver", "onTextMessage:XGPushTextMessage:"+message.toString());

				// Only the first matching key wins, so a payload carrying both anchor_pstid and
				// nest_anchor_pstid is handled as a plain live start.
				if (!jsonObject.isNull(ANCHOR_PSTID)) {
					makeStartLiveNotification(context, jsonObject);
				} else if(!jsonObject.isNull(NEST_ANCHOR_PSTID)) {
					makeNestStartLiveNotification(context, jsonObject);
				} else if(!jsonObject.isNull(BOOK_ACTIVITY_PUSH_URL)) {
					makeReserveActivityNotification(context, jsonObject);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Logger2.log( "TPushReceiver" + "onTextMessage message:" + message.toString());
	}

	/**
	 * 预约
	 */
	public void makeReserveActivityNotification(Context context, JSONObject obj) {
		// Fields default to empty strings, so a missing key or a JSON error still yields a
		// notification, only with empty text or URL.
		String content = "";//提示内容
		EntryAction action = EntryAction.RESERVE_ACTIVITY;
		String bookActUrl = "";
		try {
			if (!obj.isNull(BOOK_ACTIVITY_PUSH_URL)) {
				bookActUrl = obj.getString(BOOK_ACTIVITY_PUSH_URL);
			}
			if (!obj.isNull(BOOK_ACTIVITY_PROMPT_CONTENT)) {
				content = obj.getString(BOOK_ACTIVITY_PROMPT_CONTENT);
			}
		} catch (JSONException e) {
			Logger2.error(TAG, "makeReserveActivityNotification exception : " + e);
		}

		// setPreEnterTask returns the action that is then posted; the URL travels in args[0] and
		// is only acted on when the task later runs.
		action = action.setPreEnterTask(new ContextTask(bookActUrl) {
			@Override
			public void execute(Context context) {
				AdvertisementJumpUtil.enterRoomOrOpenBrowser((String) args[0], 1, EnterRoomSource.ERS_Normal.swigValue());

				Logger2.debug("notificationXGNotify_notifyRun", "SystemNotification_makeReserveActivityNotification_url:" + args[0]);
			}
		});
		// Posted with room id 0 and false as the final flag, whereas the nest live-start path
		// passes true.
		SystemNotifier.postXgNotification(context, action, "炫舞梦工厂", content, 0, false);
	}


	/**
	 * 开播
	 */
	private void makeStartLiveNotification(Context context, JSONObject obj){
		Logger2.debug(TAG, "MakeStartLiveNotification");
		String nickname = "";
		String content = "";//推送内容
		int roomId = 0;

		try {
			if (!obj.isNull(ANCHOR_NICK)) {
				nickname = obj.getString(ANCHOR_NICK);
			}
			if (!obj.isNull(ROOM_ID)) {
				roomId = obj.getInt(ROOM_ID);
			}
			if (!obj.isNull(APNS)) {
				content = obj.getString(APNS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Both a nickname and a non-zero room id are required; otherwise the message is dropped
		// without a notification.
		if(nickname.length()>0 && roomId!=0) {
			SharedPreferences prefs = context.getSharedPreferences(PrefKeys.SETTINGS, Context.MODE_PRIVATE);

			// The last action code is kept in settings so that successive live-start pushes rotate
			// through three actions: a stored START_0 or no value gives START_1, START_1 gives
			// START_2, and START_2 or any other value goes back to START_0.
			int lastAction = EntryAction.VIDEO_LIVE_START_0.code;
			if (prefs != null) {
				lastAction = prefs.getInt(PrefKeys.ANCHOR_START_LIVE_MSG_ID, EntryAction.VIDEO_LIVE_START_0.code);
			}
			EntryAction action = EntryAction.VIDEO_LIVE_START_0;
			if (lastAction == EntryAction.VIDEO_LIVE_START_0.code) {
				action = EntryAction.VIDEO_LIVE_START_1;
			} else if (lastAction == EntryAction.VIDEO_LIVE_START_1.code) {
				action = EntryAction.VIDEO_LIVE_START_2;
			} else {
				action = EntryAction.VIDEO_LIVE_START_0;
			}

			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				// The chosen code is written back with commit, which writes synchronously, so the
				// next push reads the updated value.
				editor.putInt(PrefKeys.ANCHOR_START_LIVE_MSG_ID, action.code);
				editor.commit();
			}

			action = action.setPreEnterTask(new ContextTask(roomId) {
				@Override
				public void execute(Context context) {
					Logger2.debug("notificationXGNotify_notifyRun", "SystemNotification_MakeStartLiveNotification_roomid:" + args[0]);
					// args[0] holds the boxed room id, which goes through its string form back to
					// an int: 1024 becomes "1024" and then 1024.
					enterRoomByRoomId(Integer.valueOf(Integer.parseInt(String.valueOf(args[0]))).intValue());
				}
			});
			SystemNotifier.postXgNotification(context, action, "炫舞梦工厂", content, roomId, false);
		}
	}

	private void makeNestStartLiveNotification(Context context, JSONObject obj){
		Logger2.debug(TAG, "NestStartLiveNotification");
		String nickname = "";
		String content = "";//推送内容
		int roomId = 0;

		try {
			if (!obj.isNull(ANCHOR_NICK)) {
				nickname = obj.getString(ANCHOR_NICK);
			}
			if (!obj.isNull(ROOM_ID)) {
				roomId = obj.getInt(ROOM_ID);
			}
			if (!obj.isNull(APNS)) {
				content = obj.getString(APNS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if(nickname.length()>0 && roomId!=0) {
			SharedPreferences prefs = context.getSharedPreferences(PrefKeys.SETTINGS, Context.MODE_PRIVATE);
			// Unlike makeStartLiveNotification, this path is gated by the RECV_ANCHOR_START_LIVE
			// setting, which defaults to on; when it is off, nothing is posted and the rotation
			// code is not advanced.
			boolean isPush = true;
			int lastAction = EntryAction.VIDEO_LIVE_START_0.code;
			if (prefs != null) {
				isPush = prefs.getBoolean(PrefKeys.RECV_ANCHOR_START_LIVE, true);
				lastAction = prefs.getInt(PrefKeys.ANCHOR_START_LIVE_MSG_ID, EntryAction.VIDEO_LIVE_START_0.code);
			}

			EntryAction action = EntryAction.VIDEO_LIVE_START_0;
			if (isPush) {
				if (lastAction == EntryAction.VIDEO_LIVE_START_0.code) {
					action = EntryAction.VIDEO_LIVE_START_1;
				} else if (lastAction == EntryAction.VIDEO_LIVE_START_1.code) {
					action = EntryAction.VIDEO_LIVE_START_2;
				} else {
					action = EntryAction.VIDEO_LIVE_START_0;
				}

				if (prefs != null) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt(PrefKeys.ANCHOR_START_LIVE_MSG_ID, action.code);
					editor.commit();
				}

				action = action.setPreEnterTask(new ContextTask(roomId) {
					@Override
					public void execute(Context context) {
						Logger2.debug("notificationXGNotify_notifyRun", "SystemNotification_NestStartLiveNotification_roomid:" + args[0]);
						// 已在同一房间中则不再进入
						if (BackStackManager.getInstance().isRoomCurrentOrInStack()) {
							VideoRoomView videoRoom = ((X5MobileApplication) context).getModuleManager().getModule(VideoRoomView.class);
							RoomInfoBean roomInfoBean = videoRoom.getRoomInfo();
							if (roomInfoBean != null && videoRoom.isInRoom() && roomInfoBean.getRoomId() == (Integer)args[0]) {
								return;
							}
						}
						enterRoomByRoomId(Integer.valueOf(Integer.parseInt(String.valueOf(args[0]))).intValue());
					}
				});
				// The last argument is true here, while the plain live-start path passes false.
				SystemNotifier.postXgNotification(context, action, "炫舞梦工厂", content, roomId, true);
			}
		}
	}

	/**
	 * Shared by both live-start tasks and the TYPE_ANCHOR click task, so all of them enter with
	 * source ERS_StartLive.
	 */
	private void enterRoomByRoomId(int roomid){
		Logger2.debug(TAG, "enterRoomByRoomId");
		RoomEnterOptions options = new RoomEnterOptions();
		options.setRoomId(roomid);
		options.setEnterSource(EnterRoomSource.ERS_StartLive.swigValue());
		VideoHelper.enterRoomById2(options);
	}

	/**
	 * 召回
	 */
	private void makeRecallNotification(Context context, JSONObject obj){
		Logger2.debug(TAG, "recallNotification_obj:" + obj);

        // A recall click launches the app directly with VIDEO_RECALL instead of posting a new
        // notification; its task only logs.
        EntryAction action = EntryAction.VIDEO_RECALL;
        action.setPreEnterTask(new ContextTask() {
            @Override
            public void execute(Context context) {
                Logger2.debug("notificationXGNotify_notifyRun", "VideoroomEntranceFragment_values[0]:" + args[0]);
            }
        });
        SystemNotifier.launchFromNotification(context, action);
    }


	/**
	 * 活动
	 */
	private void makeActivityNotification(Context context, JSONObject obj){
		Logger2.info(TAG, "(activityNotification) ");
		String activityUrl = "";
		try {
			if (!obj.isNull(ACTIVITY_URL)) {
				activityUrl = obj.getString(ACTIVITY_URL);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An empty or missing activity_url launches nothing.
		if(activityUrl.length()>0) {
			EntryAction action = EntryAction.VIDEO_ACTIVITY;
			action.setPreEnterTask(new ContextTask(activityUrl) {
				@Override
				public void execute(Context context) {
					// The URL is set as the pending argument and also put under ads_url, with
					// ads_source 1, before switching to AdvertisementWebFragment.
					UISwitcher.getInstance().setPendingArg(args[0]);
					UISwitcher.getInstance().putArg("ads_source", Integer.valueOf(1));
					UISwitcher.getInstance().putArg("ads_url", args[0]);
					UISwitcher.getInstance().switchTo(AdvertisementWebFragment.class);
				}
			});

			SystemNotifier.launchFromNotification(context, action);
		}
	}

	private void makeActivityNotificationWithObject(Context context, JSONObject obj) {
		Logger2.debug(TAG, "activityNotification_obj:" + obj);
		String activityUrl = "";
		try {
			if (!obj.isNull(ACTIVITY_URL)) {
				activityUrl = obj.getString(ACTIVITY_URL);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (activityUrl.length() > 0) {
			EntryAction action = EntryAction.VIDEO_ACTIVITY;
			// The URL string is captured in text and parsed as a decimal room id when the task
			// runs, so "5012" enters room 5012, while non-numeric text makes parseInt throw
			// NumberFormatException at that point.
			final String text = activityUrl;
			action.setPreEnterTask(new ContextTask(activityUrl) {


				@Override
				public void execute(Context context) {

					enterRoomByRoomId(Integer.valueOf(Integer.parseInt(String.valueOf(text))).intValue());
				}
			});

			SystemNotifier.launchFromNotification(context, action);
		}
	}
}
