/*
 * Shows the current video room as a floating panel over the activity. It is kept as a process-wide
 * singleton whose Context, VideoRoomView and Activity are static and set by the first
 * construction. show builds two hidden panels in the activity's WindowManager: a mask view holding
 * an image, and the FloatWindowView2 holding the video. showWithMask then records the saved
 * position, sizes the window for the audio state, fills the mask and, two posts later, makes the
 * video panel visible. Player events from the window's callback resize it through updatePosition,
 * while hideWindow tears both panels down and can also leave the room; show must run again before
 * the next showWithMask.
 */
package com.h3d.qqx5.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.info.FloatPosition;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.room.FloatWindowView2;
import com.tencent.tmgp.MGCForAndroid.R;
import view.ScreenshotSource;

public class FloatWindowUtil {
	private String TAG = "FloatWindowUtil";

	/**
	 * These are static and set by the constructor, but reset clears only instance and appContext.
	 */
	private static Context appContext;
	private static VideoRoomView videoModel;
	private static Activity activity;
	private FloatWindowView2 floatWindow = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams floatParams = null;
	private WindowManager.LayoutParams maskParams = null;

	private View animView;

	private int screenWidth, screenHeight;
	/**
	 * The current panel size in pixels, not its position. It stays 0 until resize picks a size.
	 */
	private int floatX = 0, floatY = 0;
	private static FloatWindowUtil instance;
	private boolean isShowing = false;

	/**
	 * Set by savePosition from the room model and consumed by the next resize, which clears it
	 * after use.
	 */
	private boolean hasSavedPosition = false;

	private int savedX = 0;
	private int savedY = 0;

	/**
	 * Pixel widths from 154 and 87 dp. The large size is bigWidth wide by smallWidth tall, and the
	 * small size is the reverse.
	 */
	private int bigWidth = DensityUtil.dpToPx(154.0F);
	private int smallWidth = DensityUtil.dpToPx(87.0F);
	private ImageView maskImage;

	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * isClose is passed on as refreshTop, so only a close leaves the room still entered (and tells the server).
	 */
	FloatWindowView2.FloatWindowCallback callback = new FloatWindowView2.FloatWindowCallback() {

		@Override
		public void onFloatWindowAction(boolean isClose) {
			hideWindow(isClose);
		}

		// Audio present means the small size and no audio the large one, decided in
		// updatePosition.
		@Override
		public void onPlayerEvent(int deviceType, boolean hasAudio) {
			boolean isMobile = isMobileDevice(deviceType);
			updatePosition(isMobile, hasAudio);
		}
	};

	/**
	 * Reads the activity from the VideoRoomView module, so that module must be available before
	 * the first getInstance.
	 */
	public FloatWindowUtil(Context context) {
		super();
		appContext = context;
		videoModel = ModuleManager.getInstance()
				.getModule(VideoRoomView.class);
		activity = videoModel.getActivity();
	}

	/**
	 * Only the first call's context is used; later calls return the same object until reset.
	 */
	@SuppressLint("InlinedApi")
	public static FloatWindowUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (FloatWindowUtil.class) {
				if (instance == null) {
					instance = new FloatWindowUtil(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Returns null before the first getInstance and after reset.
	 */
	public static FloatWindowUtil peekInstance() {
		return instance;
	}

	public void show(ScreenshotSource screenshotSource) {
		WindowManager wm = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		floatX = 0;
		floatY = 0;
		windowManager = activity.getWindowManager();

		// Replaces any panels still attached from an earlier show.
		if (floatWindow != null && floatWindow.getParent() != null) {
			windowManager.removeView(floatWindow);
			floatWindow = null;
		}

		if (animView != null && animView.getParent() != null) {
			windowManager.removeView(animView);
			animView = null;
		}

		animView = View.inflate(appContext,
				R.layout.rotatey_anim_floatwindow_layout, null);
		animView.setClickable(false);
		maskImage = (ImageView) animView.findViewById(R.id.img_mask_tip);
		animView.setVisibility(View.GONE);

		floatWindow = new FloatWindowView2(appContext);
		floatWindow.addVideoView(screenshotSource);
		floatWindow.setViewSize(floatX, floatY);
		floatWindow.setWindowManager(windowManager);
		floatWindow.setFloatWindowCallback(callback);

		floatParams = new WindowManager.LayoutParams();
		floatParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		floatParams.format = 1;
		floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		floatParams.gravity = Gravity.LEFT | Gravity.TOP;
		floatParams.width = floatWindow.getViewWidth();
		floatParams.height = floatWindow.getViewHeight();
		// With floatX and floatY still 0, the panel starts at x = screenWidth and y = screenHeight
		// / 2, for example 1080 and 960 on a 1080x1920 screen, until resize moves it.
		floatParams.x = screenWidth - floatX;
		floatParams.y = screenHeight / 2 - floatY / 2;

		maskParams = new WindowManager.LayoutParams();
		maskParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		maskParams.format = 1;
		maskParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		maskParams.gravity = Gravity.LEFT | Gravity.TOP;
		maskParams.width = floatWindow.getViewWidth();
		maskParams.height = floatWindow.getViewHeight();
		maskParams.x = screenWidth - floatX;
		maskParams.y = screenHeight / 2 - floatY / 2;

		windowManager.addView(animView, maskParams);

		floatWindow.setParams(floatParams);
		windowManager.addView(floatWindow, floatParams);
		// Both panels now stay hidden: animView was set to GONE above, and the video panel stays
		// hidden until showFloatView.
		floatWindow.setVisibility(View.GONE);
	}

	/**
	 * videoModel and activity stay set, and the old instance's panels are not removed here.
	 */
	public static void reset() {
		instance = null;
		appContext = null;
	}


	public void dismiss() {
		hideWindow(true);
	}

	/**
	 * refreshTop also makes the model leave the room if it is still in one. removeViews nulls
	 * floatWindow, so a second call returns at once.
	 */
	public void hideWindow(boolean refreshTop) {
		if (floatWindow == null || videoModel == null) {
			return;
		}
		isShowing = false;
		floatWindow.dragging = false;

		videoModel.setFloatWindowShowing(false);

		if (refreshTop && videoModel.isInRoom())
			videoModel.leaveRoom(true, true);

		// The position is saved only while the panel was visible.
		if (floatWindow.getVisibility() != View.GONE) {
			stopPlayback();
		}
		floatWindow.setVisibility(View.GONE);

		removeViews();
	}

	private void stopPlayback() {

		if (floatWindow != null) {
			floatWindow.savePosition();
		}
	}

	public void hideWindowSilently() {
		hideWindow(false);
	}

	/**
	 * Requires a prior show. savePosition must come before updatePosition, because resize uses the
	 * saved coordinates and then clears them. The mask image is set at once, and the video panel
	 * appears about 100 ms later, after the zero-delay post here and the 100 ms post in
	 * showFloatView.
	 */
	public void showWithMask(boolean isMobile, boolean isAudoOpen,
			Bitmap bitMap) {
		videoModel.setFloatWindowShowing(true);
		isShowing = true;
		floatWindow.dragging = true;
		savePosition();
		updatePosition(isMobile, isAudoOpen);
		floatWindow.setMaskBitmap(bitMap);
		floatWindow.showMaskTip();
		clearMaskImage();
		maskImage.setImageBitmap(bitMap);
		maskImage.setVisibility(View.VISIBLE);
		UiHandler.getInstance().postDelayed(0L, new Runnable() {

			@Override
			public void run() {
				showFloatView();
			}
		});
	}

	/**
	 * Drops the previous bitmap before the new one is set.
	 */
	private void clearMaskImage() {
		if (maskImage != null) {
			maskImage.setImageResource(0);
			maskImage.setImageDrawable(null);
			maskImage.refreshDrawableState();
		}

	}

	private void savePosition() {
		FloatPosition floatPosition = videoModel.getFloatPosition();
		if (floatPosition == null) {
			hasSavedPosition = false;
		} else {
			hasSavedPosition = true;
			savedX = floatPosition.getX();
			savedY = floatPosition.getY();
		}

	}

	/**
	 * Shows the video panel and hides the mask panel. The null checks cover a hide that ran before
	 * the post fired.
	 */
	public void showFloatView() {
		UiHandler.getInstance().postDelayed(100L, new Runnable() {

			@Override
			public void run() {
				if (floatWindow != null) {
					floatWindow.setVisibility(View.VISIBLE);
				}
				if (animView != null) {
					animView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Does nothing unless showWithMask has marked the window as showing. Without a saved position
	 * the panel sits at the right edge, vertically centred: on a 1080x1920 screen with floatX 462
	 * and floatY 261, x is 618 and y is 830. The mask panel gets the same position but keeps the
	 * size set in show.
	 */
	public void resize() {
		if (isShowing == false) {
			return;
		}

		if (isLargeSize) {
			floatX = bigWidth;
			floatY = smallWidth;
		} else {
			floatX = smallWidth;
			floatY = bigWidth;
		}

		floatWindow.setViewSize(floatX, floatY);
		floatParams.width = floatX;
		floatParams.height = floatY;
		if (hasSavedPosition) {
			floatParams.x = savedX;
			floatParams.y = savedY;
		} else {
			floatParams.x = screenWidth - floatX;
			floatParams.y = screenHeight / 2 - floatY / 2;
		}

		floatWindow.setParams(floatParams);
		floatWindow.setTipOrientation(isLargeSize);
		windowManager.updateViewLayout(floatWindow, floatParams);

		if (hasSavedPosition) {
			maskParams.x = savedX;
			maskParams.y = savedY;
		} else {
			maskParams.x = screenWidth - floatX;
			maskParams.y = screenHeight / 2 - floatY / 2;
		}
		// Cleared only after both sets of params have used it, so the saved spot applies to one
		// resize only.
		hasSavedPosition = false;
		windowManager.updateViewLayout(animView, maskParams);
	}

	public void removeViews() {
		if (floatWindow != null && floatWindow.getParent() != null) {
			windowManager.removeView(floatWindow);
			floatWindow = null;
		}

		if (animView != null && animView.getParent() != null) {
			windowManager.removeView(animView);
			animView = null;
		}

	}

	/**
	 * dismiss leaves the room if the model is still in it, and a tip dialog is then queued.
	 */
	public void onLeaveRoom() {
		dismiss();
		showLeaveRoomDialog();
	}

	/**
	 * Queued on the common dialog queue. onHide and notifyCallback are empty, so the dialog
	 * triggers no action of its own.
	 */
	public void showLeaveRoomDialog() {
		ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(null,
				"您已经离开房间，去其他房间看看\n吧~") {

			@Override
			public String getSecondaryText() {
				return "取消";
			}

			@Override
			public void onHide() {
			}

			@Override
			public void notifyCallback() {
			}

			@Override
			public String getDisplayName() {
				return "提示";
			}

			@Override
			public String getDescription() {
				return "确定";
			}
		};

		DialogManager.getInstance().showDialogOfType(viewItem,
				DialogManager.DialogType.CommonQueue);
	}

	/**
	 * True for the Android and iOS client types only.
	 */
	private boolean isMobileDevice(int deviceType) {
		return deviceType == ClientDeviceType.CDT_Android.swigValue()
				|| deviceType == ClientDeviceType.CDT_IOS.swigValue();
	}

	/**
	 * The mobile and non-mobile branches choose alike, so the size depends only on hasAudio: the
	 * small size with audio, the large one without. When the model sizes by audio, the same choice
	 * runs twice.
	 */
	public void updatePosition(boolean isMobile, boolean hasAudio) {
		if (videoModel.isSizeByAudio()) {
			if (hasAudio) {
				switchToSmall();
			} else {
				switchToLarge();
			}
		}

		if (isMobile) {
			if (hasAudio) {
				switchToSmall();
			} else {
				switchToLarge();
			}
		} else {
			if (!hasAudio) {
				switchToLarge();
			} else {
				switchToSmall();
			}
		}

	}

	/**
	 * setLargeSize runs only when LayoutUtils.needsResize agrees, and resize still does nothing
	 * unless the window is showing.
	 */
	private void switchToSmall() {
		if (LayoutUtils.needsResize(floatWindow, smallWidth, bigWidth)) {
			setLargeSize(false);
			resize();
		}
	}

	private void switchToLarge() {
		if (LayoutUtils.needsResize(floatWindow, bigWidth, smallWidth)) {
			setLargeSize(true);
			resize();
		}
	}

	/**
	 * Starts large; resize reads it to pick both the size and the tip orientation.
	 */
	private boolean isLargeSize = true;

	public void setLargeSize(boolean isLarge) {
		if (isLarge) {
			isLargeSize = true;
		} else {
			isLargeSize = false;
		}
	}
}
