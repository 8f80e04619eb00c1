/*
 * Manages one app-wide modal dialog, a priority queue of pending dialogs and a full-screen loading
 * mask. Callers pass a ViewContracts.ViewItem to enqueueDialog, either directly or through the
 * static message helpers. enqueueDialog either shows the item at once through buildDialog,
 * buildAlertView and showDialogWindow, or stores it in a queue ordered by DialogType ordinal.
 * Button clicks, the back key and countdown expiry dismiss the current dialog and call
 * showNextQueued to pop the next entry. init must run before getInstance. Fields such as
 * countDown, keepOpen, canShowNext and currentDialogUI describe whichever dialog was built last,
 * and countdown ticks come from a Timer thread but are applied through the Handler.
 */
package com.h3d.qqx5.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.AppHolder;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.ui.callnumber.CallNumberDialog;
import com.h3d.qqx5.ui.control.NoAutoLineText;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DialogManager {

	/**
	 * Partially transparent black in ARGB, used by showLoadingDialog and as the starting
	 * loadingColor.
	 */
	private static final int DEFAULT_MASK_COLOR = 0x99000000;

	private static final String TAG = "AlertDialogUtil";

	/**
	 * Fully transparent, so showTransparentMask covers the screen without dimming it.
	 */
	private static final int NO_COLOR = 0x00000000;
	private static DialogManager instance;

	private DialogManager() {

	}

	/**
	 * Throws until init has run, and again after reset.
	 */
	public static DialogManager getInstance() {
		if (instance == null) {
			throw new IllegalArgumentException("参数context没有被初始化!!!!");
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * Double-checked under the class lock, so only the first call stores its context. Later calls
	 * return the existing instance and ignore their argument until reset clears it.
	 */
	public static DialogManager init(Context context) {
		if (instance == null) {
			synchronized (DialogManager.class) {
				if (instance == null) {
					instance = new DialogManager();
					instance.context = context;
				}
			}
		}
		return instance;
	}

	/**
	 * Declaration order is a priority: addToQueue compares ordinals, so earlier constants are
	 * queued ahead of later ones. Reordering the constants changes which queued dialog appears
	 * first.
	 */
	public enum DialogType {
		SupportInvite, JoinSupportRes, SupportExpel, ChangeSupportAnchor, SupportDemise, SupportDismiss, Normal, CommonQueue, Special
	};

	public static interface ShowListener {
		void onShow();
	}

	private Context context;
	private View loadingView;
	private ShowListener callback;
	private AlertDialog titleDialog;
	private AlertDialog dialog;
	private TextView tipsView;

	/**
	 * Window width in pixels, computed on the first build as screen width minus 4dp and reused for
	 * every later dialog.
	 */
	private int dialogWidth = 0;

	public void setCallback(ShowListener callback) {
		this.callback = callback;
	}

	/**
	 * Last colour applied to the loading view. It starts at the default, so a default-coloured
	 * show never calls setBackgroundColor.
	 */
	private int loadingColor = DEFAULT_MASK_COLOR;

	public View showDialog(final ViewContracts.ViewItem contract) {
		return showDialogOfType(contract, DialogType.Normal);
	}

	public View showDialogOfType(final ViewContracts.ViewItem dialogUI,
			DialogType type) {
		// SupportInvite dialogs get a 120-second countdown; every other type is requested without
		// one.
		return enqueueDialog(dialogUI, type,
				(type == DialogType.SupportInvite) ? 120 : 0);
	}

	public void showDialogWithCountDown(final ViewContracts.ViewItem dialogUI,
			int countDown) {
		enqueueDialog(dialogUI, DialogType.Normal, countDown);
	}

	/**
	 * Advances the queue only when a dialog was actually showing; otherwise queued entries stay
	 * where they are.
	 */
	public void dismissAndShowNext() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			showNextQueued();
		}
	}

	/**
	 * Does not pop the queue, so waiting entries stay queued until another path calls
	 * showNextQueued.
	 */
	public void dismissCurrentDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * Seconds left on the current dialog's countdown. It is volatile because the Timer thread
	 * decrements it while the Handler reads it for display.
	 */
	private volatile int countDown;

	/**
	 * Returns the built view only when the dialog is shown immediately. A queued request, a
	 * Special request or a null item yields null.
	 */
	public View enqueueDialog(final ViewContracts.ViewItem dialogUI,
			DialogType type, int countDown) {
		if (dialogUI != null) {
			// Special always wins: it drops every queued entry and replaces whatever is showing.
			if (type.equals(DialogType.Special)) {
				Logger2.debug(TAG, "alertDialog==Special: come in!!!");
				if (queue.size() == 0) {
					dismissAndShow(dialogUI);
					return null;
				} else if (queue.size() != 0) {
					Logger2.debug(TAG, "alertDialog==Special: dismiss!=0");
					queue.clear();
					dismissAndShow(dialogUI);
					return null;
				}
			}
			// A Normal dialog without a countdown replaces the showing one only when nothing is
			// waiting and canShowNext is true. Otherwise it joins the queue with no countdown.
			if (type.equals(DialogType.Normal) && countDown == 0) {
				if (queue.size() == 0 && canShowNext) {
					Logger2.debug(TAG,
							"alertDialog==Special: Normal==countDown==111");
					if (this.dialog != null) {
						if (this.dialog.isShowing()) {
							this.dialog.dismiss();
						}
					}
					// Stops the replaced dialog's timer so it sends no more tick or expiry
					// messages.
					countDownTimer.cancel();
					currentDialogUI = dialogUI;
					canShowNext = true;
					this.countDown = countDown;
					return buildDialog(dialogUI, false);
				} else {
					Logger2.debug(TAG,
							"alertDialog==Special: Normal==countDown==222");
					addToQueue(new DialogItem(dialogUI));
				}
			} else {
				// Non-Normal types and dialogs with a countdown never replace a visible dialog;
				// they wait in the queue with their type and countdown.
				if (dialog != null && dialog.isShowing()) {
					Logger2.debug(TAG,
							"alertDialog==Special: Normal==countDown==333");
					addToQueue(new DialogItem(dialogUI, countDown, type));
				} else {
					Logger2.debug(TAG,
							"alertDialog==Special: Normal==countDown==444");
					// Only a Normal dialog leaves canShowNext true. Any other type makes later
					// Normal zero-countdown requests queue until this dialog closes or enableNext
					// runs. useBlueText is assigned only here, so the branch above and
					// showNextQueued keep its previous value.
					canShowNext = type == DialogType.Normal ? true : false;
					useBlueText = type == DialogType.SupportInvite ? true
							: false;
					this.countDown = countDown;
					currentDialogUI = dialogUI;
					return buildDialog(dialogUI, false);
				}
			}
		}

		return null;
	}

	/**
	 * Cleared while a non-Normal dialog is on screen; showNextQueued and enableNext set it back to
	 * true.
	 */
	private boolean canShowNext = true;
	// what == 1: countdown tick, what == 2: countdown finished
	public Handler handler = new Handler() {

		// Runs on the looper of the thread that created this manager, so messages from the Timer
		// thread update views there.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (tipsView != null) {
					tipsView.setText("倒计时:" + DialogManager.this.countDown);
				}
				break;
			// Expiry dismisses the dialog, resets its item through onReset and then advances the
			// queue, which happens even if the dialog was already gone.
			case 2:
				countDownTimer.cancel();
				if (DialogManager.this.dialog != null
						&& DialogManager.this.dialog.isShowing()) {
					DialogManager.this.dialog.dismiss();
					if (currentDialogUI != null) {
						currentDialogUI.onReset();
					}
				}
				showNextQueued();
				break;
			default:
				break;
			}
		}

		;
	};

	/**
	 * Drops pending dialogs without touching the one on screen.
	 */
	public void clearQueue() {
		if (queue != null & queue.size() > 0) {
			queue.clear();
		}
	}

	/**
	 * Used for Special dialogs. The countdown is zeroed and the timer cancelled, while canShowNext
	 * keeps its value.
	 */
	private void dismissAndShow(final ViewContracts.ViewItem dialogUI) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		Logger2.debug(TAG, "alertDialog==Special: dismiss==after");
		countDownTimer.cancel();
		countDown = 0;
		currentDialogUI = dialogUI;
		buildDialog(dialogUI, false);
	}

	/**
	 * Replaced with a new Timer before each scheduled countdown, because a cancelled
	 * java.util.Timer cannot schedule again.
	 */
	Timer countDownTimer = new Timer();
	private boolean useBlueText;

	/**
	 * Pops the head of the queue and builds it, restoring its saved countdown and setting
	 * canShowNext from its type; with an empty queue it only sets canShowNext to true. The timer
	 * is cancelled first so the previous countdown cannot run into the next dialog.
	 */
	private void showNextQueued() {
		countDownTimer.cancel();
		countDown = 0;
		if (queue.size() > 0) {
			DialogItem dialogItem = queue.get(0);
			queue.remove(0);
			countDown = dialogItem.countDown;
			canShowNext = dialogItem.type == DialogType.Normal ? true : false;
			currentDialogUI = dialogItem.dialogUI;
			buildDialog(dialogItem.dialogUI, false);
		} else {
			canShowNext = true;
		}
	}

	/**
	 * Queue entry holding the item with the countdown and type it was requested with, so both can
	 * be restored when it is shown.
	 */
	class DialogItem {
		public DialogItem(ViewContracts.ViewItem dialogUI) {
			this(dialogUI, 0, DialogType.Normal);
		}

		public DialogItem(ViewContracts.ViewItem dialogUI, int countDown,
				DialogType type) {
			super();
			this.dialogUI = dialogUI;
			this.countDown = countDown;
			this.type = type;
		}

		public ViewContracts.ViewItem dialogUI;
		public int countDown;
		public DialogType type;
	}

	// Inserts before the first queued item whose type ranks after the new one
	private void addToQueue(DialogItem item) {

		// Starts at the end, so an empty queue or an item with the highest ordinal appends.
		// Example: with queued types SupportExpel then Normal, a new SupportInvite (ordinal 0)
		// goes to index 0. Another Normal finds no larger ordinal and goes last, which keeps
		// first-in first-out order among equal types.
		int queueIndex = queue.size();
		for (int i = 0; i < queue.size(); i++) {

			if (queue.get(i).type.ordinal() > item.type.ordinal()) {
				queueIndex = i;
				break;
			}
		}
		queue.add(queueIndex, item);
	}

	private List<DialogItem> queue = new ArrayList<DialogManager.DialogItem>();
	/**
	 * Holds isSelectable of the last built item. Click and back-key handlers read it when they
	 * fire, so they follow the latest build rather than the item they were created for.
	 */
	private boolean keepOpen = false;

	/**
	 * Removes only the first entry holding the very same object (reference comparison, not
	 * equals); an item that is not queued is ignored.
	 */
	public void removeQueuedDialog(ViewContracts.ViewItem alertDialogUI) {
		Logger2.debug(TAG, "(removeDialogItemByAlertDialogUI) alertDialogUI:"
				+ alertDialogUI.hashCode());
		int removeIndex = -1;
		if (queue != null && queue.size() > 0) {
			for (int i = 0; i < queue.size(); i++) {
				ViewContracts.ViewItem currentIndexAlertDialogUI = queue
						.get(i).dialogUI;
				Logger2.debug(TAG,
						"(removeDialogItemByAlertDialogUI) currentIndexAlertDialogUI:"
								+ currentIndexAlertDialogUI);
				if (currentIndexAlertDialogUI == alertDialogUI) {
					Logger2.error(TAG,
							"(removeDialogItemByAlertDialogUI) currentIndexAlertDialogUI == alertDialogUI removeIndex:"
									+ removeIndex);
					removeIndex = i;
					break;
				}
			}

		}

		if (removeIndex != -1) {
			queue.remove(removeIndex);
		}
	}

	private ViewContracts.ViewItem currentDialogUI;

	/**
	 * Compares by identity. The flag is computed for the log line, and the return repeats the same
	 * test.
	 */
	private boolean isCurrentDialogUI(ViewContracts.ViewItem dialogUI) {

		boolean flag = currentDialogUI == null ? false
				: (currentDialogUI == dialogUI);
		Logger2.debug(TAG, "(isCurrentDialogUI) flag:" + flag + "_alertDialogUI:"
				+ dialogUI.hashCode() + " _CurrentDialogUI:"
				+ (currentDialogUI == null ? 0 : currentDialogUI.hashCode()));
		return (currentDialogUI != null && currentDialogUI == dialogUI);

	}

	/**
	 * Creates a fresh AlertDialog in dialog, or in titleDialog when isTitleAlert is set, and wires
	 * every button to the item's callbacks. It then starts a countdown when countDown is positive
	 * and hands the view to showDialogWindow.
	 */
	private View buildDialog(final ViewContracts.ViewItem dialogUI,
			boolean isTitleAlert) {
		String description = dialogUI.getDescription();
		String regard = dialogUI.getSecondaryText();
		String submit = dialogUI.getHint();
		keepOpen = dialogUI.isSelectable();
		final AlertDialog currentDialog;
		if (!isTitleAlert) {
			// The dialog is cancelable exactly when the item's isDisabled returns true.
			dialog = new AlertDialog.Builder(DialogManager.instance.context,
					R.style.dialog).setCancelable(dialogUI.isDisabled())
					.create();
		} else {
			titleDialog = new AlertDialog.Builder(DialogManager.instance.context,
					R.style.dialog).setCancelable(dialogUI.isDisabled())
					.create();
		}
		if (dialogWidth == 0) {
			dialogWidth = DensityUtil.screenWidth
					- DensityUtil.dpToPx(4f);
		}

		currentDialog = isTitleAlert ? titleDialog : dialog;
		String content = dialogUI.resolveText(context);
		int width = dialogUI.getColumnSpan();
		int imageResunit = dialogUI.getIconResId();
		View selfContent = dialogUI.getPrimaryView();
		String hint = dialogUI.getDisplayName();
		String title = dialogUI.getSummary();

		// Captured by the listeners below so each dismisses the dialog it was built for, not
		// whatever dialog or titleDialog hold later.
		final AlertDialog currentDialog_t = currentDialog;

		// A listener exists only when its label is non-null, and buildAlertView chooses the button
		// layout from which listeners are null. Each listener calls one item callback; unless
		// keepOpen is set, it then dismisses the dialog, destroys the item and advances the queue.
		View.OnClickListener submitListener = description != null ? new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUI.onItemClick(v);
				if (!keepOpen) {
					currentDialog_t.dismiss();
					dialogUI.onDestroy();
					showNextQueued();
				}
			}
		} : null;
		View.OnClickListener regardListener = regard != null ? new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUI.onHide();
				if (!keepOpen) {
					currentDialog_t.dismiss();
					dialogUI.onDestroy();
					showNextQueued();
				}
			}
		} : null;
		View.OnClickListener detailsListener = submit != null ? new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUI.onAttach();
				if (!keepOpen) {
					currentDialog_t.dismiss();
					dialogUI.onDestroy();
					showNextQueued();
				}
			}
		} : null;
		// Arguments are positional: the getDisplayName result lands in the title parameter and the
		// getSummary result in the hint parameter. The last listener serves the close control,
		// which buildAlertView shows only when keepOpen is true.
		final View newDialog = buildAlertView(width, imageResunit,
				selfContent, hint, title, content,
				submitListener, description,
				regardListener, regard, detailsListener,
				submit, dialogUI.getSecondaryView(),
				dialogUI.isMultiSelect(),
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialogUI.onShow();
						if (!keepOpen) {
							currentDialog_t.dismiss();
							dialogUI.onDestroy();
							showNextQueued();
						}
					}
				});
		// Detaches the content view on cancel, so the View has no parent if it is attached to a
		// window again.
		currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ViewGroup parent = (ViewGroup) newDialog.getParent();
				if (parent != null) {
					parent.removeView(newDialog);
				}
			}
		});
		currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back is always consumed, even while the version-update flag skips all handling;
				// other keys return false and keep their default behaviour.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (!VersionUpdateManager.dialogShowing) {
						if (keepOpen) {
							dialogUI.onShow();
						} else {
							// With a secondary label, back runs onHide when getEnabled is false
							// and notifyCallback otherwise, then closes the dialog like the other
							// paths.
							if (dialogUI.getSecondaryText() != null) {
								if (!dialogUI.getEnabled()) {
									dialogUI.onHide();
								} else {
									dialogUI.notifyCallback();
								}
								currentDialog_t.dismiss();
								dialogUI.onDestroy();
								showNextQueued();
							} else {
								currentDialog_t.dismiss();
								dialogUI.onDestroy();
								showNextQueued();
							}
						}
					}
					return true;
				}
				return false;
			}
		});
		// Hands the inflated widgets to the item so it can adjust them. The ok and middle buttons
		// both go to bindSecondaryButton, in that order.
		dialogUI.bindScrollView((ScrollView) newDialog
				.findViewById(R.id.sv_alert_msg));
		dialogUI.bindButton((Button) newDialog
				.findViewById(R.id.bt_alert_cancel));
		dialogUI.bindSecondaryButton((Button) newDialog
				.findViewById(R.id.bt_alert_ok));
		dialogUI.bindSecondaryButton((Button) newDialog
				.findViewById(R.id.bt_alert_middle));
		// Ticks once a second, starting immediately. With countDown 3, the task sends tick
		// messages at 0, 1 and 2 seconds, decrementing to 0. At 3 seconds it sends the expiry
		// message that closes the dialog.
		if (countDown > 0) {
			countDownTimer.cancel();
			countDownTimer = new Timer();
			countDownTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					if (countDown > 0) {
						handler.sendEmptyMessage(1);
						countDown--;
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}, 0, 1000);
		}

		// tipsView already points at the label that buildAlertView inflated for this dialog; it is
		// hidden when there is no countdown.
		if (tipsView != null) {
			if (countDown == 0) {
				tipsView.setVisibility(View.GONE);
			} else {
				tipsView.setVisibility(View.VISIBLE);
			}
		}
		dialogUI.bindTextView((TextView) newDialog
				.findViewById(R.id.tv_dialog_tips));
		showDialogWindow(currentDialog, newDialog, content);

		return newDialog;
	}

	/**
	 * Notifies the show listener, shows the window, then installs the view centred at the cached
	 * width.
	 */
	private void showDialogWindow(AlertDialog dialog, View newDialog,
			String content) {
		if (callback != null) {
			callback.onShow();
		}

		try {
			dialog.show();

			// A view that already has a parent cannot be added again, so it is detached before
			// setContentView.
			ViewGroup oldView = (ViewGroup) newDialog.getParent();
			if (oldView != null) {
				oldView.removeView(newDialog);
			}

			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = dialogWidth;
			window.setGravity(Gravity.CENTER);
			dialog.setContentView(newDialog, lp);
		} catch (Exception e) {
			Logger2.error("alertShowError", "AlertDialogMsgContent:" + content
					+ "    ExceptionMsg:" + e.toString());
		}
	}

	/**
	 * Closes the popup, both dialogs and every queued entry, then shows the item in titleDialog.
	 * countDown is zeroed, so buildDialog starts no timer for it.
	 */
	public void replaceAndShow(final ViewContracts.ViewItem dialogUI) {
		if (dialogUI != null) {
			SystemNotifier.dismissPopup();
			if (titleDialog != null && titleDialog.isShowing()) {
				titleDialog.dismiss();
			}

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			queue.clear();
			countDown = 0;
			buildDialog(dialogUI, true);

		}
	}

	/**
	 * Inflates the layout and chooses a mode. A custom selfContent view hides the text box and
	 * bottom buttons; otherwise the title, message, buttons and an optional extra view are filled
	 * in. As a side effect it points the tipsView field at the new tips label.
	 */
	private View buildAlertView(int width, int imageResunit, View selfContent,
			String title, String hint, String content,
			View.OnClickListener submitListener, String description,
			View.OnClickListener regardListener, String regard,
			View.OnClickListener detailsListener, String submit,
			View customView, boolean isMulti,
			View.OnClickListener close) {

		View dialogView = View.inflate(instance.context, R.layout.alert_msg,
				null);
		Logger2.debug(TAG, "alert msg:" + content);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.otherViewContainer = (FrameLayout) dialogView
				.findViewById(R.id.fl_otherView);
		viewHolder.closeButton = (Button) dialogView.findViewById(R.id.btn_close);
		viewHolder.closeLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_close);
		viewHolder.tipsFrame = (RelativeLayout) dialogView.findViewById(R.id.rl_wenzitishikuang);
		viewHolder.scrollView = (ScrollView) dialogView.findViewById(R.id.sv_alert_msg);
		viewHolder.titleView = (TextView) dialogView.findViewById(R.id.tv_alert_msg_title);
		viewHolder.messageView = (TextView) dialogView.findViewById(R.id.tv_alert_msg);
		if (useBlueText) {
			viewHolder.messageView.setTextColor(context.getResources()
					.getColor(R.color.msg_content_blue));
		}
		tipsView = (TextView) dialogView.findViewById(R.id.tv_dialog_tips);
		viewHolder.noTitleLayout = (LinearLayout) dialogView
				.findViewById(R.id.ll_alert_no_title_msg);
		viewHolder.noTitleMessage = (TextView) dialogView
				.findViewById(R.id.tv_alert_no_title_msg);
		viewHolder.okButton = (Button) dialogView.findViewById(R.id.bt_alert_ok);
		viewHolder.cancelButton = (Button) dialogView
				.findViewById(R.id.bt_alert_cancel);
		viewHolder.middleButton = (Button) dialogView
				.findViewById(R.id.bt_alert_middle);
		// Each button gets a two-state drawable (normal and pressed) from DrawableHelper while
		// keeping its padding.
		DrawableHelper.setBackgroundKeepPadding(viewHolder.cancelButton,
				DrawableHelper.getStateDrawable("DefaultUIResource",
						R.drawable.bg_left_btn, R.drawable.bg_left_btn_click));
		DrawableHelper.setBackgroundKeepPadding(viewHolder.okButton,
				DrawableHelper.getStateDrawable("DefaultUIResource",
						R.drawable.bg_right_btn, R.drawable.bg_right_btn_click));
		DrawableHelper.setBackgroundKeepPadding(viewHolder.middleButton,
				DrawableHelper.getStateDrawable("DefaultUIResource",
						R.drawable.bg_middle_btn, R.drawable.bg_middle_btn_click));
		DrawableHelper.setBackgroundKeepPadding(viewHolder.closeButton,
				DrawableHelper.getStateDrawable("DefaultUIResource",
						R.drawable.btn_tanchuangguanbi, R.drawable.btn_tanchuangguanbipressdown));

		if(keepOpen){
			viewHolder.closeLayout.setVisibility(View.VISIBLE);
			viewHolder.closeLayout.setOnClickListener(close);
		}else{
			viewHolder.closeLayout.setVisibility(View.GONE);
		}
		
		// Two-button mode needs both the submit and regard listeners. ok shows description, cancel
		// shows regard, and middle appears only when a details listener exists.
		if (submitListener != null && regardListener != null) {
			if (detailsListener != null) {
				viewHolder.middleButton.setVisibility(View.VISIBLE);
				viewHolder.middleButton.setOnClickListener(detailsListener);
				viewHolder.middleButton.setText(submit);
			} else {
				viewHolder.middleButton.setVisibility(View.GONE);
			}
			viewHolder.okButton.setVisibility(View.VISIBLE);
			viewHolder.okButton.setOnClickListener(submitListener);
			viewHolder.okButton.setText(description);
			viewHolder.cancelButton.setVisibility(View.VISIBLE);
			viewHolder.cancelButton.setOnClickListener(regardListener);
			viewHolder.cancelButton.setText(regard);
		} else {
			viewHolder.middleButton.setVisibility(View.GONE);
			viewHolder.okButton.setVisibility(View.GONE);
			viewHolder.cancelButton.setVisibility(View.VISIBLE);
			viewHolder.cancelButton
					.setOnClickListener(regardListener != null ? regardListener
							: submitListener);
			viewHolder.cancelButton
					.setText(regardListener == null ? description : regard);
			DrawableHelper.setBackgroundKeepPadding(viewHolder.cancelButton,
					DrawableHelper.getStateDrawable(
							"DefaultUIResource", R.drawable.bg_center_btn,
							R.drawable.bg_center_btn_click));
		}
		dialogView.setTag(viewHolder);
		AppHolder.getInstance().applyStyle(dialogView);
		if (selfContent != null) {
			// A missing tag counts as 0. A tag equal to version_update_tag moves the window of the
			// dialog field up by 23dp.
			int tag = selfContent.getTag() == null ? 0 : ((Integer) selfContent
					.getTag());
			Logger2.info(TAG, "(getAlertView) selfContent.getTag():" + tag
					+ "_R.id.version_update_tag:" + R.id.version_update_tag);
			if (tag == R.id.version_update_tag) {
				Window windowManager = dialog.getWindow();
				WindowManager.LayoutParams lp = windowManager
				.getAttributes();
				lp.x = 0;
				lp.y = DensityUtil.dpToPx(-23);
				windowManager.setAttributes(lp);
			}

			FrameLayout fl = (FrameLayout) dialogView
					.findViewById(R.id.fl_selfContent);
			fl.setVisibility(View.VISIBLE);
			fl.addView(selfContent);
			// Custom content may contain its own btn_ok and btn_cancel images, which reuse the
			// submit and regard listeners.
			ImageView okImageView = (ImageView) fl.findViewById(R.id.btn_ok);
			if (okImageView != null) {
				okImageView.setOnClickListener(submitListener);
			}
			ImageView cancelImageView = (ImageView) fl
					.findViewById(R.id.btn_cancel);
			if (cancelImageView != null) {
				cancelImageView.setOnClickListener(regardListener);
			}
			dialogView.findViewById(R.id.rl_wenzitishikuang).setVisibility(
					View.GONE);
			dialogView.findViewById(R.id.ll_alert_bottomButton)
					.setVisibility(View.GONE);
		} else {
			DrawableHelper.setBackgroundKeepPadding(
					dialogView.findViewById(R.id.rl_wenzitishikuang),
					DrawableHelper.getDrawableById(
							"DefaultUIResource", R.drawable.ba_aleardialog));
			// Only null checks: an empty string still counts as present.
			boolean notEmptyContent = false;
			boolean notEmptyTitle = false;
			notEmptyContent = (content != null);
			notEmptyTitle = (title != null);
			if (notEmptyTitle) {

				viewHolder.scrollView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setText(title);

				viewHolder.noTitleLayout.setVisibility(View.GONE);
				if (notEmptyContent) {
					viewHolder.messageView.setVisibility(View.VISIBLE);
					// A blank hint with isMulti prepends one newline. Example: an empty hint,
					// isMulti true and content abc give a newline then abc; any non-empty hint
					// gives plain abc.
					viewHolder.messageView
							.setText((TextUtils.isEmpty(hint) ? (isMulti ? "\n"
									: "")
									: "")
									+ content);
				} else {
					viewHolder.messageView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.noTitleLayout.setVisibility(View.VISIBLE);
				viewHolder.titleView.setVisibility(View.GONE);
				viewHolder.scrollView.setVisibility(View.GONE);
				viewHolder.noTitleMessage
						.setText((TextUtils.isEmpty(hint) ? (isMulti ? "\n"
								: "")
								: "") + content);
			}
			// Column span 2 stretches the text box to the parent width with 10dp side margins.
			if (width == 2) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.tipsFrame
						.getLayoutParams();
				lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
				lp.leftMargin = DensityUtil.dpToPx(10f);
				lp.rightMargin = DensityUtil.dpToPx(10f);
				viewHolder.tipsFrame.setLayoutParams(lp);
			}
			// The extra view comes from getSecondaryView, such as the scrollable text built by
			// showScrollableMessage.
			if (customView != null) {
				viewHolder.otherViewContainer.addView(customView);
				viewHolder.otherViewContainer.setVisibility(View.VISIBLE);
			}

		}
		return dialogView;
	}

	/**
	 * Holds the looked-up widgets and is stored as the dialog view's tag.
	 */
	private class ViewHolder {
		RelativeLayout tipsFrame;
		TextView titleView, messageView, noTitleMessage;
		ScrollView scrollView;
		LinearLayout noTitleLayout;
		Button okButton;
		Button cancelButton;
		Button middleButton;
		Button closeButton;
		RelativeLayout closeLayout;
		public FrameLayout otherViewContainer;

	}

	public void cancelLoading() {
		Logger2.debug(TAG, "(cancel)");
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		// Pairs with showLoading: the mask is hidden and loadingLock cleared.
		AppConfig.loadingLock = false;
	}

	public View getLoadingView() {
		return loadingView;
	}

	private ProgressBar loadingProgress;

	/**
	 * Installs the mask view. A null argument, or clearLoadingView, drops both the view and its
	 * progress bar reference.
	 */
	public void setLoadingView(View loadingView) {
		Logger2.debug(TAG, "setLoadingView");
		this.loadingView = loadingView;
		if (this.loadingView == null) {
			loadingProgress = null;
		} else {
			loadingProgress = (ProgressBar) this.loadingView
					.findViewById(R.id.rl_all_loading_progress);
			// swallow touches so views below the loading mask stay inactive
			this.loadingView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	public void clearLoadingView() {
		loadingView = null;
		loadingProgress = null;
	}

	/**
	 * Sets AppConfig.loadingLock even when there is no loading view. It returns early while the
	 * mask is already visible, so neither the colour nor the progress bar changes until
	 * cancelLoading hides it.
	 */
	private void showLoading(boolean withProgress, int maskColor) {
		Logger2.debug(TAG, "showLoadDialog_withProgress:"+withProgress);
		AppConfig.loadingLock = true;
		if (loadingView == null) {
			return;
		}
		if (loadingView.getVisibility() == View.VISIBLE)
			return;

		// The background is reset only when the colour changes, for example when switching from
		// showLoadingDialog to showTransparentMask.
		if (loadingColor != maskColor) {
			loadingColor = maskColor;
			loadingView.setBackgroundColor(loadingColor);
		}

		loadingView.setVisibility(View.VISIBLE);
		// The progress bar is visible only when withProgress is true.
		loadingProgress.setVisibility(!withProgress ? View.GONE
				: View.VISIBLE);
	}

	public void showLoadingDialog() {
		Logger2.debug(TAG, "(showLoadDialog)");
		showLoading(true, DEFAULT_MASK_COLOR);
	}

	/**
	 * Shows no dimming and no spinner, but still swallows touches through the listener installed
	 * in setLoadingView.
	 */
	public void showTransparentMask() {
		showLoading(false, NO_COLOR);
	}

	public Context getContext() {
		return instance.context;
	}

	/**
	 * The static helpers funnel into showFullMessage, shifting arguments each step. Example:
	 * showSimpleMessage(text, submit) ends as showFullMessage(text, null, submit, the fixed label
	 * literal, null, Normal, null).
	 */
	public static void showSimpleMessage(String text, String submit) {
		showMessageWithTitle(text, null, submit);
	}

	public static void showMessageWithListener(String text, String title, String regard,
			ViewContracts.ActionCallback callback) {
		showMessageWithTypeAndListener(text, title, regard, DialogType.Normal, callback);
	}

	public static void showMessageWithTitle(String text, String title, String regard) {
		showMessageWithType(text, title, regard, DialogType.Normal);
	}

	public static void showMessageWithType(String text, String title, String regard,
			DialogType type) {
		showMessageWithTypeAndListener(text, title, regard, type, null);
	}

	public static void showMessageWithTypeAndListener(String text, String title,
			String regard, DialogType type, ViewContracts.ActionCallback callback) {
		showCustomButtonMessage(text, title, regard, "确定", type, callback);
	}

	public static void showCustomButtonMessage(String text, String title,
			String regard, String submit, DialogType type,  ViewContracts.ActionCallback callback) {
		showFullMessage(text, title, regard, submit, null, type, callback);
	}

	/**
	 * Parameters are remapped: description goes to the ViewItem constructor, regard is returned as
	 * the secondary text, and submit is returned from getDescription, which buildDialog uses as
	 * the ok label. With submit null there is no ok listener, so buildAlertView falls back to one
	 * button.
	 */
	public static void showFullMessage(final String hint, final String summary,
			final String description, final String regard, final String submit,
			DialogType type, ViewContracts.ActionCallback callback) {
		ViewContracts.ViewItem alertDialogUI = new ViewContracts.ViewItem(null, description,
				callback) {
			@Override
			public String getDisplayName() {
				return hint;
			}

			@Override
			public String getSummary() {
				return summary;
			}

			@Override
			public String getSecondaryText() {
				return regard;
			}

			@Override
			public String getDescription() {
				return submit;
			}

		};
		// Goes through getInstance, so it throws unless init has run.
		getInstance().showDialogOfType(alertDialogUI, type);
	}

	public static void showFormattedMessage(String hint, String summary,
			String description) {
		showFormattedMessageOfType(hint, summary, description,
				DialogType.Normal);
	}

	/**
	 * Each non-null string passes through TextHelper.normalizeFullWidth first. getDescription is
	 * not overridden here, so the button layout also depends on what the base ViewItem returns for
	 * it.
	 */
	public static void showFormattedMessageOfType(String hint, String summary,
			String description, DialogType type) {
		if (hint != null) {
			hint = TextHelper.normalizeFullWidth(hint);
		}

		if (summary != null) {
			summary = TextHelper.normalizeFullWidth(summary);
		}

		if (description != null) {
			description = TextHelper.normalizeFullWidth(description);
		}

		final String title = hint;
		final String msg = summary;
		ViewContracts.ViewItem alertDialogUI = new ViewContracts.ViewItem(null, description) {
			@Override
			public String getDisplayName() {
				return title;
			}

			@Override
			public String getSummary() {
				return msg;
			}

			@Override
			public String getSecondaryText() {
				return "确定";
			}
		};
		getInstance().showDialogOfType(alertDialogUI, type);
	}

	/**
	 * Puts description in a scrollable extra view rather than the message text, with 12/16/12/0 dp
	 * padding and inside-overlay scroll bars.
	 */
	public void showScrollableMessage(final String hint, final String summary,
			final String description, DialogType type) {
		ViewContracts.ViewItem alertDialogUI = new ViewContracts.ViewItem(description, null) {
			@Override
			public String getDisplayName() {
				return hint;
			}

			@Override
			public String getSummary() {
				return summary;
			}

			@Override
			public String getSecondaryText() {
				return "确定";
			}

			@Override
			public void bindScrollView(ScrollView scrollView) {
				scrollView.setPadding(DensityUtil.dpToPx(12f),
						DensityUtil.dpToPx(16f), DensityUtil.dpToPx(12f), 0);
				scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			}

			@Override
			public View getSecondaryView() {
				// Inflated anew on each call, so each build gets its own view.
				NoAutoLineText desc = (NoAutoLineText) View.inflate(context,
						R.layout.noautolinetext, null);
				desc.setText(description);
				desc.setTextColor(context.getResources().getColor(
						R.color.alter_text));
				return desc;
			}

		};
		getInstance().showDialogOfType(alertDialogUI, type);
	}

	/**
	 * Same layout as showScrollableMessage, but the fixed label is returned from getDescription,
	 * so it labels the submit side; the callback is passed to the item.
	 */
	public void showScrollableMessageWithListener(final String hint,
			final String summary, final String description, DialogType type,
			ViewContracts.ActionCallback callback) {
		ViewContracts.ViewItem alertDialogUI = new ViewContracts.ViewItem(description, null,
				callback) {
			@Override
			public String getDisplayName() {
				return hint;
			}

			@Override
			public String getSummary() {
				return summary;
			}

			@Override
			public String getDescription() {
				return "确定";
			}

			@Override
			public void bindScrollView(ScrollView scrollView) {
				scrollView.setPadding(DensityUtil.dpToPx(12f),
						DensityUtil.dpToPx(16f), DensityUtil.dpToPx(12f), 0);
				scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			}

			@Override
			public View getSecondaryView() {
				NoAutoLineText desc = (NoAutoLineText) View.inflate(context,
						R.layout.noautolinetext, null);
				desc.setText(description);
				desc.setTextColor(context.getResources().getColor(
						R.color.alter_text));
				return desc;
			}

		};
		getInstance().showDialogOfType(alertDialogUI, type);
	}

	/**
	 * Lets Normal zero-countdown requests show at once again, when the queue is empty, after a
	 * non-Normal dialog cleared canShowNext.
	 */
	public void enableNext() {
		canShowNext = true;
	}

	/**
	 * Closes the item and advances the queue if it is the one on screen; otherwise it only drops
	 * the item from the queue.
	 */
	CallNumberDialog.CallNumberListener dialogCallback = new CallNumberDialog.CallNumberListener() {

		@Override
		public void onCallNumber(ViewContracts.ViewItem dialogUI) {
			if (isCurrentDialogUI(dialogUI)) {
				dismissCurrentDialog();
				showNextQueued();
			} else {
				removeQueuedDialog(dialogUI);
			}

		}
	};

	public CallNumberDialog.CallNumberListener getDialogListener() {
		return dialogCallback;
	}

}
