/*
 * A private one-to-one chat panel for a video room. It inflates a layout into rootView, lists
 * messages through SecretChatAdapter, sends typed text, and swaps the input between the soft
 * keyboard and an emoji pager, all shown inside a lazily created PopWindow. The list height is
 * recomputed from screen height, keyboard height and emoji page height. The choice between a
 * vertical layout and a horizontal one follows facePager.isVertical(), and keyboard show/hide
 * reports from listenKeyboardHeight trigger the same resizing. chatTarget, mainActivity and
 * sShowParentView are static, so every instance shares them. createInstance sets them and marks
 * the instance non-embedded, which makes close and back slide the panel out before the popup is
 * dismissed.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.ResultListener;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.chat.SecretChatAdapter;
import com.h3d.qqx5.ui.control.ChatFacePager;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.PicTxt;
import com.h3d.qqx5.ui.control.PointLinearLayout;
import com.h3d.qqx5.ui.control.WindowListenDispatchKeyEventFrameLayout;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.PopWindow;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SoftInputUtil;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class VideoRoomSecretChatView extends RelativeLayout implements OnClickListener, ResultListener{

	/**
	 * Notified from onClick when the close button or the empty area is tapped, before the
	 * slide-out starts.
	 */
	private OnCloseListener closeListener;
	/**
	 * The inflated layout that every child view is looked up in. It is not added to this
	 * RelativeLayout here; it is returned by getRootView and used as the popup's anchor view.
	 */
	private View rootView;

	private ImageView returnButton, closeButton,identityIcon;
	private ChatItemTextView nickNameView;

	private ListView talkListView;
	private SecretChatAdapter messageAdapter;

	/**
	 * The list the adapter shows. setChatContentDatas replaces it, and scrollToLatest uses its
	 * size to find the last row.
	 */
	private List<VideoRoomChatMsg> chatMessages;
	private TextView sendButton;
	private PicTxt inputEdit;
	private ImageView faceToggle;
	private ChatFacePager facePager;
	private RelativeLayout faceContainer;
	private View emptyView, coverView;
	/**
	 * True while the emoji panel, not the keyboard, is the active input. toggleFacePanel flips it
	 * after acting on the old value.
	 */
	private boolean showFace = false;

	/**
	 * Per-instance mode, set false only by createInstance. When false, close and back use the
	 * slide animation instead of dismissing the popup directly.
	 */
	private boolean embedded = true;

	/**
	 * Owner tag passed to DrawableHelper, the adapter and the face pager.
	 */
	private String uiName = "VideoRoomSecretChatView";

    private LinearLayout showUserContainer;
	private LinearLayout editContainer;
	/**
	 * Shared VideoModule that holds the card-view visibility, the secret-chat-open flag and a
	 * password string, which this view sets to the target's name while the chat is open.
	 */
	private VideoModule chatManager;

	/**
	 * Last keyboard height in pixels reported by the keyboard listener, with the status bar height
	 * added in horizontal mode. showHorizontalLayout and showVerticalLayout reset it to 0, and
	 * openSystemKeyboard waits while it is 0.
	 */
	private int keyboardHeight;
	/**
	 * Written only as a side effect of hasEnoughRoom and read by layoutTalkListForFace, so
	 * hasEnoughRoom must run first.
	 */
	private int listHeight;

	private boolean sysKeyboardHeightKnown = true;
	private UiEventListener.VoidListener returnListener;
	private boolean showShadeCover;//是否展示视频遮罩
	private boolean wantHideSecretChat;//为true时发送失败

	public static VideoRoomSecretChatView instance ;

	private static MainFragmentActivity mainActivity;
	/**
	 * Shared by all instances. initViews puts in a placeholder entry when it is null, so later
	 * getName calls have an object to read; setChatTarget edits this one object in place.
	 */
	private static PlayerRoomEntry chatTarget;
	private static View sShowParentView;
	private static final String TAG = "VideoRoomSecretChatView";
	/**
	 * Slide duration in milliseconds, passed to ObjectAnimator.setDuration.
	 */
	private static int toggleDuration = 360;
	private Context context;
	/**
	 * Set after the first slide-in of a non-embedded panel in onKeyboardToggle. It is not reset
	 * here, so later calls skip the slide-in.
	 */
	private boolean layoutToggled;
	/**
	 * Starts true. In horizontal mode the first tap on the input sets it false, and after that
	 * each tap goes through openSystemKeyboard.
	 */
	private boolean keepEditorOpen = true;

	/**
	 * Last keyboard visibility reported by the listener; the back-key handler uses it to choose
	 * between hiding the keyboard and closing the panel.
	 */
	private boolean softInputShow;

	/**
	 * Created on first use by createPopup from onKeyboardToggle, showHorizontalLayout or
	 * showVerticalLayout, and null before that.
	 */
	private PopWindow popupWindow;

	public VideoRoomSecretChatView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public VideoRoomSecretChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public VideoRoomSecretChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * The root argument is not used; this behaves like the one-argument constructor.
	 */
	public VideoRoomSecretChatView(View root, Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public void setShowShadeCover(boolean showShadeCover) {
		this.showShadeCover = showShadeCover;
	}

	public void setWantHideSecretChat(boolean wantHideSecretChat) {
		this.wantHideSecretChat = wantHideSecretChat;
	}

	public void setiReturnSecretTalk(UiEventListener.VoidListener listener){
		this.returnListener = listener;
	}

	public PlayerRoomEntry getChatTarget(){
		return chatTarget;
	}

	public boolean isRootVisible() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	public void setCloseChatView(OnCloseListener closeChatView){
		this.closeListener = closeChatView;
	}

	/**
	 * Replaces the list reference both here and in the adapter. Call scrollToLatest afterwards to
	 * refresh the list and jump to its end.
	 */
	public void setChatContentDatas(List<VideoRoomChatMsg> datas){
		this.chatMessages = datas;
		messageAdapter.setMessages(datas);
	}

	/**
	 * Reads the shared static target, so it shows whichever entry createInstance or setChatTarget
	 * last set.
	 */
	public void refreshTitle(){
		setIdendityIcon(chatTarget.getPlayerType());
		nickNameView.setText(chatTarget.getName());
	}

	/**
	 * Admin and anchor types each get their own badge; any other type value hides the icon.
	 */
	public void setIdendityIcon(int idendityType){
		if (idendityType == RoomPlayerType.RPT_admin.swigValue()) {
    		identityIcon.setVisibility(View.VISIBLE);
    		identityIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.guanliyuantubiao_private));
		} else if (idendityType == RoomPlayerType.RPT_anchor.swigValue()) {
			identityIcon.setVisibility(View.VISIBLE);
			identityIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.zhubotubiao_private));
		}else {
			identityIcon.setVisibility(View.GONE);
		} 
	}

	/**
	 * Builds a fresh view tree on every call. reloadChat calls it again, which replaces every view
	 * reference, the adapter and the message list with empty ones.
	 */
	private void initViews(){
		rootView = View.inflate(context, R.layout.video_room_secret_talk, null);
		returnButton = (ImageView) rootView.findViewById(R.id.m_return_private_chat);
		nickNameView = (ChatItemTextView) rootView.findViewById(R.id.m_top_nick_name);
		identityIcon = (ImageView) rootView.findViewById(R.id.iv_idendity);
		closeButton = (ImageView) rootView.findViewById(R.id.m_close_secret_talk);

		talkListView = (ListView)rootView.findViewById(R.id.m_talkcontents_listview);
		sendButton = (TextView) rootView.findViewById(R.id.btn_send);
		inputEdit = (PicTxt) rootView.findViewById(R.id.ed_video_edit);
		facePager = (ChatFacePager) rootView.findViewById(R.id.vp_chatFace);
		faceContainer = (RelativeLayout) rootView.findViewById(R.id.rl_video_chatFace);
		faceToggle = (ImageView) rootView.findViewById(R.id.iv_show_chatFace);
		emptyView = rootView.findViewById(R.id.view_empty);
		coverView = rootView.findViewById(R.id.view_cover);

        showUserContainer = (LinearLayout) rootView.findViewById(R.id.view_show_user_container);
		editContainer = (LinearLayout) rootView.findViewById(R.id.ll_private_chat_edit_container);
        returnButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		faceToggle.setOnClickListener(this);
		emptyView.setOnClickListener(this);

        chatManager = (VideoModule) ModuleManager.getInstance().getModule(VideoRoomView.class);
		chatMessages = new ArrayList<VideoRoomChatMsg>();
		messageAdapter = new SecretChatAdapter(context,talkListView, chatMessages, chatManager);
		showShadeCover = true;//默认展示遮罩
		messageAdapter.setTagName(uiName);
		talkListView.setAdapter(messageAdapter);

		if(chatTarget == null) {
			chatTarget = new PlayerRoomEntry("测试玩家", "梦工厂", 0L);
		}

		setupFacePager(rootView);

		// Returning false lets the edit still take focus and place the cursor after this listener
		// runs.
		inputEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// After the first horizontal tap, the keyboard state is reset and the keyboard is
				// opened, retrying until its height is known.
				if (event.getAction() == MotionEvent.ACTION_UP && !keepEditorOpen) {
					ViewUtils2.resetKeyboardState();
					openSystemKeyboard();
				} else if (event.getAction() == MotionEvent.ACTION_UP && keepEditorOpen) {
					// On the first tap in horizontal mode, the list is sized above the keyboard
					// using the height already recorded.
					if (!facePager.isVertical()) {
                        keepEditorOpen = false;
						layoutHorizontal();
					}
					if (isShowFace()) {
						toggleFacePanel();
					}
				}
				return false;
			}
		});
		// Any touch on the list closes the keyboard and emoji panel; returning false keeps
		// scrolling working.
		talkListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboardAndPanels();
				return false;
			}
		});
		talkListView.setClickable(false);

		// The keyboard listener is registered with whatever activity is stored in mainActivity at
		// this point.
		listenKeyboardHeight();
		setButtonIcons();
	}

	/**
	 * 置灰并禁用输入
	 */
	public void disableInput(){
		editContainer.setBackgroundResource(R.drawable.secret_chat_grey_bg);
		sendButton.setTextColor(Color.rgb(140,140,140));
		inputEdit.setFocusable(false);
		inputEdit.setFocusableInTouchMode(false);
		faceToggle.setOnClickListener(null);
	}

	private void setButtonIcons(){
		returnButton.setImageDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.icon_sixinfanhui, R.drawable.icon_sixinfanhuianxia));
		closeButton.setImageDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.icon_sixinguanxi, R.drawable.icon_sixinguanxianxia));
	}

	/**
	 * Replaces the static instance. The target, dock view and activity are stored only after the
	 * constructor has run, so initViews sees the previous values.
	 */
	public static VideoRoomSecretChatView createInstance(Context context, PlayerRoomEntry talkTarget, View dockView, MainFragmentActivity activity){
		instance = new VideoRoomSecretChatView(context);
		chatTarget = talkTarget;
		VideoRoomSecretChatView.sShowParentView = dockView;
		mainActivity = activity;
		instance.embedded = false;
		return instance;
	}

	public void setMainActivity(MainFragmentActivity activity){
		mainActivity = activity;
	}

	/**
	 * On hide in horizontal mode, the list collapses when no emoji panel is wanted; otherwise the
	 * emoji panel is reopened at page 0. On show in horizontal mode without the emoji panel, the
	 * list is resized above the keyboard. Vertical mode only records the height and visibility.
	 */
	private void listenKeyboardHeight(){
		final int statusBarHeight = StatusBarHelper.getInstance().getStatusBarHeight();
        ViewUtils2.setKeyboardListenerForView(rootView, mainActivity, new ViewContracts.StateListener() {
            @Override
            public void onStateChanged(boolean show, int keyboard) {
				inputEdit.requestFocus();
				keyboardHeight = keyboard;
				softInputShow = show;
				if (!facePager.isVertical()) {
					keyboardHeight += statusBarHeight;
				}
				Logger2.debug(TAG,"sysKeyBoardHeight "+keyboardHeight+" softInputShow: "+show+" ,setKeyboardListenerForView");
				if (!show) {
					if (!facePager.isVertical()) {
						if (!showFace) {
							showHorizontalLayout();
						} else {
							facePager.setCurrentItem(0);
							showFacePanel();
						}
					}
				} else {
					if (!facePager.isVertical() && !showFace) {
						layoutHorizontal();
					}
				}
            }
        });
	}

	/**
	 * Resets the toggle to the smile icon, stores the edit as the pager's tag and links the
	 * page-dot strip, then sizes the pager for the current orientation.
	 */
	private void setupFacePager(View root){
		setFaceIconSmile();
		facePager.setBelongUIName(uiName);
        facePager.setTag(inputEdit);
		PointLinearLayout facePoints = (PointLinearLayout) root.findViewById(R.id.pll_video_chat_facePoint);
		facePager.setFacePoionLinearLayout(facePoints);
		updateFaceLayout();
	}

	/**
	 * Gives the pager and its container the same height for the current mode and hides the
	 * container; showFacePanel makes it visible again.
	 */
	private void updateFaceLayout() {
		int h;
		if (facePager.isVertical()) {
			h = getPageHeightVertical();
		} else {
			h = getPageHeightHorizontal();
		}

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		facePager.setLayoutParams(rl);
		faceContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h));
		faceContainer.setVisibility(View.GONE);
	}

	/**
	 * Four rows of faces plus an offset and 10 dp. For example, a face size of 100 px, an offset
	 * of 20 px and 30 px for 10 dp at 3x density give 450 px.
	 */
	private int getPageHeightVertical() {
		return 4*AppConfig.faceItemSize + context.getResources().getDimensionPixelSize(R.dimen.videoroom_faceHeight_offset) + DensityUtil.dpToPx(10.0F);
	}

	/**
	 * Three rows plus the offset, with no extra padding. With the same numbers this gives 320 px.
	 */
	private int getPageHeightHorizontal() {
		return 3*AppConfig.faceItemSize + context.getResources().getDimensionPixelSize(R.dimen.videoroom_faceHeight_offset);
	}

	public void setRootVisibility(int visibility){
		rootView.setVisibility(visibility);
	}

	/**
	 * With an empty list, the position passed to setSelection is -1.
	 */
	public void scrollToLatest(){
		messageAdapter.notifyDataSetChanged();
		talkListView.setSelection(chatMessages.size()-1);
	}

	@Override
	public void onClick(View v) {
		// While ClickUtil.isRepeatClick() is true, every click here is dropped.
		if(ClickUtil.isRepeatClick()){
			return;
		}
		switch(v.getId()){
			case R.id.iv_show_chatFace://点击显隐面板
				toggleFacePanel();
				break;
			case R.id.btn_send:
				sendMessage();
				break;
			// The empty area and the close button share one path. emptyView is disabled to block a
			// second close, and the popup is dismissed only when the slide-out animation ends.
			case R.id.view_empty:
			case R.id.m_close_secret_talk://关闭按钮
				emptyView.setEnabled(false);
				if(closeListener != null){
					closeListener.onClose();
				}
				hideFacePanel();
				ViewUtils2.resetKeyboardState();
				toggleAnimation(false);
				break;
			// Dismisses immediately, with no animation. The popup must already have been created.
			case R.id.m_return_private_chat://返回按钮
				if(returnListener != null){
					returnListener.run();
				}
				popupWindow.dismiss();
				ViewUtils2.resetKeyboardState();
				break;
		}
	}

	public boolean isShowFace() {
		return showFace;
	}

	public void setShowFace(boolean showFace) {
		this.showFace = showFace;
	}

	/**
	 * The branch uses the old showFace value and the flag is flipped afterwards: true switches to
	 * the keyboard, false opens the emoji panel at its first page.
	 */
	private void toggleFacePanel() {
		if (showFace) {
			showFaceOrKeyboard();
		} else {
			showFacePanel();
			facePager.setCurrentItem(0);
		}
		setShowFace(!showFace);
	}

	/**
	 * In horizontal mode the list takes half the screen minus 84 dp. For example, 1080 px tall at
	 * 3x density gives 540 - 252 = 288 px. In vertical mode it takes the fixed 225 dp height when
	 * hasEnoughRoom passes, or the computed listHeight when it does not.
	 */
	private void showFaceOrKeyboard(){
		if (!facePager.isVertical()) {
			emptyView.setVisibility(GONE);
			int talkHeight = (DensityUtil.getDisplayMetrics(context).heightPixels)/2 - DensityUtil.dpToPx(84.0F);
			talkListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, talkHeight));
		} else if(hasEnoughRoom()){
			layoutVertical();
		} else {
			layoutTalkListForFace();
		}

		hideFacePanel();
		onKeyboardToggle();
		showKeyboard();
		inputEdit.requestFocus();
	}

	/**
	 * In horizontal mode the list gets the screen height minus 84 dp minus the emoji page height.
	 * For example, 1080 - 252 - 320 = 508 px.
	 */
	private void showFacePanel() {
		{
			faceContainer.setVisibility(View.VISIBLE);
			setFaceIconKeyboard();
			inputEdit.requestFocus();
			hideKeyboard();//键盘收起
			if (!facePager.isVertical()) {
				emptyView.setVisibility(GONE);
				int talkHeight = DensityUtil.getDisplayMetrics(context).heightPixels - DensityUtil.dpToPx(84.0F) - getPageHeightHorizontal();
				talkListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, talkHeight));
			} else if(hasEnoughRoom()){
				layoutVertical();
			} else {
				layoutTalkListForFace();
			}
			facePager.loadFirstPage(mainActivity);
		}
	}

	private void openSystemKeyboard(){
	//键盘高度未知时每秒重试
		Logger2.debug(TAG,"onOpenSystemKeyBoard :isGetSysKeyBoardHeight "+sysKeyboardHeightKnown+" "+keyboardHeight);
		if (sysKeyboardHeightKnown && keyboardHeight == 0) {
			UiHandler.getInstance().postDelayed(1000L, new Runnable() {
				@Override
				public void run() {
					openSystemKeyboard();
				}
			});
		} else {
			// With a known height, the popup is shown first, then the emoji panel is hidden, the
			// keyboard opened and the list resized for the current mode.
			onKeyboardToggle();
			hideFacePanel();//隐藏表情面板
			showKeyboard();
			setShowFace(false);
			if (!facePager.isVertical()) {
				layoutHorizontal();
			} else {
				if(hasEnoughRoom()){
					layoutVertical();
				}else {
					layoutTalkListForFace();
				}
			}
		}
	}

	/**
	 * Screen height minus 84 dp minus the recorded keyboard height. For example, 2340 - 252 - 900
	 * = 1188 px.
	 */
	private void layoutHorizontal() {
		Logger2.debug(TAG,"changeViewToHorizontalByCalu :"+keyboardHeight);
		emptyView.setVisibility(GONE);
		int talkHeight = DensityUtil.getDisplayMetrics(context).heightPixels - DensityUtil.dpToPx(84.0F) - keyboardHeight;
		talkListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, talkHeight));
	}

	/**
	 * Fixed 225 dp list with the tap-to-close empty area visible.
	 */
	private void layoutVertical() {
		LinearLayout.LayoutParams linpm = (LinearLayout.LayoutParams) talkListView.getLayoutParams();
		linpm.height = DensityUtil.dpToPx(225.0F);
		talkListView.setLayoutParams(linpm);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Each caller here reaches this only after hasEnoughRoom has returned false, so listHeight is
	 * fresh.
	 */
	private void layoutTalkListForFace() {
		emptyView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) talkListView.getLayoutParams();
		lp.height = listHeight;
		talkListView.setLayoutParams(lp);
	}

	/**
	 * Subtracts the keyboard, 43 dp input row, 41 dp title bar and status bar from the screen
	 * height. At 3x density, 2340 - (900 + 129 + 123 + 72) = 1116 px, which is more than 675 px,
	 * so it returns true. The comparison is strict, so a result of exactly 225 dp returns false.
	 */
	private boolean hasEnoughRoom() {
		int sWindowHeight = DensityUtil.getDisplayMetrics(context).heightPixels;
		int inputHeight = keyboardHeight;
		int topBarHeight = StatusBarHelper.getInstance().getStatusBarHeight();
		int titleBarHeight = DensityUtil.dpToPx(41.0F);
        int normalInputHeight = DensityUtil.dpToPx(43.0F);
		int minHeight = DensityUtil.dpToPx(225.0F);
		listHeight = sWindowHeight - (inputHeight + normalInputHeight + titleBarHeight + topBarHeight);
		if (listHeight > minHeight){
			return true;
		}else {
			return false;
		}
	}

	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	public void showKeyboard(){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			inputEdit.requestFocus();
			imm.showSoftInput(inputEdit, 0);
		}
	}

	/**
	 * If the emoji panel is showing, toggleFacePanel switches to the keyboard and opens it;
	 * hideKeyboard must come after so the keyboard ends up closed.
	 */
	public void hideKeyboardAndPanels() {
		if (isShowFace()) {
			toggleFacePanel();
		}
		hideKeyboard();
		if (!facePager.isVertical()) {
			layoutTalkListCollapsed();
		}
	}

	private void updateFaceLayoutState() {
		if (facePager.isVertical()) {
			layoutVertical();
		} else {
			layoutTalkListCollapsed();
		}
	}

	/**
	 * Requires mainActivity to be set. The dismiss listener undoes what onKeyboardToggle set, and
	 * clears card visibility only when the shade cover is enabled.
	 */
	private void createPopup() {
		popupWindow = new PopWindow(mainActivity);
		popupWindow.setDismissListener(new PopWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
                if (showShadeCover) {
                    chatManager.setCardViewVisible(false);
                }
				hideKeyboard();
				chatManager.setSecretChatOpen(false);
				chatManager.setPassword("");
			}
		});
        popupWindow.setAnchorView(rootView);
		popupWindow.setDispatchKeyEventListener(new WindowListenDispatchKeyEventFrameLayout.OnDispatchKeyEventListener() {
            @Override
            public boolean onDispatchKeyEvent(KeyEvent keyEvent) {
                // Back acts only while the card view is visible. With the keyboard up it only
                // closes the keyboard and panels. Otherwise a non-embedded panel slides out and an
                // embedded one is dismissed at once. Returning false lets the key event continue.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (chatManager.isCardViewVisible()) {
                        if (!embedded) {
							if (!softInputShow) {
								Logger2.debug(TAG, "sysKeyBoardHeight hide view toggleAnimation ");
								toggleAnimation(false);
							} else {
								Logger2.debug(TAG, "sysKeyBoardHeight hide key board 0 ");
								hideKeyboardAndPanels();
							}
                        } else if (!softInputShow) {
							Logger2.debug(TAG, "sysKeyBoardHeight hide view dismiss");
                            popupWindow.dismiss();
                        } else {
							Logger2.debug(TAG, "sysKeyBoardHeight hide key board 1");
                            hideKeyboardAndPanels();
                        }
                    }
                } else {
					Logger2.debug(TAG,"sysKeyBoardHeight  dispatchKeyEvent: "+keyEvent.getAction()+" ,"+(keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK));
                }
                return false;
            }
        });
	}

	/**
	 * Marks the chat open and creates the popup if needed. It shows the popup only when a parent
	 * view is set, and slides a non-embedded panel in the first time. The last if overrides the
	 * cover visibility set just before, so showShadeCover alone decides it.
	 */
	public void onKeyboardToggle() {
		chatManager.setCardViewVisible(true);
		chatManager.setSecretChatOpen(true);
		chatManager.setPassword(chatTarget.getName());
		if(popupWindow == null){
			createPopup();
		}
		if(VideoRoomSecretChatView.sShowParentView != null) {
			popupWindow.show();
		}

		if(!embedded && !layoutToggled){
			coverView.setVisibility(VISIBLE);
			toggleAnimation(true);
			layoutToggled = !layoutToggled;
		}else{
			coverView.setVisibility(GONE);
		}
        if (showShadeCover) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }
    }

	/**
	 * Slides by 194 dp, or 309 dp in vertical mode; at 3x density that is 582 or 927 px. Up
	 * animates translationY from that height to 0. Down animates from 0 to that height, then
	 * dismisses the popup and hides the root view when the animation ends.
	 */
	public void toggleAnimation(final boolean up) {
		chatManager.setCardViewVisible(up);
		chatManager.setSecretChatOpen(up);
		if(up){
			chatManager.setPassword(chatTarget.getName());
		}else{
			chatManager.setPassword(null);
		}

		int h = DensityUtil.dpToPx(194.0F);
        if (facePager.isVertical()) {
	        h = DensityUtil.dpToPx(309.0F);
        }

        int start = (up?h:0), end = (up?0:h);
        ObjectAnimator anim = ObjectAnimator.ofFloat(showUserContainer, "translationY",start, end);
		Logger2.debug("toggleAnimation","toggleAnimation :" + start + ",end :" + end);
        anim.setDuration(toggleDuration);
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new Animator.AnimatorListener(){
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if(!up) {
					popupWindow.dismiss();
					setRootVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}});
        anim.start();
	}

	public void setSecretChatViewShowParent(View view){
		sShowParentView = view;
	}

	private void hideFacePanel() {
		setFaceIconSmile();
		faceContainer.setVisibility(GONE);
		faceContainer.invalidate();
    }

	private void setFaceIconKeyboard(){
		faceToggle.setImageResource(R.drawable.selector_jianpan);
	}

	private void setFaceIconSmile(){
		faceToggle.setImageResource(R.drawable.selector_biaqing);
	}

	/**
	 * When wantHideSecretChat is set, nothing is sent and a failure toast is shown. Otherwise the
	 * text is trimmed; whitespace-only input clears the box and returns. Text within the byte
	 * limit is reported as an event, sent on the private channel to chatTarget, and the box is
	 * cleared.
	 */
	private void sendMessage(){
		if(wantHideSecretChat) {
			ViewUtils2.resetKeyboardState();
            SystemNotifier.showMessageToast(context, "发送失败");
		}else {
			String chatContent = inputEdit.getText().toString().trim();
			if (chatContent.equals("")) {
				inputEdit.setText("");
			}
			if (TextUtils.isEmpty(chatContent))
				return;

            int byteCount = StringUtil.byteLength(chatContent);
            Logger2.debug(TAG, "(onClick) : bytesLength:" + byteCount + " for content:" + chatContent);
            //超过64字节时不发送，并提示
            if (byteCount > 64) {
                SystemNotifier.showMessageToast(context, "最多可输入32字");
                return;
            }

			EventIds.reportEvent("chat_private_self", null, true);

			ChatChannel type = ChatChannel.VIDEOCHNL_Private;
			messageAdapter.sendMessage(chatContent, type, chatTarget);
			inputEdit.setText("");
		}
	}

	/**
	 * Edits the shared target in place; an instance must have been constructed first so chatTarget
	 * is not null.
	 */
	public static void setChatTarget(String nickName, String gameName, long hwPuid, int type){
		chatTarget.setName(nickName);
		chatTarget.setNick(gameName);
		chatTarget.setRecordId(hwPuid);
		chatTarget.setPlayerType(type);
	}

	/**
	 * Overrides View.getRootView, so callers get the inflated layout rather than the top of the
	 * view hierarchy.
	 */
	@Override
	public View getRootView() {
		return rootView;
	}

	/**
	 * Clears keyboardHeight so the next keyboard opening waits for a fresh report. The popup stops
	 * wrapping its height, the pager switches to horizontal, and the list collapses.
	 */
	public void showHorizontalLayout() {
		if (popupWindow == null) {
			createPopup();
		}
		keyboardHeight = 0;
		popupWindow.setWrapHeight(false);
		facePager.setVertical(false);
		refreshFacePager();
		layoutTalkListCollapsed();
	}

	/**
	 * Fixed 110 dp list used in horizontal mode when neither the keyboard nor the emoji panel is
	 * open.
	 */
	private void layoutTalkListCollapsed() {
		LinearLayout.LayoutParams linpm = (LinearLayout.LayoutParams) talkListView.getLayoutParams();
		linpm.height = DensityUtil.dpToPx(110.0F);
		talkListView.setLayoutParams(linpm);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Same steps as showHorizontalLayout, but the popup wraps its height and the list takes the
	 * 225 dp vertical height.
	 */
	public void showVerticalLayout() {
		if (popupWindow == null){
			createPopup();
		}
		keyboardHeight = 0;
		popupWindow.setWrapHeight(true);
		facePager.setVertical(true);
		refreshFacePager();
		layoutVertical();
	}

	private void refreshFacePager() {
		updateFaceLayout();
		facePager.loadFirstPage(mainActivity);
	}

	public static interface OnCloseListener{
		void onClose();
	}

	/**
	 * Rebuilds the views, reapplies the current target and title, registers for incoming messages,
	 * and loads history. The return button is hidden, and the close and empty-area handlers are
	 * replaced with ones that do not call closeListener; only the empty area keeps the
	 * repeat-click guard.
	 */
	public void reloadChat() {
		initViews();
		setSecretChatViewShowParent(sShowParentView);
		setChatTarget(chatTarget.getName(), chatTarget.getNick(), chatTarget.getRecordId(), chatTarget.getPlayerType());
		refreshTitle();
		registerMessageListener();
		loadHistory();
		returnButton.setVisibility(View.INVISIBLE);
		SoftInputUtil.hideSoftInput(context, inputEdit);

		emptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isRepeatClick()) {
					emptyView.setEnabled(false);
					hideFacePanel();
					ViewUtils2.resetKeyboardState();
					toggleAnimation(false);
				}
			}
		});
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideFacePanel();
				ViewUtils2.resetKeyboardState();
				toggleAnimation(false);
			}
		});
	}

	/**
	 * Finds the first stored message whose sender or receiver name matches the target, and shows
	 * the list chatManager.onClearChatNotify returns for it. Nothing changes when no message
	 * matches.
	 */
	private void loadHistory() {
		VideoRoomChatMsg dataModel = null;
		for (VideoRoomChatMsg data : chatManager.getMessageList()) {
			if (data.getSenderName().equals(chatTarget.getName()) || data.getReceiverName().equals(chatTarget.getName())) {
				dataModel = data;
				break;
			}
		}
		if (dataModel != null){
			setChatContentDatas(chatManager.onClearChatNotify(dataModel));
			scrollToLatest();
		}
	}

	/**
	 * Registers this view as chatManager's ResultListener, so incoming messages arrive through
	 * onReceive.
	 */
	private void registerMessageListener() {
		chatManager.setRoomInfo(this);
	}

    /**
     * Messages not sent to or from the target's name are ignored.
     */
    @Override
    public void onReceive(VideoRoomChatMsg dataModel) {
        if (dataModel.getSenderName().equals(chatTarget.getName()) || dataModel.getReceiverName().equals(chatTarget.getName())) {
            setChatContentDatas(chatManager.onClearChatNotify(dataModel));
            scrollToLatest();
        }
    }

    public void onResumeChat() {

    }

    /**
     * Does nothing if the popup was never created.
     */
    public void closeChatPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Only updates the popup's layout, and only while rootView is visible; the popup must exist in
	 * that case.
	 */
	public void showPopupIfVisible() {
		if (isPopupVisible()) {
			popupWindow.updateLayout();
		}
	}

	private boolean isPopupVisible() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	public void requestEditFocus() {
		inputEdit.requestFocus();
	}
}
