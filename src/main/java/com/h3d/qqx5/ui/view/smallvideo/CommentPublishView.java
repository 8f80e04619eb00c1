/*
 * Provides the comment input bar for small videos: a layout inflated once in the constructor and
 * shown inside a PopWindow that show() creates the first time it is called. The bar has two modes,
 * keyboard and face. currentMode and the visibility of showFaceButton, showKeyboardButton and
 * facePanel are kept in step by updateMode, resetToKeyboardMode and the popup's dismiss listener.
 * A keyboard-state listener and the keepOpen flag close the popup when the soft keyboard goes
 * away, but not while show() is still waiting for it to open. Sending trims the text, checks and
 * encodes it through VideoRoomView, limits its byte length, hands it to the CommentSendListener,
 * then clears the input and dismisses the popup.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.exception.VideoDataException;
import com.h3d.qqx5.model.video.exception.VideoException;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.ui.control.ChatFacePager;
import com.h3d.qqx5.ui.control.PicTxt;
import com.h3d.qqx5.ui.control.PointLinearLayout;
import com.h3d.qqx5.ui.control.WindowListenDispatchKeyEventFrameLayout;
import com.h3d.qqx5.ui.view.PopWindow;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.ChatFormatUtil;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SoftInputUtil;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 小视频自适应输入框
 */
public class CommentPublishView implements View.OnClickListener {

	/**
	 * log tag
	 */
	private final String logTag = "VideoDetaiCommentPublishView";

	/*
	 * 视图
	 */
	/**
	 * 根视图
	 */
	private View editView;
	/**
	 * 评论 主视图
	 */
	private LinearLayout mainLayout;
	/**
	 * 发表按钮
	 */
	private TextView publishButton;
	/**
	 * 显示表情按钮
	 */
	private ImageView showFaceButton;
	/**
	 * 切换到键盘输入按钮
	 */
	private ImageView showKeyboardButton;
	
	/**
	 * 占住位置的按钮
	 */
	private View seizeSeatView;
	/**
	 * 底部聊天条
	 */
	private LinearLayout chatBar;
	/**
	 * 聊天编辑框
	 */
	private PicTxt contentEdit;
	/**
	 * 表情视图
	 */
	private ChatFacePager facePager;
	/**
	 * 表情面板
	 */
	private RelativeLayout facePanel;

	/**
	 * 视图容器
	 */
	private ViewGroup parentView;
	private Context context;
	private Activity activity;
	/**
	 * 输入框内容最大长度
	 */
	final int maxLength = 64;
	/**
	 * 模式相关
	 */
	/**
	 * 键盘模式：用户使用键盘文字输入
	 */
	private final int modeKeyboard = 0;
	/**
	 * 表情面板输入模式：用户正在使用表情面板
	 */
	private final int modeFace = 1;
	/**
	 * 当前模式：默认键盘输入模式
	 */
	private int currentMode = modeKeyboard;
	private int lastMode = modeKeyboard;
	/**
	 * 切换前的输入模式
	 */
	private int inputMode = modeKeyboard;
	/**
	 * Holds the isShowFace argument of the last show() call.
	 */
	private boolean showFace = false;
	/**
	 * 面板相关
	 */

	/**
	 * 输入框面板
	 */
	private PopWindow panel;
	/**
	 * 键盘弹出之前保持面板打开
	 */
	private boolean keepOpen;

	/** 判断animation是否正在进行 */
	public boolean isAnimating = false;
	/**
	 * target的动画监听
	 */
	private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {
			// The flag is true only between start and end or cancel; clearing it on cancel too
			// keeps it from staying true after an interrupted animation.
			isAnimating = true;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			isAnimating = false;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			isAnimating = false;
		}
	};
	/**
	 * pic 贴图对象点击监听
	 */
	PicTxt.OnEditTextClickListener editClickListener = new PicTxt.OnEditTextClickListener() {

		/**
		 * pic 贴图对象点击回调
		 */
		@Override
		public void onEditTextClick() {
			Logger2.debug("VideoDetaiCommentPublishView", "(onClick) mOnEditTextClickListener");
			// The keyboard flag is set before the shared click handling resets the bar to keyboard
			// mode.
			contentEdit.setNeedShowKeyBoard(true);
			onEditTextClicked();
		}
	};
	private String targetId;
	private CommentSendListener sendListener = null;

	/**
	 * 
	 * 评论发送回调
	 * 
	 */
	public interface CommentSendListener {
		public void onSend(String content);
	}

	/**
	 * The layout and its listeners are built here, but the popup is not made until the first
	 * show(); activity must be non-null already because initFacePager reads its resources.
	 */
	public CommentPublishView(Context context, Activity activity, ViewGroup parentView,
			String targetId) {
		this.targetId = targetId;
		this.parentView = parentView;
		this.context = context;
		this.activity = activity;
		initEditView();
	}

	private void initEditView() {
		editView = View.inflate(context, R.layout.videodetail_edittext_layout,
				null);
		// A touch anywhere on the inflated root goes through hide(); returning false lets the
		// touch still reach the views beneath.
		editView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						hide();
						return false;
					}
				});
		mainLayout = (LinearLayout) editView
				.findViewById(R.id.ll_video_detail_comment_publish_main);
		publishButton = (TextView) editView
				.findViewById(R.id.tv_video_detail_content_publish);
		showFaceButton = (ImageView) editView
				.findViewById(R.id.iv_show_chatFace);
		showKeyboardButton = (ImageView) editView
				.findViewById(R.id.iv_show_keyboard);
		facePager = (ChatFacePager) editView.findViewById(R.id.vp_chatFace);
		facePanel = (RelativeLayout) editView
				.findViewById(R.id.rl_video_chatFace);
		seizeSeatView = editView
				.findViewById(R.id.v_video_detail_seize_seat);
		chatBar = (LinearLayout) editView.findViewById(R.id.ll_chat_bar);
		contentEdit = (PicTxt) editView
				.findViewById(R.id.pt_video_detail_comment_publish_content);
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);

		// 聊天按钮相关
		publishButton.setOnClickListener(this);
		showFaceButton.setOnClickListener(this);
		showKeyboardButton.setOnClickListener(this);
		seizeSeatView.setOnClickListener(this);
		// 初始化表情面板
		initFacePager(editView);

		// The keyboard listener is bound to UISwitcher's current activity, not the activity field.
		// An open event clears keepOpen. A close event hides the bar only once keepOpen is false,
		// so the first close, before show() has seen the keyboard open, is ignored.
		ViewUtils2.setKeyboardListenerForView(editView, UISwitcher
				.getInstance().getActivity(), new ViewContracts.StateListener() {

			@Override
			public void onStateChanged(boolean open, int statebarHeight) {
				if (open) {
					keepOpen = false;
				} else {
					if (!keepOpen) {
						hide();
					}
				}
			}
		});

		// 消费输入法的动作键
		contentEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// All listed IME action keys are consumed and do nothing, so a comment can
						// only be sent with the publish button.
						if (actionId == EditorInfo.IME_ACTION_GO
								|| actionId == EditorInfo.IME_ACTION_NEXT
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_SEND) {
							return true;
						}

						return false;
					}
				});
		// Every touch on the edit box switches back to keyboard mode; returning false leaves focus
		// and cursor handling to PicTxt.
		contentEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Logger2.debug("VideoDetaiCommentPublishView", "(onTouch) ed_chat_edit");
				onEditTextClicked();
				return false;
			}
		});
		contentEdit.setOnEditTextClickListener(editClickListener);
	}

	/**
	 * 初始化表情面板
	 */
	private void initFacePager(View mainView) {
		facePager.setBelongUIName("VideoDetaiCommentPublishView");
		facePager.setTag(contentEdit);
		// 绑定point容器
		facePager
				.setFacePoionLinearLayout((PointLinearLayout) mainView
						.findViewById(R.id.pll_video_chat_facePoint));
		// The same height goes to both the pager and its panel so they match; layoutFacePager
		// repeats this before each face display.
		int faceHeight = getFacePanelHeight();

		RelativeLayout.LayoutParams pagerParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, faceHeight);

		facePager.setLayoutParams(pagerParam);
		LinearLayout.LayoutParams faceParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, faceHeight);

		facePanel.setLayoutParams(faceParam);

	}

	/**
	 * 
	 * @param isShowFace 是否显示表情面板
	 */
	public void show(boolean isShowFace) {
		ViewUtils2.resetKeyboardState();
		/**
		 * 首次显示时创建输入框面板
		 */
		if (null == panel) {
			// The listeners are registered once, on first creation. Each dismissal then puts the
			// buttons back to their keyboard state, hides the soft keyboard and the face panel,
			// and sets keyboard mode.
			panel = new PopWindow(activity);
			panel.setAnchorView(editView);
			panel.setDismissListener(new PopWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					showFaceButton.setVisibility(View.VISIBLE);
					showKeyboardButton.setVisibility(View.GONE);
					SoftInputUtil.hideSoftInput(context, contentEdit);
					setCurrentMode(modeKeyboard);
					hideFacePanel();
				}

			});
			panel.setDispatchKeyEventListener(new WindowListenDispatchKeyEventFrameLayout.OnDispatchKeyEventListener() {

				@Override
				public boolean onDispatchKeyEvent(KeyEvent event) {
					// 按下返回键时收起
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						hide();
					}
					return false;
				}
			});
		}
		 // ADJUST_RESIZE with STATE_VISIBLE is set before the popup shows so its window resizes
		 // above the keyboard and asks for the keyboard to open.
		 panel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		 panel.show();
		editView.setVisibility(View.VISIBLE);
		// Keeps the popup open through the keyboard-close event that may arrive before the
		// keyboard has first opened.
		keepOpen = true;
		showFace = isShowFace;
		currentMode = showFace ? modeFace:modeKeyboard;
		setCurrentMode(currentMode);
		if (showFace) {
			showFacePanel();
			// In face mode the keyboard is hidden 100 ms after show, once the popup has opened
			// with STATE_VISIBLE, so the face panel is not covered.
			UiHandler.getInstance().postDelayed(100L,new Runnable() {
				@Override
				public void run() {
					SoftInputUtil.hideSoftInput(context,contentEdit);
				}
			});
		}
		else{
			SoftInputUtil.showSoftInput(context, editView);
			panel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		
	}
	
	/**
	 * In face mode hide() does not dismiss; it posts making the face panel visible, so a back
	 * press, an outside touch or the keyboard closing leaves the faces on screen. In keyboard mode
	 * it resets the mode, clears the text and dismisses.
	 */
	public void hide(){
		if (isFaceShowing()) {
			UiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					makeFacePanelVisible();
					Logger2.debug("targetTranslateY", "first vpHeight "
							+ facePager.getHeight());
				
				}
			});

		} else {
			setCurrentMode(modeKeyboard);
			hideFacePanel();
			contentEdit.setText("");
			if (panel != null) {
				panel.dismiss();
			}
		}
	}

	/* 实现简单的控件监听事件. */
	@Override
	public void onClick(View view) {
		// Taps that ClickUtil reports as repeats are dropped before any handling.
		if (ClickUtil.isRepeatClick()) {
			return;
		}
		int id = view.getId();
		switch (id) {
		case R.id.iv_show_keyboard:

			/**
			 * 从表情页面切换到键盘输入
			 */
			switchToKeyboardInput();
			break;
		case R.id.iv_show_chatFace:
			/**
			 * 点击 显示表情输入
			 */
			showFacePanel();
			break;
		case R.id.tv_video_detail_content_publish://发表评论
			sendComment();
			break;
		case R.id.v_video_detail_seize_seat://占住浮层，点击取消浮层
			// Only the text is cleared here; the popup's dismiss listener resets mode, buttons and
			// keyboard.
			if ((null != panel) && panel.isShowing()) {
				contentEdit.setText("");
				panel.dismiss();
			}
			break;
		default:
			break;
		}
	}

	private void sendComment(){
		// Input that is empty after trimming, or rejected by encodeComment, is silently ignored
		// and the popup stays open. Encoded text over 64 bytes, for example 70, shows a toast and
		// keeps the input for editing.
		String contentString = contentEdit.getText().toString().trim();
		String commentMsg = encodeComment(contentString);
		int len = commentMsg == null ? 0 : StringUtil.byteLength(commentMsg);
		if (contentString.equals("") || commentMsg == null) {//输入为空不发送
			
		}
		else if (len > maxLength) {
			SystemNotifier.showMessageToast(context, "最多可输入29字 ");
			
		}else {
			if (null != sendListener) {
				sendListener.onSend(commentMsg);
			}
			// Without a listener the text is still cleared and the popup dismissed, but nothing is
			// sent.
			hideFacePanel();
			contentEdit.setText("");
			if (panel != null) {
				panel.dismiss();
			}
		}
	}
	/** 正式点击编辑框 */
	private void onEditTextClicked() {
		Logger2.debug("VideoDetaiCommentPublishView", "(onEditTextClick) ");
		resetToKeyboardMode();
		
	}

	/** 重置至文字输入键盘显示状态 */
	public void resetToKeyboardMode() {
		// The face panel is hidden only if face mode is active with the popup showing; the
		// keyboard itself is not raised here.
		if (isFaceShowing()) {
			hideFacePanel();
		}
		showKeyboardButton.setVisibility(View.GONE);
		showFaceButton.setVisibility(View.VISIBLE);
		setCurrentMode(modeKeyboard);
	}

	public boolean isFaceShowing() {
		// Judged from currentMode and the popup state, not from the face panel's actual
		// visibility.
		boolean isToShowFace = panel != null && panel.isShowing()
				&& currentMode == modeFace;
		Logger2.debug("VideoDetaiCommentPublishView", "isToShowFace: " + isToShowFace);
		return isToShowFace;
	}



	/**
	 * showFacePanel:显示表情面板
	 */
	private void showFacePanel() {
		// facePanel is not made visible here. Within this class only hide() does that, by posting
		// makeFacePanelVisible when isFaceShowing is true. This happens when the keyboard-close
		// callback arrives after updateMode has hidden the keyboard, and currentMode is already
		// modeFace by then.
		prepareFacePager();
		updateMode(currentMode, modeFace);

		setCurrentMode(modeFace);
	}

	private void makeFacePanelVisible() {
		facePanel.setVisibility(View.VISIBLE);
	}

	/**
	 * prepareFacePager:准备表情页显示
	 */
	private void prepareFacePager() {
		// The pager is laid out at its target height before its first page is loaded.
		layoutFacePager();
		
		facePager.loadFirstPage(context);
		Logger2.debug("targetTranslateY", "huizhi " + facePager.getMeasuredHeight()
				+ " vp_chatFaceHeight " + facePager.getHeight());
	}

	/**
	 * layoutFacePager:刷新PageView
	 */
	private void layoutFacePager() {
		// Height is recomputed on each display, so a changed AppConfig.faceItemSize takes effect
		// the next time faces are shown.
		facePager.setVertical(true);
		int targetFacePanelHeight = getFacePanelHeight();
		RelativeLayout.LayoutParams pagerParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, targetFacePanelHeight);
		facePager.setLayoutParams(pagerParam);
		LinearLayout.LayoutParams faceParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, targetFacePanelHeight);

		facePanel.setLayoutParams(faceParam);
	}

	/** view主动设置当前的模式！！！ */
	private void setCurrentMode(int mode) {
		this.currentMode = mode;
	}

	public int getFacePanelHeight() {
		// For example, with AppConfig.faceItemSize at 100, an offset of 20 px and 10 dp equal to 20 px, the
		// height is 400 + 20 + 20 = 440 px.
		int targetHeight = AppConfig.faceItemSize
				* 4
				+ activity.getResources().getDimensionPixelSize(
						R.dimen.videoroom_faceHeight_offset)
				+ DensityUtil.dpToPx(10.0F);
		return targetHeight;
	}

	private void switchToKeyboardInput() {
		// Targeting keyboard mode hides the face panel and swaps the buttons; the keyboard is then
		// raised explicitly, because updateMode does not raise it.
		updateMode(currentMode, modeKeyboard);
		showSoftKeyboard();
		setCurrentMode(modeKeyboard);
	}

	/**
	 * showSoftKeyboard:弹出软键盘
	 */
	private void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Focus is requested first because the input method shows only for the focused view;
			// if the service is unavailable nothing happens.
			contentEdit.requestFocus();
			imm.showSoftInput(contentEdit, 0);
		}
	}

	/**
	 * 切换输入方式的接口
	 * 
	 * @param newMode
	 *            切换前的模式
	 * @param lastMode1
	 *            要切换到的模式
	 */
	private void updateMode(int newMode, int lastMode1) {

		// The first argument, the mode before the switch, goes into inputMode; the second is the
		// mode switched to. The final branch runs only for a target that is neither mode, and then
		// inputMode picks which button is shown.
		inputMode = newMode;

		if (lastMode1 == modeKeyboard) {
			contentEdit.setNeedShowKeyBoard(true);
			showKeyboardButton.setVisibility(View.GONE);
			hideFacePanel();
			showFaceButton.setVisibility(View.VISIBLE);
		} else if (lastMode1 == modeFace) {// 切换为表情模式
			contentEdit.setNeedShowKeyBoard(true);
			SoftInputUtil.hideSoftInput(context, contentEdit);
			showFaceButton.setVisibility(View.GONE);
			showKeyboardButton.setVisibility(View.VISIBLE);

		} else {
			if (inputMode == modeFace) {
				contentEdit.setNeedShowKeyBoard(false);
			}
			SoftInputUtil.hideSoftInput(context, contentEdit);
			hideFacePanel();

			if (inputMode == modeKeyboard) {
				showFaceButton.setVisibility(View.VISIBLE);
				showKeyboardButton.setVisibility(View.GONE);
			} else if (inputMode == modeFace) {
				showFaceButton.setVisibility(View.GONE);
				showKeyboardButton.setVisibility(View.VISIBLE);
			}

			// 隐藏表情面板
			hideFacePanel();
		}
	}

	/**
	 * 隐藏表情面板
	 */
	private void hideFacePanel() {
		facePanel.setVisibility(View.GONE);
	}

	/** 文字编码化 */
	private String encodeComment(String contentString) {
		// The text is checked for the public video channel before face tags are converted; the
		// list given to convertFaceTags is not kept.
		VideoRoomView videoRoomView = ModuleManager.getInstance().getModule(
				VideoRoomView.class);
		// If the check throws, null is returned and sendComment sends nothing.
		try {
			videoRoomView.checkChatMessage(contentString, ChatChannel.VIDEOCHNL_Public);
			contentString = ChatFormatUtil.convertFaceTags(contentString,
					new ArrayList<String>());
		} catch (VideoException e) {
			Logger2.debug("VideoDetaiCommentPublishView",
					"encodeCommentMsg: InvalidChatImageException:"
							+ e.message);
			contentString = null;
		} catch (VideoDataException e) {
			Logger2.debug("VideoDetaiCommentPublishView",
					"encodeCommentMsg: PrivateChatTooFrequentException:"
							+ e.message);
			contentString = null;
		}
		return contentString;
	}

	/**
	 * Must be set before the user sends, or comments are dropped while the bar still clears and
	 * closes.
	 */
	public void setSendListener(CommentSendListener listener){
		sendListener = listener;
	}
}
