/*
 * Static entry points that other modules call to open a video room. Both paths first clear any
 * floating window, and leave the current room synchronously when the source is ERS_StartLive. They
 * then store the room arguments in the UISwitcher and switch to the room screen. That screen is
 * RoomView when the caller passes a RoomEnterOptions object, or ServiceRoomFragment when the
 * caller passes separate integer arguments.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.view.concertroom.ServiceRoomFragment;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;

/**
 * 开放给其他模块调用的辅助类
 */
public class VideoHelper {

	private static final String TAG = "VideoHelper";

	public static final String ROOM_PARAMS_KEY = "enter_room_params";


	public static void enterRoomById2(RoomEnterOptions params) {
		// A null options object or a room id of 0 aborts without any screen change; only the
		// zero-id case is logged.
		if (params == null)
			return;
		if (params.getRoomId() == 0) {
			Logger2.error(TAG, "enterRoomById()进房的房间id为空，进房失败");
			return;
		}

		// peekInstance returns null when there is no floating window. This path only hides the
		// window silently, whereas the service-room path dismisses it.
		FloatWindowUtil floatInstance = FloatWindowUtil.peekInstance();
		if (floatInstance != null)
			floatInstance.hideWindowSilently();

		if (params.getEnterSource() == EnterRoomSource.ERS_StartLive.swigValue()) {
			Logger2.info(TAG + "[EnterRoom]", "(enterRoomById) 开播信鸽跳转...source ERS_StartLive.. LeaveRoom_sync");
			ModuleManager.getInstance().getModule(VideoRoomView.class).leaveRoomSync(true);
		}
		// The options are put before switchTo so that the target screen can find them under
		// ROOM_PARAMS_KEY.
		UISwitcher switcher = UISwitcher.getInstance();
		switcher.putArg(ROOM_PARAMS_KEY, params);
		switcher.switchTo(RoomView.class);
	}

	public static void enterRoomWithTag(int RoomId, int source, int room_list_pos, int moduleType) {
		// Fills in roomTag 0 and subject -1 for callers that enter by room id alone.
		enterCustomServiceRoomById(RoomId, 0, -1, source, room_list_pos, moduleType);
	}

	public static void enterCustomServiceRoomById(int RoomId, int roomTag, int subject, int source,
			int room_list_pos, int moduleType) {
		Logger2.info(TAG + "[EnterRoom]", "(enterCustomServiceRoomById) roomId :" + RoomId + "_roomTag:"
				+ roomTag + "_subject:" + subject + "_source:" + source);

		// VideoRoomView is told first, ahead of the window, argument and screen changes.
		ModuleManager.getInstance().getModule(VideoRoomView.class).onEnterCustomServiceRoom();

		FloatWindowUtil floatInstance = FloatWindowUtil.peekInstance();
		if (floatInstance != null)
			floatInstance.dismiss();

		UISwitcher switcher = UISwitcher.getInstance();
		// Each value is stored under its own string key, so the target screen must read the same
		// six keys.
		switcher.putArg("roomID", Integer.valueOf(RoomId));
		switcher.putArg("roomSubject", Integer.valueOf(subject));
		switcher.putArg("roomTag", Integer.valueOf(roomTag));
		switcher.putArg("roomSource", Integer.valueOf(source));
		switcher.putArg("m_room_list_pos", Integer.valueOf(room_list_pos));
		switcher.putArg("m_module_type", Integer.valueOf(moduleType));

		if (source == EnterRoomSource.ERS_StartLive.swigValue()) {
			Logger2.info(TAG + "[EnterRoom]", "(enterCustomServiceRoomById) 开播信鸽跳转...source ERS_StartLive.. LeaveRoom_sync");
			ModuleManager.getInstance().getModule(VideoRoomView.class).leaveRoomSync(true);
		}

		switcher.switchTo(ServiceRoomFragment.class);
	}
}
