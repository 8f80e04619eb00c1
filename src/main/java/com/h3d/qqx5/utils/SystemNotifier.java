/*
 * Posts status-bar notifications, shows short text toasts and places popup windows for the UI, all
 * through static methods on a class that cannot be instantiated. Each notification uses the
 * system_notify layout (the version-update one uses its own layout) and, for three of the four
 * builders, a PendingIntent that reopens MainFragmentActivity with optional extras. The
 * NotificationManager is fetched lazily by sendNotification, so the cancel methods do nothing
 * until one notification has been posted. The toast methods replace a single static Toast and
 * TextView pair, and the popup methods replace one static popupWindow, which dismissPopup and
 * isPopupShowing then act on.
 */
package com.h3d.qqx5.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.AppHolder;
import com.h3d.qqx5.model.common.EntryAction;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.tencent.tmgp.MGCForAndroid.R;

import java.lang.reflect.Method;

public class SystemNotifier {
	protected static final String notificationTag = "SystemNotification";
    /**
     * Intent extra key under which the EntryAction is stored; MainFragmentActivity reads the
     * action back with this key.
     */
    public static final String notificationTagShared = "SystemNotification";
	public static final String roomIdExtraKey = "SystemNotificationRoomID";
	public static final String nestExtraKey = "SystemNotificationIsNest";

	private static NotificationManager notificationManager;

	private static Toast toast = null;
	private static TextView toastTextView = null;
	/**
	 * Only postSystemNotification checks this flag; the XG and native posting paths ignore it.
	 */
	public static boolean enabled = true;

	/**
	 * Holds only the most recently created popup, so dismissPopup and isPopupShowing see that one
	 * and lose track of any earlier popup.
	 */
	private static PopupWindow popupWindow;

	private SystemNotifier() {
	}

	/**
	 * Builds a notification whose custom view shows the caller's time text, and does nothing when
	 * enabled is false.
	 */
	public static void postSystemNotification(Context ctx, String title, String msg, String time, EntryAction action) {
		if (enabled) {
			Notification n = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());
			n.flags = Notification.FLAG_AUTO_CANCEL;
			n.defaults = Notification.DEFAULT_LIGHTS;
			n.ledARGB = Color.BLUE;
			n.ledOnMS = 5000;

			// Update the remote view and set the image and text.
			RemoteViews contentView = new RemoteViews(AppConfig.appPackageName, R.layout.system_notify);
			contentView.setImageViewResource(R.id.notification_image, R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.notification_title, title);
			contentView.setTextViewText(R.id.notification_text, msg);
			contentView.setTextViewText(R.id.notification_time, time);
			n.contentView = contentView;

			// set the intent to trigger
			Intent intent = new Intent(ctx, MainFragmentActivity.class);
			intent.putExtra(SystemNotifier.notificationTagShared, action);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// Request code 0 here resolves to one shared PendingIntent. With FLAG_UPDATE_CURRENT,
			// the extras of whichever call ran last apply to every notification still holding it.
			n.contentIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Logger2.info("intent", "SystemNotification.notificationNotify: " + msg);
			n.when = System.currentTimeMillis();

			// action.code is the notification id, so posting a second action with the same code
			// replaces the first in the status bar rather than adding another.
			sendNotification(ctx, action.code, n);
		}
	}

	/**
	 * Not gated by enabled; the room id and nest flag go into the intent so the activity can open
	 * the matching room.
	 */
	public static void postXgNotification(Context ctx, EntryAction action, String title, String msg, int rid, boolean isNest) {
		Notification n = buildNotification(title, msg);
		// 设置事件
		Intent intent = new Intent(ctx, MainFragmentActivity.class);
		intent.putExtra(SystemNotifier.notificationTagShared, action);
		intent.putExtra(SystemNotifier.roomIdExtraKey,rid);
		intent.putExtra(SystemNotifier.nestExtraKey, isNest);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Using action.code as the request code gives each action its own PendingIntent. Two posts
		// with the same code share one, and FLAG_UPDATE_CURRENT makes the later room id and nest
		// flag apply to both.
		PendingIntent pending = PendingIntent.getActivity(ctx, action.code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Logger2.info("intent", "SystemNotification.notificationXGNotify: " + msg);
		n.contentIntent = pending;

		n.when = System.currentTimeMillis();
		sendNotification(ctx, action.code, n);
	}

	/**
	 * Posts a notification with no extras; notifyId serves as both the PendingIntent request code
	 * and the notification id.
	 */
	public static void postNativeNotification(Context ctx,int notifyId, String title, String msg) {
		Logger2.info(notificationTag, "(notificationNativeNotify) notifyId:" + notifyId + "_title:" + title + "_text:" + msg);
		Notification n = buildNotification(title, msg);

		// 设置事件
		Intent intent = new Intent(ctx, MainFragmentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// The intent carries no extras, so tapping the notification only brings
		// MainFragmentActivity to the front.
		PendingIntent pending = PendingIntent.getActivity(ctx, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		n.when = System.currentTimeMillis();
		n.contentIntent = pending;
		sendNotification(ctx, notifyId, n);
	}

	/**
	 * Shared by the XG and native paths: an auto-cancelling notification with its own light,
	 * vibration and sound settings instead of the system defaults.
	 */
	private static Notification buildNotification(String title, String msg) {
		Notification n = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		// Clearing defaults to 0 means the explicit ledOnMS/ledOffMS, vibrate and sound fields
		// below take effect instead of the system defaults.
		n.defaults = 0;
		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		n.defaults &= ~Notification.DEFAULT_LIGHTS;
		n.ledARGB = Color.BLUE;
		n.ledOnMS = 300;
		n.ledOffMS = 1000;
		n.defaults &= ~Notification.DEFAULT_VIBRATE;
		// Vibration pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
		n.vibrate = new long[] { 0, 100, 200, 300 };
		n.defaults &= ~Notification.DEFAULT_SOUND;
		n.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
		// Update the remote view and set the image and text.
		RemoteViews contentView = new RemoteViews(AppConfig.appPackageName, R.layout.system_notify);
		contentView.setImageViewResource(R.id.notification_image, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.notification_title, title);
		contentView.setTextViewText(R.id.notification_text, msg);
		// The time slot of the layout is left blank on these paths; only postSystemNotification
		// fills it.
		contentView.setTextViewText(R.id.notification_time, "");

		n.contentView = contentView;

		n.when = System.currentTimeMillis();

		return n;
	}

	/**
	 * Every post funnels through here. It is the only place notificationManager is set, so the
	 * first call must have a non-null Context.
	 */
	private static void sendNotification(Context ctx, int notificationCode, Notification n) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		notificationManager.notify(notificationCode, n);

	}

	/**
	 * Opens MainFragmentActivity directly with an EntryAction, the same way a tapped notification
	 * would, without posting anything.
	 */
	public static void launchFromNotification(Context ctx, EntryAction notification) {
		Intent intent = new Intent(ctx, MainFragmentActivity.class);
		intent.putExtra(SystemNotifier.notificationTagShared, notification);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// NEW_TASK is needed because ctx may be an application or service context, and starting an
		// activity from a non-Activity context requires it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		ctx.startActivity(intent);
		Logger2.info(notificationTag, "notificationXGNotify");
	}

	/**
	 * Returns the notification without posting it. The caller must fill the layout and pass it to
	 * the NotificationManager itself, because no contentIntent is set.
	 */
	public static Notification buildVersionUpdateNotification() {
		Notification n = new Notification(R.drawable.ic_launcher, "版本更新", System.currentTimeMillis());

		// ONLY_ALERT_ONCE lets the caller re-post this notification under the same id, for example
		// on progress updates, without alerting the user again each time. No auto-cancel flag is
		// set.
		n.flags = Notification.FLAG_ONLY_ALERT_ONCE;

		RemoteViews contentView = new RemoteViews(AppConfig.appPackageName, R.layout.version_up_down_load_notificaiton);
		contentView.setImageViewResource(R.id.notification_image, R.drawable.ic_launcher);
		n.contentView = contentView;
		return n;
	}

	/**
	 * Cancels by action.code, the same id postSystemNotification and postXgNotification used; it
	 * does nothing if nothing has been posted yet in this process.
	 */
	public static void cancelNotification(EntryAction action) {
		if (notificationManager != null) {
			notificationManager.cancel(action.code);
		}
	}

	/**
	 * TOP treats the margin as raw pixels, Bottom converts it from dp, and Center ignores it.
	 */
	public static enum ToastPosition {
		TOP, Center, Bottom
	}

	public static void showToastAtPosition(Context ctx, String msg,
			boolean forceShow, ToastPosition pos, int margin) {
		showToastLarge(ctx, msg, forceShow, pos, margin, false);
	}

	/**
	 * Fixed bottom placement 70 dp above the screen edge; for example, showMessageToast ends up
	 * here with forceShow true.
	 */
	public static void showToast(Context ctx, String msg, boolean forceShow, boolean forceLongTime) {
				showToastLarge(ctx, msg, forceShow, ToastPosition.Bottom, 70, forceLongTime);
	}

	/**
	 * Every call builds a new Toast and TextView and stores them in the static fields, so
	 * hideToast and cancelToast reach only the latest one.
	 */
	public static void showToastLarge(Context ctx, String msg,
			boolean forceShow, ToastPosition toastPostion, int margin, boolean forceLongTime) {
		if (TextUtils.isEmpty(msg)) {
			Logger2.info(notificationTag, "showToast msg is empty...");
			return;
		}

		// The previous text is read before the view is replaced, because the non-forced path
		// compares against it to skip repeating the same message.
		String lastMsg = toastTextView != null ? toastTextView.getText().toString() : "";
		// The long variant fixes the bubble at 281 by 55 dp; the other branch lets the text size
		// the view.
		if(forceLongTime){
			toast = new Toast(ctx);
			toastTextView = new TextView(ctx);
			toastTextView.setGravity(Gravity.CENTER);
			toastTextView.setBackgroundResource(R.drawable.global_toast_bg);
			toastTextView.setTextColor(Color.WHITE);
			toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DensityUtil.dpToPx(14.0F));
			toastTextView.setWidth(DensityUtil.dpToPx(281.0F));
			toastTextView.setHeight(DensityUtil.dpToPx(55.0F));
			int pl = DensityUtil.getDimensionPixelSize(ctx, R.dimen.toast_padding_left);
			int pv = DensityUtil.getDimensionPixelSize(ctx, R.dimen.toast_padding_top);
			toastTextView.setPadding(pl, pv, pl, pv);
			AppHolder.getInstance().applyStyle(toastTextView);
			toast.setView(toastTextView);
			toast.setDuration(Toast.LENGTH_LONG);
		}else{
			toast = new Toast(ctx);
			toastTextView = new TextView(ctx);
			toastTextView.setGravity(Gravity.CENTER);
			toastTextView.setBackgroundResource(R.drawable.global_toast_bg);
			toastTextView.setTextColor(Color.WHITE);
			toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DensityUtil.dpToPx(14.0F));
			int pl = DensityUtil.getDimensionPixelSize(ctx, R.dimen.toast_padding_left);
			int pv = DensityUtil.getDimensionPixelSize(ctx, R.dimen.toast_padding_top);
			toastTextView.setPadding(pl, pv, pl, pv);
			AppHolder.getInstance().applyStyle(toastTextView);
			toast.setView(toastTextView);
			toast.setDuration(2000);
		}


		// 根据不同的位置设置偏移量
		switch (toastPostion) {
		case TOP:
			toast.setGravity(Gravity.TOP, 0, margin);
			break;
		case Center:
			toast.setGravity(Gravity.CENTER, 0, 0);
			break;
		case Bottom:
			// The margin is given in dp here, so margin 70 becomes dpToPx(70) pixels above the
			// bottom.
			toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dpToPx(margin));
			break;

		}

		if (toastTextView == null) {
			Logger2.error(notificationTag,"(showToast) : sTextViewInToast is null... so return...");
			return;
		}

		// With forceShow false, a message equal to the last shown text is not shown again, even
		// though a new toast object was built above.
		if (forceShow) {
			toastTextView.setText(msg);
			toast.show();
		} else {
			if (!lastMsg.equals(msg)) {// 如果文本不一致 才更新
				// 并设置文本
				toastTextView.setText(msg);
				// 更新显示
				toast.show();
			}
		}
		Logger2.info(notificationTag, "showToast " + msg);
	}

	/**
	 * Any exception from cancel is swallowed, so a caller cannot tell whether the toast was
	 * hidden.
	 */
	public static void hideToast(){
		try
		{
			// cancel() hides the toast if it is showing
			if (toast != null) {
				toast.cancel();
			}
		}
		catch (Exception e)
		{
		}
	}


	// ---------------- 常用的Toast
	public static void showMessageToast(Context ctx, String msg) {
		showToast(ctx, msg, true,false);
	}

	public static void showNoNetworkToast(Context ctx) {
		showToast(ctx, "网络不给力", true,false);
	}

	public static void showConnectFailedToast(Context ctx) {
		showToast(ctx, "连接失败，请稍后再试", true,false);
	}

	public static void showConnectFailedRetryToast(Context ctx) {
		showToast(ctx, "连接失败，请稍后再试", true,false);
	}

	public static void showLargeToast(Context ctx, String msg, boolean forceLongTime) {
		showToast(ctx, msg, true, forceLongTime);
	}

	/**
	 * @param ctx
	 * @param msg
	 * @param offset
	 */
	public static void showToastAtOffset(Context ctx, String msg, int offset) {
		// offset is a dp distance from the bottom of the screen.
		showToastLarge(ctx, msg, true, ToastPosition.Bottom, offset, false);
	}

	//----------------------------------------------------------------------------------------//

	/**
	 * 關閉當前的Toast消息
	 */
	public static void cancelToast() {
		// Unlike hideToast, this lets exceptions from cancel propagate and logs each call.
		if (toast != null) {
			toast.cancel();
		}
		Logger2.info(notificationTag,"CancelToast");
	}


	/**
	 * 顯示 PopupWindow
	 * 
	 * @param ctx
	 * @param contentView
	 * @param anchor
	 *            參考view
	 * @param animStyle
	 *            0为不带动画效果
	 * @param width
	 * @param height
	 * @param xOff
	 * @param yOff
	 */
	public static boolean showPopupWindow(Context ctx, View contentView,
			View anchor, int animStyle, int width, int height, int xOff,
			int yOff) {

		createPopupWindow(ctx, contentView, anchor, animStyle, width, height,
				xOff, yOff);

		// Reports whether the static popupWindow field was set by createPopupWindow.
		return popupWindow != null;
	}

	public static PopupWindow createPopupWindow(Context ctx, View contentView,
			final View anchor, int animStyle, int width, int height, int xOff,
			int yOff) {
		// A view that still has a parent cannot be added to another window, so it is detached
		// first; this lets the same content view be reused across popups.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}

		// Replaces the static reference without dismissing any popup already showing.
		popupWindow = new PopupWindow(contentView, width, height);
		if (animStyle != 0) {
			popupWindow.setAnimationStyle(animStyle);
		}

		if (contentView instanceof ListView) {
			((ListView) contentView)
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// When the anchor is a TextView, the clicked row, which must be a
							// TextView, has its text copied into the anchor keeping only digits
							// and '+'. For example, a row reading "10 个+" sets the anchor to
							// "10+".
							if (anchor instanceof TextView) {
								TextView tv = ((TextView) anchor);
								tv.setText(((TextView) view).getText()
										.toString().replaceAll("[^\\d+]", ""));
							}
							popupWindow.dismiss();
						}
					});
		}

		// A non-null background combined with outside-touchable and focusable lets touches outside
		// the popup and the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor, xOff, yOff);

		return popupWindow;
	}

	public static boolean isPopupShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}

		return false;
	}

	/**
	 * 顯示 PopupWindow (默认动画)
	 * 
	 * @param context
	 * @param contentView
	 * @param anchor
	 * @param width
	 * @param height
	 * @param offsetX
	 * @param offsetY
	 */
	public static void showPopupAtAnchor(Context context, View contentView,
			View anchor, int width, int height, int offsetX, int offsetY) {
		showPopupWithListeners(context, contentView, anchor, width, height,
				offsetX, offsetY, null, null);
	}

	/**
	 * 顯示 PopupWindow (自定义x,y偏移量)
	 * 
	 * @param context
	 * @param contentView
	 * @param anchor
	 *            windowToken
	 * @param width
	 * @param height
	 * @param x
	 * @param y
	 * @param gravity
	 */
	public static void showPopupAtLocation(Context context, View contentView, View anchor, int width, int height,
			int x, int y, final OnItemClickListener listener, OnDismissListener l, int gravity) {
		// The anchor only supplies the window token; the x and y position comes from gravity plus
		// the offsets.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}

		popupWindow = new PopupWindow(contentView, width, height);

		if (contentView instanceof ListView) {
			((ListView) contentView).setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The caller's listener runs before the popup is dismissed, so it can still
					// read the popup's state.
					if (listener != null) {
						listener.onItemClick(parent, view, position, id);
					}

					popupWindow.dismiss();
				}
			});
		}

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(anchor, gravity, x, y);
		// The dismiss listener is attached after showAtLocation, and only when one is given.
		if (l != null) {
			popupWindow.setOnDismissListener(l);
		}

	}

	/**
	 * Shared by showPopupWithListeners and showPopupWithoutAnimation, which differ only in
	 * isAnimate.
	 */
	private static void showPopupDropDown(Context context, View contentView,
			View anchor, int width, int height, int offsetX, int offsetY,
			final OnItemClickListener listener, OnDismissListener l,
			boolean isAnimate) {
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		popupWindow = new PopupWindow(contentView, width, height);

		// With isAnimate true the PopupWindow keeps its default animation; false sets a style
		// named for having no animation.
		if (!isAnimate) {
			popupWindow.setAnimationStyle(R.style.anchorTast_pop_anim_null);
		}

		if (contentView instanceof ListView) {
			// The listener is kept as a view tag and read back at click time, so re-showing the
			// same ListView with a new listener takes effect even though the click handler is
			// recreated.
			contentView.setTag(R.id.tag_fourth, listener);
			((ListView) contentView).setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The parent argument is the ListView itself, so this reads the tag stored on
					// contentView above.
					OnItemClickListener listener = (OnItemClickListener) parent.getTag(R.id.tag_fourth);
					if (listener != null) {
						listener.onItemClick(parent, view, position, id);
					}

					popupWindow.dismiss();
				}
			});
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor, offsetX, offsetY);
		if (l != null) {
			popupWindow.setOnDismissListener(l);
		}

	}

	/**
	 * 顯示 PopupWindow (自定义x,y偏移量)
	 * 
	 * @param context
	 * @param contentView
	 * @param anchor
	 * @param width
	 * @param height
	 * @param offsetX
	 * @param offsetY
	 */
	public static void showPopupWithListeners(Context context, View contentView, View anchor, int width, int height,
			int offsetX, int offsetY, final OnItemClickListener listener, OnDismissListener l) {
		showPopupDropDown(context, contentView, anchor, width, height, offsetX, offsetY, listener, l, true);
	}

	/**
	 * 显示popupWindow 无动画
	 * @param context
	 * @param contentView
	 * @param anchor
	 * @param width
	 * @param height
	 * @param offsetX
	 * @param offsetY
	 * @param listener
	 * @param l
	 */
	public static void showPopupWithoutAnimation(Context context, View contentView, View anchor, int width, int height,
			int offsetX, int offsetY, final OnItemClickListener listener, OnDismissListener l) {
		showPopupDropDown(context, contentView, anchor, width, height, offsetX, offsetY, listener, l, false);
	}

	/**
	 * Dismisses only the last popup created through this class, and only if it is showing.
	 */
	public static void dismissPopup() {
		if (popupWindow == null) {
			return;
		}

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Does nothing until sendNotification has run once in this process.
	 */
	public static void cancelAllNotifications() {
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}

}
