/*
 * Runs the text-chat input of a video room: a popup input bar that sends to the public channel, to
 * a paid or free barrage channel, or, in a custom-service room, privately to the anchor. Touch and
 * click events switch among three input modes: soft keyboard, face pager and quick-phrase panel.
 * currentShowViewId and previousViewId record the active and prior mode, and isLeftSelected
 * records the chosen channel. Sends pass through onSendClick, which checks length, free-barrage
 * count and balance before handing text to the adapter. showPublicChatView must run first, because
 * it builds the popup that the mode checks and most close paths use.
 */
package com.h3d.qqx5.model.room;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RefreshVideoCharInfoToClient;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.room.presenter.RoomPresenter;
import com.h3d.qqx5.ui.chat.VideoChatingAdapter;
import com.h3d.qqx5.ui.control.ChatFacePager;
import com.h3d.qqx5.ui.control.ClickDiminishListView;
import com.h3d.qqx5.ui.control.PicTxt;
import com.h3d.qqx5.ui.control.PointLinearLayout;
import com.h3d.qqx5.ui.control.WindowListenDispatchKeyEventFrameLayout;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.PopWindow;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.chat.SpeakQuiklyItemView;
import com.h3d.qqx5.ui.view.chat.SpeakQuiklyView;
import com.h3d.qqx5.ui.view.recharge.RechargeFragment;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SoftInputUtil;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

 /**
  * Also takes room callbacks: RoomView calls onCloseRequest, which decides whether the popup
  * closes or a face or quick-phrase panel appears instead.
  */
 public class PublicChatView implements OnClickListener, RoomView.RoomCallback {
     /**
      * Looked up from ModuleManager when the object is built; onSendClick uses it to refresh the
      * player and to read the value compared against barragePrice.
      */
     PlayerModule playerModel = ModuleManager.getInstance().getModule(PlayerModule.class);
     /**
      * An entry for everyone with record id 0, built the same way as publicTarget.
      */
     protected final PlayerRoomEntry everyoneTarget = new PlayerRoomEntry("所有人", "", 0);
     /**
      * 2000 ms, the same period the repeating input-status check in recursionSendMsgInputing
      * waits.
      */
     private final int inputStatusInterval = 2000;
     /**
      * Per-message barrage price, shown in the barrage hint and compared with the player value
      * before a paid barrage is sent.
      */
     private int barragePrice;
     private VideoRoomView messageListTag;
     private ClickDiminishListView messageList;
     protected VideoChatingAdapter chatAdapter;
     private PicTxt chatEditText;
     private TextView sendButton;
     private TextView barrageButton;
     private RelativeLayout barrageContainer;
     private View placeholderArea;
     private LinearLayout inputBar;
     private RelativeLayout facePagerContainer;
     private ImageView goBackToVideoButton;
     private ImageView showKeyboardButton;
     private Button expressSpeechButton;
     private ChatFacePager facePager;
     private VideoRoomView roomInfo;
     private View rootView;
     private String uiName;
     private Context context;
     /**
      * True while the public channel is selected. False means the barrage channel, or private chat
      * to the anchor in a custom-service room. The toggle button's position and style follow this
      * flag.
      */
     private boolean isLeftSelected = true;
     private boolean reservedFlag = false;
     private PopWindow keyboardPopup;
     private LinearLayout expressSpeechLayout;
     private SpeakQuiklyView speakQuickView;
     /**
      * Target of every public, barrage and system message sent from this view.
      */
     private PlayerRoomEntry publicTarget = new PlayerRoomEntry("所有人", "", 0);
     /**
      * Target for private messages in custom-service rooms; refreshChatPrivateTarget overwrites
      * its name, zone and record id from the anchor info.
      */
     private PlayerRoomEntry privateTarget = new PlayerRoomEntry("示例主播", "梦工厂", 0);
     private RoomPresenter roomPresenter;
     private View parentView;
     private boolean isFullScreen;
     /**
      * Set only by the long constructor. It relabels the toggle as private chat, raises the length
      * limit and turns on the input-status reporting.
      */
     private boolean isCustomServiceRoom = false;
     /**
      * In custom-service rooms only consult players may send, and only they report input status.
      */
     private boolean isConsultPlayer = false;
     private static final String BARRAGE_DISABLED_MESSAGE = "对不起，本房间的弹幕功能已关闭";
     private ChatVisibilityListener chatListener;
     private MainFragmentActivity activity;
     /**
      * Set when the first text change starts the status loop, and cleared when a 2 s check finds
      * no new typing.
      */
     private boolean isInputting = false;
     /**
      * Set by each text change while the loop runs; the next 2 s check consumes it to decide
      * whether to report again.
      */
     private boolean isInputStatusPosted = false;
     private final int modeKeyboard = 0;
     private final int modeFace = 1;
     private final int modeSpeech = 2;
     /**
      * Active input mode: 0 keyboard, 1 face, 2 quick phrases. The isToShowFace and
      * isToExpressSpeech checks only count it while the popup is showing.
      */
     private int currentShowViewId = 0;
     /**
      * Mode that was active before the last switchPanel call, so closing the quick-phrase panel
      * can return to the face pager instead of the keyboard.
      */
     private int previousViewId = 0;

     public ClickDiminishListView getMessageList() {
         return this.messageList;
     }

     public void setMessageList(ClickDiminishListView messageList) {
         this.messageList = messageList;
     }

     public VideoChatingAdapter getChatAdapter() {
         return this.chatAdapter;
     }

     public void setChatAdapter(VideoChatingAdapter chatAdapter) {
         this.chatAdapter = chatAdapter;
     }

     public View getRootView() {
         return this.rootView;
     }

     /**
      * Fixed bar height of 42 dp, converted to pixels by DensityUtil.
      */
     public int getMinBarHeight() {
         return DensityUtil.dpToPx(42.0F);
     }

     /**
      * Only records the flag. It takes effect the next time the face pager is sized and after each
      * send, where full screen closes the open panel.
      */
     public void setFullScreen(boolean isFullScreen) {
         if (this.isFullScreen != isFullScreen)
             this.isFullScreen = isFullScreen;
     }

     public void setConsultPlayer(boolean isConsultPlayer) {
         this.isConsultPlayer = isConsultPlayer;
     }

     /**
      * The three view-style constructors ignore the attributes and leave uiName, chatListener and
      * parentView null and isCustomServiceRoom false. If the context is not a
      * MainFragmentActivity, activity stays null.
      */
     public PublicChatView(Context context, AttributeSet attrs) {
         super();
         this.context = context;
         if (context instanceof MainFragmentActivity)
             this.activity = (MainFragmentActivity) context;
         init();
     }

     public PublicChatView(Context context) {
         this.context = context;
         if (context instanceof MainFragmentActivity)
             this.activity = (MainFragmentActivity) context;
         this.init();
     }

     public PublicChatView(Context context, AttributeSet attrs, int defStyle) {
         super();
         this.context = context;
         if (context instanceof MainFragmentActivity)
             this.activity = (MainFragmentActivity) context;
         this.init();
     }

     /**
      * Fields are assigned before init() because init reads uiName, messageListTag, activity and
      * isCustomServiceRoom while it builds the widgets.
      */
     public PublicChatView(Context context, MainFragmentActivity activity1, VideoRoomView roomInfo, String uiName, View parentView, ChatVisibilityListener parent, boolean isCustomServiceRoom1) {
         super();
         this.uiName = uiName;
         this.context = context;
         this.messageListTag = roomInfo;
         this.chatListener = parent;
         this.parentView = parentView;
         this.activity = activity1;
         this.isCustomServiceRoom = isCustomServiceRoom1;
         init();
     }

     @SuppressLint({"ClickableViewAccessibility"})
     private void init() {
         // roomInfo is the shared VideoRoomView module. It supplies free-barrage counts, barrage
         // switches, anchor data and report parameters.
         roomInfo = ModuleManager.getInstance().getModule(VideoRoomView.class);
         rootView = View.inflate(context, R.layout.public_chat_view, null);
         barrageContainer = (RelativeLayout) rootView.findViewById(R.id.rl_barrage_btn_container);
         chatEditText = (PicTxt) rootView.findViewById(R.id.ed_chat_edit);
         placeholderArea = rootView.findViewById(R.id.placeholder_area);
         // A tap on the empty area above the bar dismisses the popup, which runs the popup's
         // dismiss listener to close everything.
         placeholderArea.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
                 if (keyboardPopup != null && keyboardPopup.isShowing()) {
                     keyboardPopup.dismiss();
                 }
             }
         });
         inputBar = (LinearLayout) rootView.findViewById(R.id.ll_input_bar);
         sendButton = (TextView) rootView.findViewById(R.id.btn_send);
         barrageButton = (TextView) rootView.findViewById(R.id.tv_barrage_btn);
         facePager = (ChatFacePager) rootView.findViewById(R.id.vp_chatFace);
         facePagerContainer = (RelativeLayout) rootView.findViewById(R.id.rl_video_chatFace);
         goBackToVideoButton = (ImageView) rootView.findViewById(R.id.iv_show_chatFace);
         showKeyboardButton = (ImageView) rootView.findViewById(R.id.iv_show_keyboard);
         expressSpeechButton = (Button) rootView.findViewById(R.id.btn_express_speech);
         expressSpeechLayout = (LinearLayout) rootView.findViewById(R.id.ll_express_speech);
         speakQuickView = (SpeakQuiklyView) rootView.findViewById(R.id.sqv_speak_quckly);
         expressSpeechButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.btn_fjkuaijiefayan, R.drawable.btn_fjkuaijiefayanpressdown));
         // Only custom-service rooms relabel the toggle and install the watcher that drives
         // input-status reporting.
         if (isCustomServiceRoom) {
             barrageButton.setText("私聊");
             chatEditText.addTextChangedListener(new TextWatcher() {

                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                     Logger2.debug(PublicChatView.this.uiName, "(sendMsgInputingEvent) s:" + s + "_mIsInputing:" + PublicChatView.this.isInputting + "_mIsAlreadyPostInputStatus:" + PublicChatView.this.isInputStatusPosted + "_mIsConsultPlayer:" + PublicChatView.this.isConsultPlayer);
                     // The first change starts one reporting loop. Later changes only set
                     // isInputStatusPosted, so at most one delayed check is pending at a time.
                     if (PublicChatView.this.isConsultPlayer)
                         if (!PublicChatView.this.isInputting) {
                             PublicChatView.this.isInputting = true;
                             PublicChatView.this.chatListener.onInputting();
                             PublicChatView.this.recursionSendMsgInputing();
                         } else {
                             PublicChatView.this.isInputStatusPosted = true;
                         }
                 }

                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                 }

                 public void afterTextChanged(Editable s) {
                 }
             });
         }
         goBackToVideoButton.setVisibility(View.VISIBLE);
         goBackToVideoButton.setOnClickListener(this);
         showKeyboardButton.setOnClickListener(this);
         barrageButton.setOnClickListener(this);
         barrageContainer.setOnClickListener(this);
         sendButton.setOnClickListener(this);
         expressSpeechLayout.setOnClickListener(this);
         expressSpeechButton.setOnClickListener(this);
         speakQuickView.setOnSpeakQuicklyItemClick(speakQuickItemClickListener);
         // The message list is created in code rather than taken from the layout; its tag carries
         // the room view given to the long constructor.
         messageList = new ClickDiminishListView(context);
         messageList.setTag(messageListTag);
         // The send callback and the click listener handed to the adapter are both empty, so
         // sending does nothing here beyond the adapter's own work.
         chatAdapter = new VideoChatingAdapter(context, messageList, new EmptyChannelListener(), new OnClickListener() {
             public void onClick(View v) {
             }
         }, activity);
         messageList.setAdapter(chatAdapter);
         messageList.setDividerHeight(0);
         messageList.setDivider(null);
         initFacePager(rootView);
         // Returning false lets the edit text still handle the touch, so focus and the cursor
         // behave normally after onEditTextClick adjusts the panels.
         chatEditText.setOnTouchListener(new OnTouchListener() {

             public boolean onTouch(View v, MotionEvent event) {
                 Logger2.debug(PublicChatView.this.uiName, "(onTouch) ed_chat_edit");
                 PublicChatView.this.onEditTextClick();
                 return false;
             }
         });
         chatEditText.setOnEditTextClickListener(editTextClickListener);
         chatEditText.setHintTextColor(Color.rgb(0x94, 0x94, 0x94));
         // Used only for the free-barrage-count request; it gets a null second argument.
         roomPresenter = new RoomPresenter(context, null);
         setChatAdapter(chatAdapter);
     }

     /**
      * While the quick-phrase panel is open, touching the text box returns to the mode used before
      * it, either the face pager or the keyboard. Otherwise any face or quick-phrase panel is
      * closed and the mode resets to keyboard.
      */
     private void onEditTextClick() {
         Logger2.debug(uiName, "(onEditTextClick) ");
         if (isToExpressSpeech()) {
             if (previousViewId == modeFace) {
                 switchToFaceMode();
             } else {
                 switchToKeyboardMode();
             }
         } else {
             resetInputPanel();
         }
     }

     // Keeps reporting the inputting status every two seconds while the user goes on typing
     private void recursionSendMsgInputing() {
         Logger2.debug(uiName, "(recursionSendMsgInputing) ");
         // Example: typing at 0 s, 1 s and 3 s reports at 0 s, again at 2 s because of the 1 s
         // change, again at 4 s because of the 3 s change. The check at 6 s finds nothing and ends
         // the loop.
         UiHandler.getInstance().postDelayed(2000L, new Runnable() {
             @Override
             public void run() {
                 Logger2.debug(PublicChatView.this.uiName, "(run) recursionSendMsgInputing mIsAlreadyPostInputStatus:" + PublicChatView.this.isInputStatusPosted);
                 // Consuming the flag before rescheduling means a report goes out only if typing
                 // happened in the last window.
                 if (PublicChatView.this.isInputStatusPosted) {
                     PublicChatView.this.isInputStatusPosted = false;
                     PublicChatView.this.chatListener.onInputting();
                     PublicChatView.this.recursionSendMsgInputing();
                 } else {
                     // Clearing this lets the next text change start a fresh loop with an
                     // immediate report.
                     PublicChatView.this.isInputting = false;
                 }
             }
         });
     }

     public void dismissPopupIfShowing() {
         if ((keyboardPopup != null) && (keyboardPopup.isShowing())) {
             keyboardPopup.dismiss();
         }
     }

     /**
      * Despite its name, this locks the channel toggle. When barrage was selected it first slides
      * the button back and restores the public hint. In both branches the toggle loses its click
      * listeners and gets the greyed no-click backgrounds. enableBarrageButton undoes this.
      */
     public void refreshSendButtonState() {
         if (!isLeftSelected) {
             int widthDiffer = barrageContainer.getWidth() - barrageButton.getWidth();
             // Slides from the right-hand offset back to 0. Example: a 120 px container and a 60
             // px button start the slide at 60 px.
             ObjectAnimator barrageMoveAnimator = ObjectAnimator.ofFloat(barrageButton, "translationX", new float[]{widthDiffer, 0});
             barrageMoveAnimator.setDuration(200);
             barrageMoveAnimator.start();
             isLeftSelected = true;
             if (!isCustomServiceRoom)
                 chatEditText.setHint("和大家愉快的聊天吧");
             else
                 chatEditText.setHint("请输入内容");
             // Removing the listeners is what makes the toggle inert; only the styling differs
             // between the branches.
             barrageButton.setOnClickListener(null);
             barrageContainer.setOnClickListener(null);
             chatEditText.setHintTextColor(Color.rgb(0x94, 0x94, 0x94));
             barrageButton.setTextColor(Color.rgb(0x94, 0x94, 0x94));
             barrageButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_grey_no_click));
             barrageContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_grey_no_click_bg));
         } else {
             barrageButton.setOnClickListener(null);
             barrageContainer.setOnClickListener(null);
             barrageButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_grey_no_click));
             barrageContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_grey_no_click_bg));
         }
     }

     /**
      * Reapplies the style for the current channel and reattaches this view as the toggle's click
      * listener.
      */
     public void enableBarrageButton() {
         refreshBarrageButtonStyle();
         barrageButton.setOnClickListener(this);
         barrageContainer.setOnClickListener(this);
     }

     /**
      * With the public channel selected, resetToPublicChat only restyles, since its slide runs
      * only when barrage is selected.
      */
     private void refreshBarrageButtonStyle() {
         if (!isLeftSelected) {
             setBarrageSelectedStyle();
         } else {
             resetToPublicChat();
         }
     }

     /**
      * Initial sizing uses the portrait height. updateFacePagerSize recalculates it each time the
      * pager is opened.
      */
     private void initFacePager(View rootView) {
         facePager.setBelongUIName(uiName);
         facePager.setTag(chatEditText);
         facePager.setFacePoionLinearLayout((PointLinearLayout) rootView.findViewById(R.id.pll_video_chat_facePoint));
         int vpHeight = getFacePagerHeight();
         // -1 is MATCH_PARENT, so pager and container fill the width and share the computed
         // height.
         android.widget.RelativeLayout.LayoutParams vpLayoutParams = new android.widget.RelativeLayout.LayoutParams(-1, vpHeight);
         facePager.setLayoutParams(vpLayoutParams);
         LinearLayout.LayoutParams rlChatFaceLayoutParams = new LinearLayout.LayoutParams(-1, vpHeight);
         facePagerContainer.setLayoutParams(rlChatFaceLayoutParams);
     }

     /**
      * Resizes for the current screen mode before loading the first page of faces.
      */
     private void prepareFacePager() {
         updateFacePagerSize();
         facePager.loadFirstPage(context);
         Logger2.debug("targetTranslateY", "huizhi " + facePager.getMeasuredHeight() + " vp_chatFaceHeight " + facePager.getHeight());
     }

     /**
      * Portrait lays faces out vertically with four rows of height; full screen lays them out
      * horizontally with three rows and no extra 10 dp.
      */
     private void updateFacePagerSize() {
         int vpHeight;
         if (!isFullScreen) {
             facePager.setVertical(true);
             vpHeight = getFacePagerHeight();
         } else {
             facePager.setVertical(false);
             vpHeight = getFullScreenFacePagerHeight();
         }
         RelativeLayout.LayoutParams vpLayoutParams = new RelativeLayout.LayoutParams(-1, vpHeight);
         facePager.setLayoutParams(vpLayoutParams);
         LinearLayout.LayoutParams rlChatFaceLayoutParams = new LinearLayout.LayoutParams(-1, vpHeight);
         facePagerContainer.setLayoutParams(rlChatFaceLayoutParams);
     }

     /**
      * Example: faceRowHeight 80 px, an offset dimension of 20 px and 10 dp equal to 20 px give
      * 80*4+20+20 = 360 px.
      */
     public int getFacePagerHeight() {
         return AppConfig.faceRowHeight * 4 + context.getResources().getDimensionPixelSize(R.dimen.videoroom_faceHeight_offset) + DensityUtil.dpToPx(10F);
     }

     /**
      * With the same 80 px rows and 20 px offset this is 80*3+20 = 260 px.
      */
     private int getFullScreenFacePagerHeight() {
         return AppConfig.faceRowHeight * 3 + context.getResources().getDimensionPixelSize(R.dimen.videoroom_faceHeight_offset);
     }

     public int getSpeakQuicklyNormalHeight() {
         return SpeakQuiklyView.NORMAL_HEIGHT;
     }

     public int getSpeakQuicklyFullScreenHeight() {
         return SpeakQuiklyView.FULLSCREEN_HEIGHT;
     }

     /**
      * Closes whichever of the face or quick-phrase panels the mode says is open. It then shows
      * the face button again in place of the keyboard button and resets the mode to keyboard.
      */
     public void resetInputPanel() {
         if (isToShowFace()) {
             hideFacePanel();
         } else if (isToExpressSpeech()) {
             hideSpeakQuiklyView();
         }
         showKeyboardButton.setVisibility(View.GONE);
         goBackToVideoButton.setVisibility(View.VISIBLE);
         setCurrentShowViewId(0);
     }

     /**
      * System messages always go to publicTarget on the system channel, whatever channel is
      * selected.
      */
     public void addSystemMessage(String content) {
         chatAdapter.sendRoomChat(content, ChatChannel.VIDEOCHNL_System, publicTarget);
     }

     /**
      * Channel choice: public selected gives the public channel. Otherwise a custom-service room
      * sends privately to privateTarget and any other room sends to the barrage channel. Balance
      * and count checks are done before this in onSendClick.
      */
     private void sendChatMsg(boolean isExpressSpeech, String content) {
         Logger2.debug(uiName, "(sendChatMsg) mIsLeftSelected mIsLeftSelected:" + isLeftSelected + "_mIsCustomServiceRoom:" + isCustomServiceRoom + "_isExpressSpeech:" + isExpressSpeech);
         if (!isLeftSelected) {
             if (isCustomServiceRoom)
                 chatAdapter.sendRoomChat(content, ChatChannel.VIDEOCHNL_Private, privateTarget);
             else
                 chatAdapter.sendRoomChat(content, ChatChannel.CHNL_VIDEOROOM_BARRGE, publicTarget);
         } else {
             chatAdapter.sendRoomChat(content, ChatChannel.VIDEOCHNL_Public, publicTarget);
         }
     }

     public PlayerRoomEntry getPublicTarget() {
         return publicTarget;
     }

     /**
      * Opens the input. It builds the popup once and reuses it, sets the hint for the current room
      * and channel, then shows the popup and the bar and raises the soft keyboard.
      */
     public void showPublicChatView() {
         Logger2.debug(uiName, "[dbgKeyboard] showPublicChatView");
         // Listeners and input mode are set only on the first call, so repeated shows do not stack
         // listeners.
         if (keyboardPopup == null) {
             keyboardPopup = new PopWindow(activity);
             keyboardPopup.setAnchorView(rootView);
             keyboardPopup.setDismissListener(new PopWindow.OnDismissListener() {
                 public void onDismiss() {
                     // Dismissing from any path hides the whole view, clears both panels, hides
                     // the keyboard, resets the mode and tells the listener the chat is hidden.
                     rootView.setVisibility(View.GONE);
                     resetInputPanel();
                     Logger2.debug(PublicChatView.this.uiName, "(onDismiss) : 公聊区外点击，隐藏键盘...");
                     goBackToVideoButton.setVisibility(View.VISIBLE);
                     showKeyboardButton.setVisibility(View.GONE);
                     SoftInputUtil.hideSoftInput(context, chatEditText);
                     if (chatListener != null)
                         chatListener.onChatHidden();
                     setCurrentShowViewId(0);
                     hideSpeakQuiklyView();
                     hideFacePanel();
                 }
             });
             keyboardPopup.setDispatchKeyEventListener(new WindowListenDispatchKeyEventFrameLayout.OnDispatchKeyEventListener() {
                 public boolean onDispatchKeyEvent(KeyEvent event) {
                     // Only the key-down of Back closes the UI, so the matching key-up does not
                     // trigger a second close.
                     if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                         hideUi();
                     }
                     // Returning false leaves the key event unconsumed, so other handlers still
                     // see it.
                     return false;
                 }
             });
             // adjust resize, soft input always visible
             keyboardPopup.setSoftInputMode(21);
         }
         // The barrage hint depends on remainingBarrageCount and barragePrice, so it is recomputed
         // whenever the barrage channel is selected on show.
         if (isCustomServiceRoom)
             chatEditText.setHint("请输入内容");
         else if (!isLeftSelected) {
             refreshBarrageHint(barragePrice);
         } else {
             chatEditText.setHint("和大家愉快的聊天吧");
         }
         keyboardPopup.show();
         rootView.setVisibility(View.VISIBLE);
         inputBar.setVisibility(View.VISIBLE);
         // The bar must be visible before the keyboard is requested, or the edit text could not
         // take focus.
         SoftInputUtil.showSoftInput(context, chatEditText);
         if (chatListener != null)
             chatListener.onChatShown();
     }

     public void dismissPopup() {
         if (keyboardPopup != null)
             keyboardPopup.dismiss();
     }

     /**
      * All clicks from the bar's buttons arrive here; the quick-phrase background row closes the
      * UI like the Back key.
      */
     public void onClick(View v) {
         // Clicks that ClickUtil rates as too fast are dropped, so a double tap cannot send twice
         // or toggle the channel back at once.
         if (ClickUtil.isFastClick()) {
             return;
         }
         switch (v.getId()) {
             case R.id.btn_send:
                 onSendClick(false, null);
                 break;
             case R.id.tv_barrage_btn:
             case R.id.rl_barrage_btn_container:
                 onBarrageBtnClick();
                 break;
             case R.id.iv_show_keyboard:
                 switchToKeyboardMode();
                 break;
             case R.id.iv_show_chatFace:
                 switchToFaceMode();
                 break;
             case R.id.ll_express_speech:
                 hideUi();
                 break;
             case R.id.btn_express_speech:
                 onExpressSpeechButtonClick();
                 break;
         }
     }

     /**
      * Focus is requested first, because the input method only shows for the view that has focus.
      */
     private void showSoftInput() {
         InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
             chatEditText.requestFocus();
             imm.showSoftInput(chatEditText, 0);
         }
     }

     /**
      * The reply is only logged. The hint uses the count read from roomInfo in onBarrageBtnClick,
      * and the container's hash code is passed as the request key.
      */
     private void requestFreeBarrageNum() {
         NetworkErrorHandler freeBarrageNumHandler = new NetworkErrorHandler<RefreshVideoCharInfoToClient>(context, false) {
             @Override
             public void handleResult(RefreshVideoCharInfoToClient freeBarrageNum) {
                 Logger2.debug(uiName, "freeBarrageNum:   resultInfo" + freeBarrageNum);
             }
         };
         // The container's hash code identifies this view in the request.
         roomPresenter.requestFreeBarrageNum(freeBarrageNumHandler, barrageContainer.hashCode());
     }

     /**
      * Purple container and highlighted text mark the barrage or private channel as selected.
      */
     private void setBarrageSelectedStyle() {
         chatEditText.setHintTextColor(Color.rgb(0x94, 0x94, 0x94));
         barrageButton.setTextColor(Color.rgb(134, 86, 223));
         barrageButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_grey_corners));
         barrageContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_purple_bg));
     }

     /**
      * The slide back runs only if barrage was selected. The hint, colours and clickable grey
      * backgrounds are applied in all cases.
      */
     public void resetToPublicChat() {
         if (!isLeftSelected) {
             int widthDiffer = barrageContainer.getWidth() - barrageButton.getWidth();
             ObjectAnimator barrageMoveAnimator = ObjectAnimator.ofFloat(barrageButton, "translationX", new float[]{widthDiffer, 0});
             barrageMoveAnimator.setDuration(200);
             barrageMoveAnimator.start();
             isLeftSelected = true;
         }
         if (!isCustomServiceRoom)
             chatEditText.setHint("和大家愉快的聊天吧");
         else
             chatEditText.setHint("请输入内容");
         chatEditText.setHintTextColor(Color.rgb(0x94, 0x94, 0x94));
         barrageButton.setTextColor(Color.rgb(0x94, 0x94, 0x94));
         barrageButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_grey_stroke_corners));
         barrageContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_button_grey_bg));
     }

     /**
      * Reports the event and queues a dialog. Its confirm action hides the keyboard and, on the
      * next frame of the container, closes the UI and opens the recharge screen.
      */
     private void lackBalanceTips() {
         Logger2.debug(uiName, "(lackBanlanceTips) ");
         EventIds.reportEvent("sendbarrge_not_enough_diamond", null, true);
         // The anonymous item supplies the title, confirm and cancel labels; only the confirm
         // callback has an action here.
         DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "账户余额不足，请尽快充值！") {

             @Override
             public String getDisplayName() {
                 return "提示";
             }

             @Override
             public String getDescription() {
                 return "充值";
             }

             @Override
             public String getSecondaryText() {
                 return "取消";
             }

             @Override
             public void notifyCallback() {
                 Logger2.debug(uiName, "(clickOKButton) lackBanlanceTips");
                 SoftInputUtil.hideSoftInput(context, chatEditText);
                 // Posting delays closing the popup and switching screens until the keyboard hide
                 // has been queued.
                 facePagerContainer.post(new Runnable() {

                     @Override
                     public void run() {
                         hideUi();
                         EventIds.reportEvent("recharge_no_enough_diamond_barrage", null, true);
                         UISwitcher.getInstance().switchTo(RechargeFragment.class);
                     }
                 });
             }
         }, DialogManager.DialogType.CommonQueue);
     }

     /**
      * The argument is not read; the hint uses the barragePrice and remainingBarrageCount fields.
      * It also sets isFreeBarrage, which decides in onSendClick whether a barrage is free or paid.
      */
     private void refreshBarrageHint(int number) {
         // Example: 3 free barrages while free barrage is on gives the remaining-count hint and
         // isFreeBarrage true. A count of 0, or free barrage switched off, gives the price hint
         // and isFreeBarrage false.
         if (remainingBarrageCount > 0) {
             if (roomInfo.isFreeBarrageDisabled()) {
                 isFreeBarrage = false;
                 chatEditText.setHint("开启弹幕，" + barragePrice + "炫贝/条");
             } else {
                 isFreeBarrage = true;
                 chatEditText.setHint("剩余" + remainingBarrageCount + "条弹幕");
             }
         } else {
             isFreeBarrage = false;
             chatEditText.setHint("开启弹幕，" + barragePrice + "炫贝/条");
         }
     }

     /**
      * A mode value of 1 alone is not enough; the popup must exist and be showing.
      */
     public boolean isToShowFace() {
         boolean isToShowFace = ((keyboardPopup != null) && keyboardPopup.isShowing() && (currentShowViewId == modeFace));
         Logger2.debug(uiName, "isToShowFace: " + isToShowFace);
         return isToShowFace;
     }

     public boolean isToExpressSpeech() {
         boolean isToExpressSpeech = ((keyboardPopup != null) && keyboardPopup.isShowing() && (currentShowViewId == modeSpeech));
         Logger2.debug(uiName, "(isToExpressSpeech) isToExpressSpeech:" + isToExpressSpeech);
         return isToExpressSpeech;
     }

     public int getChatViewHeight() {
         return DensityUtil.dpToPx(344F);
     }

     /**
      * Setting the price also refreshes the hint, which may change isFreeBarrage.
      */
     public void setBarragePrice(int price) {
         barragePrice = price;
         refreshBarrageHint(barragePrice);
     }

     public void clearInput() {
         chatEditText.setText("");
     }

     /**
      * Face or quick-phrase mode keeps the popup and shows that panel on the next UI message. Any
      * other mode clears the mode and panels and dismisses the popup.
      */
     @Override
     public void onCloseRequest() {
         Logger2.debug(uiName, "(dealUIWhenKeyboardHide) !mCurrentShowViewId: " + currentShowViewId);
         if (isToShowFace()) {
             // The panel is shown by a posted task, after the current callback has returned.
             UiHandler.getInstance().post(new Runnable() {
                 public void run() {
                     showFacePanel();
                     Logger2.debug("targetTranslateY", "first vpHeight " + facePager.getHeight());
                 }
             });
         } else if (isToExpressSpeech()) {
             UiHandler.getInstance().post(new Runnable() {
                 public void run() {
                     showSpeakQuiklyView();
                     Logger2.debug("targetTranslateY", "first vpHeight " + facePager.getHeight());
                 }
             });
         } else {
             // keyboardPopup is dereferenced without a null check here, so this path relies on
             // showPublicChatView having created it.
             setCurrentShowViewId(0);
             hideFacePanel();
             hideSpeakQuiklyView();
             keyboardPopup.dismiss();
         }
     }

     /**
      * Lets the input take and send text again; the room calls it while its anchor is live.
      */
     public void enableChat() {
         setChatEnabled(true);
     }

     /**
      * Closes the input and blocks typing and sending.
      */
     public void disableChat() {
         hideUi();
         setChatEnabled(false);
     }

     /**
      * Null checks allow this before or without a full layout. Only the text box and send button
      * are disabled; the toggle and panels are not.
      */
     private void setChatEnabled(boolean enabled) {
         if (chatEditText != null) {
             chatEditText.setEnabled(enabled);
         }
         if (sendButton != null) {
             sendButton.setEnabled(enabled);
         }
     }

     public void onLiveStarted() {
         enableChat();
     }

     public void onLiveStopped() {
         disableChat();
     }

     public void onAnchorArrive() {
         enableChat();
     }

     public void onAnchorLeave() {
         disableChat();
     }

     /**
      * Dismissing the popup also triggers its dismiss listener, which does the full reset. Without
      * a popup, only the panels are hidden.
      */
     public void hideUi() {
         Logger2.debug(uiName, "PublicChatView_hideUi");
         hideFacePanel();
         hideSpeakQuiklyView();
         if (keyboardPopup != null) {
             keyboardPopup.dismiss();
         }
     }

     public boolean isShowing() {
         return (rootView.getVisibility() == View.VISIBLE);
     }

     /**
      * True only when the whole chat view is visible as well, so a stale container visibility
      * inside a hidden view reads false.
      */
     public boolean isFacePanelShowing() {
         return (isShowing() && (facePagerContainer.getVisibility() == View.VISIBLE));
     }

     /**
      * Takes the free count from roomInfo, then sets the hint for the room type and channel in the
      * same way as showPublicChatView.
      */
     public void refreshBarrageNum() {
         remainingBarrageCount = roomInfo.getFreeBarrageNum();
         if (isCustomServiceRoom)
             chatEditText.setHint("请输入内容");
         else if (!isLeftSelected) {
             refreshBarrageHint(barragePrice);
         } else {
             chatEditText.setHint("和大家愉快的聊天吧");
         }
     }

     /**
      * Reads the anchor info three times from roomInfo and copies pstid, zone name and nickname
      * into privateTarget, which private sends use.
      */
     public void refreshChatPrivateTarget() {
         long anchorPstid = roomInfo.getAnchorInfo().getPstid();
         String zoneName = roomInfo.getAnchorInfo().getZoneName();
         String anchorName = roomInfo.getAnchorInfo().getNickName();
         Logger2.debug(uiName, "(refreshChatPrivateTarget) anchorPstid:" + anchorPstid + "_zoneName:" + zoneName + "_anchorName:" + anchorName);
         privateTarget.setName(anchorName);
         privateTarget.setNick(zoneName);
         privateTarget.setRecordId(anchorPstid);
     }

     private void showFacePanel() {
         facePagerContainer.setVisibility(View.VISIBLE);
     }

     private void hideFacePanel() {
         facePagerContainer.setVisibility(View.GONE);
     }

     public void showExpressSpeechEntry() {
         expressSpeechLayout.setVisibility(View.VISIBLE);
     }

     public void hideExpressSpeechEntry() {
         expressSpeechLayout.setVisibility(View.GONE);
     }

     /**
      * Outside custom-service rooms the free count is refreshed from roomInfo and a new count is
      * requested before the toggle flips.
      */
     private void onBarrageBtnClick() {
         Logger2.debug(uiName, "(onBarrageBtnClick) mIsCustomServiceRoom:" + isCustomServiceRoom + "_mIsLeftSelected:" + isLeftSelected);
         if (!isCustomServiceRoom) {
             remainingBarrageCount = roomInfo.getFreeBarrageNum();
             requestFreeBarrageNum();
         }
         if (isLeftSelected) {
             switchToBarrageChannel();
         } else {
             switchToPublicChannel();
         }
     }

     /**
      * Sets the flag before the slide and before resetToPublicChat, so resetToPublicChat skips its
      * own slide and only restyles.
      */
     private void switchToPublicChannel() {
         int widthDiffer = barrageContainer.getWidth() - barrageButton.getWidth();
         isLeftSelected = true;
         ObjectAnimator barrageMoveAnimator = ObjectAnimator.ofFloat(barrageButton, "translationX", new float[]{widthDiffer, 0});
         barrageMoveAnimator.setDuration(200);
         barrageMoveAnimator.start();
         if (!isCustomServiceRoom)
             chatEditText.setHint("和大家愉快的聊天吧");
         else
             chatEditText.setHint("请输入内容");
         // The hint set just above is set again here, with the same text, together with the
         // colours and backgrounds.
         resetToPublicChat();
     }

     /**
      * Moves the button to the right end and applies the selected style. The barrage hint is set
      * only outside custom-service rooms.
      */
     private void switchToBarrageChannel() {
         int widthDiffer = barrageContainer.getWidth() - barrageButton.getWidth();
         isLeftSelected = false;
         // Example: a 120 px container and a 60 px button give a slide from 0 to 57 px, 3 px short
         // of the end.
         ObjectAnimator barrageMoveAnimator = ObjectAnimator.ofFloat(barrageButton, "translationX", new float[]{0, widthDiffer - 3});
         barrageMoveAnimator.setDuration(200);
         barrageMoveAnimator.start();
         if (!isCustomServiceRoom)
             refreshBarrageHint(barragePrice);
         setBarrageSelectedStyle();
     }

     /**
      * Common send path for the send button, where text comes from the edit box, and quick-phrase
      * items, where it comes from the item. It enforces the spectator rule, emptiness and byte
      * length, then the barrage rules, then closes panels in full screen and clears the box.
      */
     private void onSendClick(boolean isExpressSpeech, String expressSpeechContent) {
         // Spectators in custom-service rooms get a toast and nothing is sent or cleared.
         if (isCustomServiceRoom && !isConsultPlayer) {
             Logger2.warn(uiName, "(onClick) mIsCustomServiceRoom && !mIsConsultPlayer");
             SystemNotifier.showMessageToast(context, "围观用户不能发言");
             return;
         }
         String content;
         if (!isExpressSpeech) {
             // Trimmed, so input of only spaces counts as empty and just clears the box.
             content = chatEditText.getText().toString().trim();
         } else {
             content = expressSpeechContent;
         }
         Logger2.debug(uiName, "onClick:  btn_send:   " + content);
         if (!TextUtils.isEmpty(content)) {
             // The limit is on StringUtil.byteLength, not on character count.
             int bytesLength = StringUtil.byteLength(content);
             Logger2.debug(uiName, "(onClick) : bytesLength:" + bytesLength + " for content:" + content);
             // Example: in an ordinary room content of byteLength 65 fails the 64 limit and shows
             // the toast, and the box keeps its text. In a custom-service room the limit is 200.
             if (bytesLength <= (isCustomServiceRoom ? 200 : 64)) {
                 boolean isToClearEditText = true;
                 if (isLeftSelected || isCustomServiceRoom) {
                     sendChatMsg(isExpressSpeech, content);
                 } else {
                     // The barrage is allowed only when roomInfo.isBarrageOpen() returns true,
                     // despite the local name.
                     boolean isBarrageBanned = roomInfo.isBarrageOpen();
                     Logger2.debug(uiName, "getDiamondBalance: " + playerModel.getDefaultRole() + "---isFreeBarrage:" + isFreeBarrage + "----isBarrageBanned:" + isBarrageBanned);
                     playerModel.refresh();
                     if (isBarrageBanned) {
                         // A free barrage spends one from the local count, writes it back to
                         // roomInfo and refreshes the hint. At 0 the hint and isFreeBarrage switch
                         // to the paid case.
                         if (isFreeBarrage) {
                             remainingBarrageCount--;
                             roomInfo.setFreeBarrageNum(remainingBarrageCount);
                             refreshBarrageHint(barragePrice);
                             Logger2.debug(uiName, "onClick:  isFreeBarrage:   " + isFreeBarrage + "num: " + remainingBarrageCount);
                             sendChatMsg(isExpressSpeech, content);
                         } else {
                             // The value from getDefaultRole is compared against barragePrice.
                             // Below the price the balance dialog opens and nothing is sent.
                             if (playerModel.getDefaultRole() >= barragePrice) {
                                 refreshBarrageHint(barragePrice);
                                 sendChatMsg(isExpressSpeech, content);
                             } else {
                                 lackBalanceTips();
                             }
                         }
                     } else {
                         SystemNotifier.showMessageToast(context, BARRAGE_DISABLED_MESSAGE);
                         // Only a closed barrage keeps the typed text. After the balance dialog
                         // the box is still cleared.
                         isToClearEditText = false;
                     }
                 }
                 // In full screen a typed send closes the open panel together with the popup, or
                 // just hides the keyboard, and resets the mode to keyboard. Quick-phrase sends
                 // skip this.
                 if (isFullScreen && !isExpressSpeech) {
                     if (isToShowFace()) {
                         hideFacePanel();
                         keyboardPopup.dismiss();
                     } else if (isToExpressSpeech()) {
                         hideSpeakQuiklyView();
                         keyboardPopup.dismiss();
                     } else {
                         SoftInputUtil.hideSoftInput(context, chatEditText);
                     }
                     setCurrentShowViewId(0);
                 }
                 // Quick-phrase sends never touch the edit box, so text being typed survives them.
                 if ((!isExpressSpeech) && isToClearEditText) {
                     chatEditText.setText("");
                 }
             } else {
                 // The toast shows a character cap while the check above uses a byte cap.
                 String hint = (isCustomServiceRoom ? "最多可输入100字" : "最多可输入32字");
                 SystemNotifier.showMessageToast(context, hint);
             }
         } else {
             // Also runs for a quick-phrase item with empty or null text, which then clears the
             // edit box.
             chatEditText.setText("");
         }
     }

     /**
      * switchPanel records the current mode as previous before the mode is reset to keyboard.
      */
     private void switchToKeyboardMode() {
         switchPanel(currentShowViewId, modeKeyboard);
         showSoftInput();
         setCurrentShowViewId(0);
     }

     /**
      * switchPanel's face branch hides the soft input but does not show the face container. Coming
      * from quick phrases no keyboard is up, so it is shown here directly; otherwise
      * onCloseRequest shows it once it runs in face mode.
      */
     private void switchToFaceMode() {
         if (isToExpressSpeech()) {
             showFacePanel();
         }
         prepareFacePager();
         switchPanel(currentShowViewId, modeFace);
         setCurrentShowViewId(modeFace);
     }

     /**
      * Toggles the quick-phrase panel. The report parameter is 1 when closing and 2 when opening.
      */
     private void onExpressSpeechButtonClick() {
         Logger2.debug(uiName, "(onExpressSpeechButtonClick) isToExpressSpeech():" + isToExpressSpeech());
         if (isToExpressSpeech()) {
             EventIds.reportEvent("oss_room_speakquickly_click", roomInfo.getSpeakQuicklyReportParam(1, -1), true);
             // Closing returns to the face pager only if that was the mode before quick phrases.
             if (previousViewId == modeFace) {
                 switchToFaceMode();
             } else {
                 switchToKeyboardMode();
             }
         } else {
             EventIds.reportEvent("oss_room_speakquickly_click", roomInfo.getSpeakQuicklyReportParam(2, -1), true);
             if (isToShowFace()) {
                 // Coming from the face pager no keyboard hide follows, so the panel is shown
                 // directly; from the keyboard, onCloseRequest shows it.
                 speakQuickView.setVisibility(View.VISIBLE);
             }
             switchPanel(currentShowViewId, modeSpeech);
             setCurrentShowViewId(modeSpeech);
         }
     }

     /**
      * PicTxt's own click callback also routes through onEditTextClick, after asking the text box
      * to show the keyboard again.
      */
     PicTxt.OnEditTextClickListener editTextClickListener = new PicTxt.OnEditTextClickListener() {
         @Override
         public void onEditTextClick() {
             Logger2.debug(uiName, "(onClick) mOnEditTextClickListener");
             chatEditText.setNeedShowKeyBoard(true);
             PublicChatView.this.onEditTextClick();
         }
     };
     /**
      * A tapped quick phrase is reported with its index and sent like typed text, but without
      * touching the edit box.
      */
     SpeakQuiklyItemView.ItemClickListener speakQuickItemClickListener = new SpeakQuiklyItemView.ItemClickListener() {
         @Override
         public void onItemClick(String text, int itemIndex) {
             Logger2.debug(uiName, "(onItemClick) text:" + text + "_itemIndex:" + itemIndex);
             EventIds.reportEvent("oss_room_speakquickly_click", roomInfo.getSpeakQuicklyReportParam(0, itemIndex), true);
             onSendClick(true, text);
         }
     };

     public void refreshSpeakQuiklyView(ArrayList<String> datas) {
         Logger2.debug(uiName, "(refreshSpeakQuiklyView) ");
         speakQuickView.setDatas(datas);
         speakQuickView.notifyDataChanged();
     }

     private void setCurrentShowViewId(int viewId) {
         currentShowViewId = viewId;
     }

     /**
      * The popup layout is updated first, then the panel's limit display is refreshed.
      */
     public void refreshSpeakQuiklyLimit(int currentSession, int total, boolean freeLimit) {
         if (keyboardPopup != null)
             keyboardPopup.updateLayout();
         speakQuickView.refreshLimit(currentSession, total, freeLimit);
     }

     /**
      * Applies the visual state for entering a mode; the caller sets currentShowViewId afterwards.
      * previousViewId is set here, so every mode change through this method remembers the mode it
      * left.
      */
     private void switchPanel(int viewId, int mode) {
         // Holds the mode being left, which onEditTextClick and onExpressSpeechButtonClick use to
         // return to the face pager.
         previousViewId = viewId;
         if (mode == modeKeyboard) {
             chatEditText.setNeedShowKeyBoard(true);
             showKeyboardButton.setVisibility(View.GONE);
             hideFacePanel();
             goBackToVideoButton.setVisibility(View.VISIBLE);
             hideSpeakQuiklyView();
         } else if (mode == modeFace) {
             chatEditText.setNeedShowKeyBoard(true);
             SoftInputUtil.hideSoftInput(context, chatEditText);
             goBackToVideoButton.setVisibility(View.GONE);
             showKeyboardButton.setVisibility(View.VISIBLE);
             hideSpeakQuiklyView();
         } else {
             // Leaving the face pager for quick phrases turns off the text box's show-keyboard
             // flag; the keyboard and face branches turn it on again.
             if (viewId == modeFace) {
                 chatEditText.setNeedShowKeyBoard(false);
             }
             // Opening quick phrases always drops back to the public channel, so phrases are not
             // sent as barrage or private messages.
             if (!isLeftSelected)
                 switchToPublicChannel();
             SoftInputUtil.hideSoftInput(context, chatEditText);
             hideFacePanel();
             if (viewId == modeKeyboard) {
                 goBackToVideoButton.setVisibility(View.VISIBLE);
                 showKeyboardButton.setVisibility(View.GONE);
             } else if (viewId == modeFace) {
                 goBackToVideoButton.setVisibility(View.GONE);
                 showKeyboardButton.setVisibility(View.VISIBLE);
             }
             hideFacePanel();
         }
     }

     private void showSpeakQuiklyView() {
         speakQuickView.setVisibility(View.VISIBLE);
     }

     private void hideSpeakQuiklyView() {
         speakQuickView.setVisibility(View.GONE);
     }

     /**
      * Set by refreshBarrageHint and read by onSendClick to choose between spending a free barrage
      * and charging the price.
      */
     boolean isFreeBarrage;
     /**
      * Local copy of the free-barrage count from roomInfo. onSendClick decrements it and writes it
      * back.
      */
     int remainingBarrageCount;

     /**
      * Send callback with no action, handed to the chat adapter in init.
      */
     class EmptyChannelListener implements VideoChatingAdapter.ChatSendCallback {
         @Override
         public void onChannelSent(ChatChannel aChannel) {
         }
     }

     public void resetSpeakQuiklyView() {
         Logger2.debug(uiName, "(resetSpeakQuiklyView) ");
         speakQuickView.resetView();
     }

     /**
      * Host callbacks: shown and hidden when the popup opens or closes, and inputting for each
      * input-status report. They are called only when a listener was given, which only the long
      * constructor does.
      */
     public interface ChatVisibilityListener {
         public void onChatHidden();

         public void onChatShown();

         public void onInputting();
     }

 }
