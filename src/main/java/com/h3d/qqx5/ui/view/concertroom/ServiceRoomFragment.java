/*
 * Drives one customer-service video room screen. It reads the target room from UISwitcher
 * arguments, asks the presenter to enter it, and reacts to the presenter's view callbacks: enter
 * success, errors and timeouts, room status changes, chat updates and ticket events. A player is
 * either a consult player being served or a spectator, and isConsultPlayer, refreshed from enter
 * results and notifications, decides what the close, back and error paths do. Consult players
 * first hear a prompt sound, and the chat, picture and voice-chat buttons become clickable only
 * when it finishes. The wake lock follows the video play state.
 */
package com.h3d.qqx5.ui.view.concertroom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.BaseShadeView;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.ServiceHallManager;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.customservice.event.CEventServiceRoomStatus.ServiceStatus;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomProgressView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.customservice.CustomServiceRoomContract;
import com.h3d.qqx5.customservice.CustomServiceRoomPresenter;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.RoomContentLayout;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.NoOpItemAnimator;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButton;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallNumberGetterView;
import com.h3d.qqx5.ui.view.custom_room.BigPictruePreviewAndSaveView;
import com.h3d.qqx5.ui.view.custom_room.satisfaction.SatisfactionSurveyFragment;
import com.h3d.qqx5.ui.view.room.RoomChatRecyclerInfo;
import com.h3d.qqx5.ui.view.room.RoomViewFlags;
import com.h3d.qqx5.ui.view.room.RoomViewHelper;
import com.h3d.qqx5.ui.view.room.RoomView.VideoPlayState;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.utils.AppUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.ImagePicker;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the presenter's view contract. The presenter is created in onCreate and released in
 * releaseSwitcherState, and every room action goes through it while its results come back through
 * the overridden callbacks below.
 */
public class ServiceRoomFragment extends BaseFragment implements CustomServiceRoomContract.CustomServiceRoomView {

    private static final int DEFAULT_DELAY_MS = 1000;
    /**
     * Asset opened with AssetManager.openFd in startConsultMusic. openFd needs the asset to be
     * stored uncompressed in the package; otherwise it throws a FileNotFoundException, which is an
     * IOException and takes the catch path there.
     */
    public static final String CONSULT_MUSIC_FILE = "customttipmusic.mp3";
    private CustomServiceRoomContract.CustomServiceRoomPresenter roomPresenter;
    private View layoutView;
    private static final int DEFAULT_BACKGROUND_RES = R.drawable.bg_morenbackground;
    private static final int LOADING_BACKGROUND_RES = R.drawable.bg_loadingbackground;

    /**
     * Argument keys read from UISwitcher in onInitWhenEnterAnimEnd and distinctChangeRoom. The id,
     * subject and tag values are cast straight to Integer, so a caller must store them as Integer
     * objects; if any of the three is missing, no enter request is sent.
     */
    public static final String ROOM_ID_KEY = "roomID";

    public static final String ROOM_SUBJECT_KEY = "roomSubject";
    public static final String ROOM_TAG_KEY = "roomTag";
    public static final String ROOM_SOURCE_KEY = "roomSource";
    /**
     * Only onInitWhenEnterAnimEnd reads these two keys; distinctChangeRoom and the retry paths
     * pass 0 (or LiveFragment.STATE_NORMAL) instead.
     */
    public static final String MODULE_TYPE_KEY = "m_module_type";
    public static final String ROOM_LIST_POS_KEY = "m_room_list_pos";
    public static final boolean IS_ENABLED = true;
    public static final String DEBUG_VIDEO_PLAY_TAG = "DEBUG_VIDEO_PLAY";
    public static final String ENTER_ROOM_DEBUG_TAG = "ENTERROOM_DEBUG";
    public static final String DEBUG_KEYBOARD_TAG = "DEBUG_KEYBOARD";


    @FieldMarker
    private Button btn_chat;
    @FieldMarker
    private ImageView btn_close;
    @FieldMarker
    private Button btn_deputy_mic;
    @FieldMarker
    private RelativeLayout img_have_new_message;
    @FieldMarker
    private Button btn_sendpic;
    @FieldMarker
    private Button btn_number_getter;
    @FieldTag
    private CommonAnchorPortraitView common_head_view;

    @FieldTag
    private RelativeLayout rl_room_content;
    @FieldTag
    private TextView tv_room_roomid;
    @FieldTag
    private TextView tv_roominfo_anchor_name;
    @FieldTag
    private TextView tv_roominfo_player_count;
    @FieldTag
    private RelativeLayout rl_close_layer;
    @FieldTag
    private RelativeLayout rl_video_loading_layer;

    @FieldTag
    private RelativeLayout rl_room_info;
    @FieldTag
    private ImageView iv_foreground_mask_img;

    @FieldTag
    private RoomSlidingContainer sliding_container;
    @FieldTag
    private RoomContentLayout fl_drawer;
    @FieldTag
    private FrameLayout fl_video_surface_container;

    private ChatRecycleAdapter chatAdapter;
    private RecyclerView chatRecyclerView;

    private final int MAX_ENTER_ATTEMPTS = 10;

    private PublicChatView publicChatView;
    private PublicChatView.ChatVisibilityListener publicChatListener;

    /**
     * Target of the latest enter request, kept so that againEnterRoom, crowdIntoRoom,
     * switchToNoAnchorStatus and reShowHoverButton can reuse it. Both enter responses overwrite
     * roomIdWillEnter with the response's seatCount and reset offsetWillEnter to 0, so a later
     * retry uses those values rather than the originals.
     */
    private int roomIdWillEnter;
    private int tagWillEnter;
    private int offsetWillEnter;
    private int subjectWillEnter;
    /**
     * Created in initView and changed only through changeWakeLockState, which ties it to the
     * window's keep-screen-on flag.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Non-null only while a consult prompt is loaded or playing. stopMusic releases it and sets it
     * back to null, so each call to startConsultMusic builds a fresh player.
     */
    private MediaPlayer mediaPlayer = null;
    private BigPictruePreviewAndSaveView bigPicturePreview;
    private boolean isAnimating = false;
    /**
     * Last translation target applied for the keyboard or face panel. processPublicChatKeyboard
     * compares against it to skip repeated animations, and the chat-hidden callback resets it to 0
     * so the next keyboard show animates again.
     */
    private int keyboardTranslateY = 0;
    private RoomProgressView roomProgressHelper;
    /**
     * Set by the crowd-room dialog's confirm button and consumed by the next
     * againEnterRoom(false), which then enters with offset -1 when isSlidingDown is true and
     * offset 1 otherwise.
     */
    private boolean isPendingCrowdEnter = false;
    private boolean isSlidingDown = false;
    /**
     * Guard read by leaveRoomTask. Removing a callback from the handler may race with a run
     * already in progress, so cancelLeaveTimer also clears this flag, and a task that still runs
     * afterwards does nothing.
     */
    private boolean isLeaveScheduled = false;
    /**
     * Both hold SystemClock.elapsedRealtime milliseconds. enterRoomStartTime is set by enterRoom
     * and bounds the 15 s retry window in onEnterRoomUnknownError; lastEnterRoomTime is set only
     * when an enter event is actually sent, and enterRoomImpl uses it to throttle.
     */
    private long enterRoomStartTime = 0;
    private long lastEnterRoomTime = 0;
    private View allLoadingView;
    private RoomViewFlags roomStateHolder = new RoomViewFlags();
    /**
     * Last play state passed to changeVideoPlayerState; onResume applies it again because onPause
     * drops the wake lock.
     */
    private VideoPlayState videoPlayerState = VideoPlayState.VPS_NONE;
    /**
     * Scroll snapshot of the chat list, filled in onStop by rememberChatListPosition and read by
     * refreshPublicChatByCompareMsgs; clearViewsForRoomSwitch empties it when the room changes.
     */
    private RoomChatRecyclerInfo chatListPosition = new RoomChatRecyclerInfo();
    /**
     * True while this player is being served. enterRoom sets it from the presenter's ticket
     * lookup, onEnterRoomSuccess overwrites it with the response's inService value, and
     * onNotifyPlayerStartServiceAsConsult sets it to true.
     */
    private boolean isConsultPlayer = false;
    private VideoRoomView videoModule = null;
    private ServiceHallManager userInfoModel = null;
    private CustomHallNumberGetterView numberGetterView;
    /**
     * At most one delayed enter send is pending: enterRoomImpl removes the previous task from the
     * handler before it decides whether to post a new one.
     */
    private EnterRoomTask pendingEnterTask = null;
    private Runnable leaveRoomTask;
    private LoadingView loadingView;
    private boolean isChatPaused = false;

    public ServiceRoomFragment() {
        // Built once per fragment so that the same Runnable instance can be posted by
        // scheduleLeaveAfter15s and removed by cancelLeaveTimer.
        leaveRoomTask = new Runnable() {
            @Override
            public void run() {
                // The task runs 15 s after being posted, so it first checks that the leave is
                // still wanted and that a service room is still the current fragment before
                // popping it.
                if (isLeaveScheduled && UISwitcher.getInstance().mCurrentFragment instanceof ServiceRoomFragment) {
                    Logger2.debug(tagName, "(leaveRomAfter15s) before back!");

                    leaveRoomAndGoBack();

                    checkAndReleaseUpdate();
                }
            }
        };
    }

    /**
     * Called from both init paths. ADJUST_NOTHING keeps the window from resizing for the keyboard,
     * since processPublicChatKeyboard moves rl_room_content itself; the back handler routes the
     * back key through BackPressHandler.
     */
    public void setUpBackAndKeyboard() {
        getMainActivity().registerBackPressListener(new BackPressHandler());
        this.setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter needs this fragment as its view, so every later callback lands on the
        // methods below; videoModule and userInfoModel are looked up once here and used everywhere
        // after.
        roomPresenter = new CustomServiceRoomPresenter(getBaseApplication(), this);

        videoModule = getService(VideoRoomView.class);
        userInfoModel = getService(ServiceHallManager.class);
        getMainActivity().onPlaceholder();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with the application context. The two layers below get status-bar padding so
        // their content starts under the status bar.
        layoutView = View.inflate(getBaseApplication(), R.layout.custem_service_room_layout, null);

        StatusBarHelper.getInstance().applyStatusBarPadding(((ViewGroup) layoutView.findViewById(R.id.rl_room_content)), true);
        StatusBarHelper.getInstance().applyStatusBarPadding((ViewGroup) layoutView.findViewById(R.id.rl_close_layer), true);

        allLoadingView = layoutView.findViewById(R.id.rl_all_loading);

        ProgressBar progressBar = (ProgressBar)allLoadingView.findViewById(R.id.rl_all_loading_progress);
        // On API levels above 22 the loading spinner uses a different indeterminate drawable;
        // older levels keep the one from the layout.
        if (Build.VERSION.SDK_INT > 22) {
            progressBar.setIndeterminateDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.progress_circle_loading_high));
        }

        return layoutView;
    }

    /**
     * Hands the full-screen loading view to the shared DialogManager and cancels any loading it
     * was showing, so dialogs raised from this room use this room's loading view.
     */
    private void initLoadingView() {
        Logger2.debug(tagName, "initLoadingView");
        DialogManager dm = DialogManager.getInstance();
        dm.setLoadingView(allLoadingView);
        dm.cancelLoading();
    }

    @Override
    public void onUpdateUi() {
        super.onUpdateUi();

        // An update request means the arguments may point to a new room, so the room is left and
        // entered again from the current arguments.
        distinctChangeRoom();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saves the chat scroll state while the fragment stops, so it can be restored when the
        // fragment becomes visible again.
        rememberChatListPosition();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Takes the wake lock again if the current play state keeps the screen on.
        changeVideoPlayerState(videoPlayerState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Audio is muted and the wake lock dropped while paused; an open chat input panel is
        // hidden so it does not remain above the paused screen.
        videoModule.applyMuteFlag(true);

        changeWakeLockState(false);

        if ((publicChatView != null) && publicChatView.isShowing()) {
            publicChatView.hideUi();
        }
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();

        // Tears down what this fragment owns: the presenter, any pending 15 s leave, and the
        // sliding container's resources.
        roomPresenter.release();

        getMainActivity().onPlaceholder();

        cancelLeaveTimer();

        if (sliding_container != null) {
            sliding_container.release();
        }

    }


    @Override
    protected void onPauseHook() {
        super.onPauseHook();

        // Before pausing, the chat list is synced with the model's messages, because
        // onRefreshChatArea skips appends while the fragment is not resumed.
        refreshPublicChatByCompareMsgs();
    }


    @Override
    public void onInitBack() {
        super.onInitBack();

        setUpBackAndKeyboard();

        initLoadingView();
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();

        setUpBackAndKeyboard();

        initLoadingView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info(tagName, "(onActivityResult) requestCode:" + requestCode + "_resultCode:" + resultCode);

        // The image picker has returned, so the wait started by onSendPicButtonClick ends. If
        // onConsultingCompleted was deferred during the wait, it runs now and the picked image is
        // discarded.
        isWaitingPermission = false;

        if (pendingActivityRetry) {
            pendingActivityRetry = false;
            onConsultingCompleted();
            return;
        }

        switch (requestCode) {
            // 相册选图返回
            case 3:
                // Request code 3 is the picker result. A cancelled pick carries no data and is
                // ignored without a toast.
                if ((data == null) || (data.getData() == null)) {
                    Logger2.error(tagName, "(onActivityResult) data == null || data.getData() == null data :" + data);
                    return;
                }

                Uri imageCaptureUri = data.getData();

                try {
                    long fileSize = ViewUtils2.getUriSizeMb(imageCaptureUri, getActivity());

                    // Size is measured in megabytes: a 12 MB picture is rejected with a toast,
                    // while 9 MB goes on to compression.
                    if (fileSize >= 10) {
                        Logger2.error(tagName, "(onActivityResult) fileSize > 10 fileSize:" + fileSize);
                        SystemNotifier.showMessageToast(context, "图片占用空间过大");

                        return;
                    }

                    // The URI is turned into a real path and then back into a content URI. If
                    // either call throws, the exception is logged and the original URI is kept.
                    String pictureSpacePath = AppUtils.getRealPath(imageCaptureUri, getActivity());
                    imageCaptureUri = ImagePicker.getContentUri(pictureSpacePath, getMainActivity());
                } catch (FileNotFoundException e) {
                    Logger2.error(tagName, "(onActivityResult) FileNotFoundException:" + e.getLocalizedMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    Logger2.error(tagName, "(onActivityResult) IOException:" + e.getLocalizedMessage());
                    e.printStackTrace();
                }

                // A null URI from the conversion is reported as a send failure instead of being
                // passed to compression.
                if (imageCaptureUri == null) {
                    Logger2.error(tagName, "(onActivityResult) imageCaptureUri == null");
                    showPictureSendFailed();

                    return;
                }

                compressPictureByUri(imageCaptureUri);

                break;

            default:
                break;
        }

    }

    @Override
    public void onVisibleUI() {
        super.onVisibleUI();

        refreshPublicChatByCompareMsgs();
    }


    @Override
    protected void onPauseHookFragmentBack() 
    {

        super.onPauseHookFragmentBack();

        Logger2.debug(tagName, "(onFragmentBackOut) ");
	    // Going back out of the fragment leaves the room on the server side and drops the wake
	    // lock; the fragment itself is popped by the caller.
	    leaveRoom();

        changeWakeLockState(false);
    }


    @Override
    public void onRefreshRequested() {
        super.onRefreshRequested();

        Logger2.debug(tagName, "onUserLeaveHint");
    }

    @Override
    protected void initDrawableItems() {
        drawableItems = new ArrayList<ViewLayoutParams>();
        drawableItems.add(new ViewLayoutParams(R.id.btn_chat, R.drawable.btn_customfayanpressdown));

        drawableItems.add(new ViewLayoutParams(R.id.btn_sendpic, R.drawable.btn_tupianpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_deputy_mic, R.drawable.bt_kefumaikefengguanbipreedown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_number_getter, R.drawable.btn_quhao, R.drawable.btn_quhaopressdown));
    }

    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();

        // The room is shown portrait and with the status bar visible; this runs only after the
        // enter animation ends, so the room request is not sent during the transition.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Object objForKey = UISwitcher.getInstance().getArg(ROOM_ID_KEY);
        Object objForSubjectKey = UISwitcher.getInstance().getArg(ROOM_SUBJECT_KEY);
        Object objForTagKey = UISwitcher.getInstance().getArg(ROOM_TAG_KEY);
        Object objForSourceKey = UISwitcher.getInstance().getArg(ROOM_SOURCE_KEY);
        Integer objForRoom_List_Pos = (Integer) UISwitcher.getInstance().getArg(ROOM_LIST_POS_KEY);
        Integer objMoudleType = (Integer) UISwitcher.getInstance().getArg(MODULE_TYPE_KEY);

        Logger2.debug(tagName,"onInitWhenEnterAnimEnd objForRoom_List_Pos"+objForRoom_List_Pos+"objMoudleType"+objMoudleType);
        // Without id, subject and tag the room cannot be identified, so a queued error dialog is
        // shown and no request is made; the source alone may be missing and then defaults to 0.
        if ((objForKey == null) || (objForSubjectKey == null) || (objForTagKey == null)) {
            Logger2.error(tagName + "[EnterRoom]", "(onInitWhenEnterAnimEnd) has null value : objForKey:" + objForKey + " objForSubjectKey:"
                + objForSubjectKey + " objForTagKey:" + objForTagKey + " objForSourceKey:" + objForSourceKey);

            DialogManager.showMessageWithType("提示", null, "进入房间方式错误", DialogManager.DialogType.CommonQueue);

            return;
        }

        int roomId = ((Integer) objForKey).intValue();
        int roomSubject = ((Integer) objForSubjectKey).intValue();
        int roomTag = ((Integer) objForTagKey).intValue();

        int source = objForSourceKey == null ? 0 : (Integer) objForSourceKey;

        Logger2.info(tagName + "[EnterRoom]", "(onInitWhenEnterAnimEnd) before enterRoom getValues roomId :" + roomId + " subject:" + roomSubject
            + " tag:" + roomTag + " source:" + source);
        // The first entry always uses offset 0 and no sliding, crowd or look-around flags. The
        // list position defaults to 0 when absent, while the module type is passed as stored.
        enterRoom(roomId, roomSubject, 0, roomTag, false, false, false, source,objForRoom_List_Pos==null?0:objForRoom_List_Pos,objMoudleType);
    }

    @Override
    public void onViewClickHook(View parentView) {
        super.onViewClickHook(parentView);

        // While the sliding container's mask is up (entering a room), every click except close is
        // swallowed, so actions cannot reach a room that is not ready.
        if (sliding_container.isMaskViewVisible() && (parentView.getId() != R.id.btn_close)) {
            Logger2.info(tagName, "(onViewClick) : mask view visible , on click return !");

            return;
        }

        switch (parentView.getId()) {

            case R.id.btn_close:
                Logger2.debug(tagName, "(onViewClick) btn_close");
                onCloseButtonClick();

                break;
            case R.id.rl_room_info:
                Logger2.debug(tagName, "(onViewClick) rl_room_info");

                break;

            case R.id.btn_chat:
                Logger2.debug(tagName, "(onViewClick) btn_chat");
                onPublicChatBtnClicked();

                break;
            case R.id.btn_deputy_mic:
                onDeputyMicClicked();

                break;
            case R.id.btn_sendpic:
                Logger2.debug(tagName, "(onViewClick) btn_sendpic");
                onSendPicButtonClick();

                break;
            case R.id.img_have_new_message:
                // Tapping the new-message indicator jumps the chat list to its newest entry; the
                // adapter's bottom listener then updates the indicator's visibility.
                chatAdapter.scrollToLatest();

                break;
            case R.id.btn_number_getter:
                onNumberGetterButtonClick();

                break;
        }

    }

    @Override
    public void onNotifyCloseDeputyMic(boolean isInvokeLeaveRoom) {
        Logger2.debug(tagName, "(onNotifyCloseDeuptyMic) mIsDeputyMicBtnToOpen:" + mIsDeputyMicBtnToOpen + "_isInvokeLeaveRoom:" + isInvokeLeaveRoom);

        // Runs only when the mic is currently open (the button shows close). It passes
        // isExceptionClose=true, so no close request is sent and only local capture stops.
        if (mIsDeputyMicBtnToOpen == false) {
            closeDeputyMic(true, isInvokeLeaveRoom);
        }

    }

    @Override
    public void onCancelGetNumberClick() {
        Logger2.debug(tagName, "(onCancleGetNumberClick) mVideoModule.isInService():" + videoModule.isInService());

        // Cancelling a ticket while being served ends the consultation through the same path as a
        // normal end.
        if (videoModule.isInService()) {
            onConsultingCompleted();
        }
    }

    /**
     * Voice chat needs service permission from the presenter; spectators get a toast. With the
     * button in open mode, a second tap is ignored while an open request is still outstanding
     * (mCanOpenDeputyMic false); in close mode the mic is closed at once.
     */
    private void onDeputyMicClicked() {
        boolean hasStartServicePermission = roomPresenter.isServiceReady();
        if (hasStartServicePermission) {
            if (mIsDeputyMicBtnToOpen) {
                if (mCanOpenDeputyMic == false) {
                    Logger2.debug(tagName, "onDeputyMicClicked: mCanOpenDeputyMic is false.. so return...");
                    return;
                }
                tryOpenDeputyMicWithPermission();
            } else {
                closeDeputyMic(false, false);
            }
        } else {
            showNoPermissionToast();
        }

        Log.d(tagName, "onDeputyMicClicked: ");
    }

    /**
     * Puts both mic flags back to their idle values and shows the open-state drawable;
     * closeDeputyMic calls it after every close.
     */
    private void resetDeputyMicState() {
        mIsDeputyMicBtnToOpen = true;
        mCanOpenDeputyMic = true;

        setDeputyMicOpenButton();
    }

    private void setDeputyMicOpenButton() {
        btn_deputy_mic.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.bt_kefumaikefengguanbi, R.drawable.bt_kefumaikefengguanbipreedown));
    }

    /**
     * Called only after the server accepts an open request: the button switches to close mode and
     * its drawable changes to match.
     */
    private void updateDeputyMicToClose() {
        Logger2.debug(tagName, "(updateDeputyMicBtnToColse) ");

        mIsDeputyMicBtnToOpen = false;
        btn_deputy_mic.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.bt_kefumaikefengkaiqi, R.drawable.bt_kefumaikefengguanbipressdown));
    }

    /**
     * isExceptionClose skips the close request, used when the server already closed the mic;
     * isInvokeLeaveRoom suppresses the toast. Local capture is stopped and the button reset in
     * every case.
     */
    private void closeDeputyMic(boolean isExceptionClose, boolean isInvokeLeaveRoom) {
        Logger2.debug(tagName, "(closeDeputyMic) isExceptionClose:" + isExceptionClose + "_isInvokeLeaveRoom:" + isInvokeLeaveRoom);
        if (isExceptionClose == false) {
            requestToOpenOrCloseDeputyMic(false);
        }

        roomPresenter.stopAudioCapture();

        if (isInvokeLeaveRoom == false) {
            SystemNotifier.showMessageToast(context, "语聊功能已关闭");
        }

        resetDeputyMicState();
    }

    /**
     * If checkAudioPermission reports the permission already granted, the callback is cleared and
     * the mic is opened at once. Otherwise the callback stays registered with the
     * PermissionManager, and when it reports, it opens the mic or shows a settings toast, then
     * unregisters itself.
     */
    private void tryOpenDeputyMicWithPermission() {
        PermissionManager.PermissionCallback callback = new PermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                Logger2.debug(tagName, "(onRecordAudioPermissionReturn) tryOpenDeputyMicWithCheckPermission hasPermission:" + granted);

                if (granted) {
                    openDeputyMicNow();
                } else {
                    SystemNotifier.showMessageToast(context, "未开启设备麦克风权限，请前往手机设置功能开启");
                }

                PermissionManager.getInstance(context).setCallback((PermissionManager.PermissionCallback) null);
            }
        };
        boolean isAudioPermissionGranted = PermissionManager.getInstance(context).checkAudioPermission(callback);

        Logger2.info(tagName, "tryOpenDeputyMicWithCheckPermission: isAudioPermissionGranted : " + isAudioPermissionGranted);

        if (isAudioPermissionGranted) {
            PermissionManager.getInstance(context).setCallback((PermissionManager.PermissionCallback) null);
            openDeputyMicNow();
        }
    }

    private void openDeputyMicNow() {
        requestToOpenOrCloseDeputyMic(true);
    }

    private void requestToOpenOrCloseDeputyMic(boolean isToOpen) {
        Logger2.info(tagName, "(requestToOpenOrCloseDeuptyMic) isToOpen:" + isToOpen);

        // Blocks further open taps until the result or the error callback runs, and each of those
        // callbacks sets the flag back.
        if (isToOpen) {
            disableDeputyMicOpen();
        }

        // Both callbacks act only for open requests; the result of a close request is logged and
        // otherwise ignored.
        NetworkErrorHandler<EventChangeChatResult> cb = new NetworkErrorHandler<EventChangeChatResult>(context) {

            @Override
            public void handleResult(EventChangeChatResult resultInfo) {
                Logger2.info(tagName, "(onRequestSucc) resultInfo:" + resultInfo.toString() + "_isToOpen:" + isToOpen);

                if (isToOpen) {
                    // Result 0 means the server accepted: the button flips to close mode and audio
                    // capture starts. Any other code just allows another open attempt, without a
                    // toast.
                    if (resultInfo.result == 0) {
                        SystemNotifier.showMessageToast(context, "语聊功能已开启");

                        updateDeputyMicToClose();

                        enableDeputyMicOpen();

                        roomPresenter.startAudioCapture();
                    } else {
                        enableDeputyMicOpen();
                    }
                }

            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                Logger2.info(tagName, "(onRequestFaild) mobileErrorCode:" + mobileErrorCode + "_isToOpen:" + isToOpen);

                // A network failure on open shows a failure toast and re-enables the open button.
                if (isToOpen) {
                    showDeputyMicOpenFailed();

                    enableDeputyMicOpen();
                }

            }
        };

        roomPresenter.openDeputyMic(isToOpen, cb);
    }

    private void disableDeputyMicOpen() {
        mCanOpenDeputyMic = false;
    }

    private void enableDeputyMicOpen() {
        mCanOpenDeputyMic = true;
    }

    private void showDeputyMicOpenFailed() {
        SystemNotifier.showMessageToast(context, "语聊功能开启失败");
    }

    @Override
    protected void initView(View view) {
        // Builds the room UI in a fixed order: the chat list must exist before the public chat
        // view and keyboard listener, and the number getter is inserted relative to
        // allLoadingView. At the end the loading mask and loading view are shown until the enter
        // result arrives.
        sliding_container.setMaskMultiTouch(true);

        PowerManager pm = (PowerManager) getMainActivity().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard backlight on; it is only acquired through
        // changeWakeLockState.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "QQx5_Video_lock");

        resetSlidingBackground();
        btn_close.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.icon_guanbiyouhua, R.drawable.icon_guanbiyouhuapressdown));

        adjustRoomInfoLayout();

        showRoomViews();

        onRoomEmptyHook();

        initRoomProgressView();

        initChatView();

        initPublicChat();

        showLoadingView();

        initBigPic();

        initNumberGetterView();

        showLoadingAndHideMask();
    }

    /**
     * The room-info strip is fixed at 149 by 36 dp. The number-getter button is placed below the
     * vertical centre by half a hover-button size plus its margin, minus 14 dp.
     */
    private void adjustRoomInfoLayout() {
        ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
        layoutParams.width = DensityUtil.dpToPx(149);
        layoutParams.height = DensityUtil.dpToPx(36);
        rl_room_info.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)btn_number_getter.getLayoutParams();
        // With screenHeight 1920 px and a density of 3, the top margin is 960 + BUTTON_SIZE / 2 +
        // BUTTON_MARGIN - 42 px. The params object is changed in place, so the new margin applies
        // on the button's next layout pass.
        params.topMargin =  DensityUtil.screenHeight / 2 + CustomHallHoverButton.BUTTON_SIZE / 2  + CustomHallHoverButton.BUTTON_MARGIN - DensityUtil.dpToPx(14);
    }

    private void initChatView() {
        Logger2.debug(tagName, "(initChatView) ");

        // The list height comes from a dimension resource; any earlier list is removed first, so
        // calling this again never leaves two lists in rl_room_content.
        int chatHeight  = (int)context.getResources().getDimension(R.dimen.service_room_chatarea_portrait_height);

        if ((chatRecyclerView != null) && (chatRecyclerView.getParent() != null)) {
            rl_room_content.removeView(chatRecyclerView);
        }

        img_have_new_message.setVisibility(View.GONE);
        chatRecyclerView = new RecyclerView(context);
        chatRecyclerView.setId(R.id.lv_chat_list);
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setItemAnimator(new NoOpItemAnimator());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, chatHeight);

        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom_button_area);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_free_gift_anim);

        chatRecyclerView.setLayoutParams(layoutParams);
        // The list is inserted one index below the new-message indicator so the indicator draws on
        // top. For example, with the indicator at index 5, the list goes in at 4 and the indicator
        // moves to 6.
        rl_room_content.addView(chatRecyclerView, rl_room_content.indexOfChild(img_have_new_message) - 1);
        chatRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        chatRecyclerView.setVerticalFadingEdgeEnabled(true);
        chatRecyclerView.setFadingEdgeLength(DensityUtil.dpToPx(2));
        chatRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        chatRecyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(1));
        chatRecyclerView.setVerticalScrollBarEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseApplication());
        // stackFromEnd makes short chat histories sit at the bottom, next to the button bar, like
        // a chat log.
        layoutManager.setStackFromEnd(true);

        chatAdapter = new ChatRecycleAdapter(chatRecyclerView, layoutManager, true, tagName);

        // The adapter gets the model's public chat list. onNotifyRefreshChatList and
        // refreshPublicChatByCompareMsgs pass the current list again later.
        chatAdapter.setMessages(videoModule.getPublicChatMsgs());

        chatAdapter.notifyDataSetChanged();
        chatAdapter.setActionListener(new ChatRecycleAdapter.ChatActionListener() {
            @Override
            public void onPlayerClicked(long userId) {
            }

            @Override
            public void onPictureClicked(String pictrueUrl) {
                Logger2.info(tagName, "(onPictrueItemClicked) pictrueUrl:" + pictrueUrl);

                bigPicturePreview.setImageUrl(pictrueUrl);

                bigPicturePreview.showView();

            }

            @Override
            public void onMessageClicked(long seqNo) {

            }
        });

        // The adapter reports a View visibility constant, which is applied directly to the
        // new-message indicator.
        chatAdapter.setBottomListener(new ChatRecycleAdapter.OnBottomStateListener() {
            @Override
            public void onBottomStateChanged(int newState) {
                img_have_new_message.setVisibility(newState);
            }
        });

        chatAdapter.setFromTouch(false);

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        chatRecyclerView.setLayoutManager(layoutManager);

        chatRecyclerView.setAdapter(chatAdapter);

        // The list draws in a software layer, and together with the vertical fading edge set above
        // this is how the list is rendered.
        chatRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        chatAdapter.notifyDataSetChanged();

        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    private void initNumberGetterView() {
        numberGetterView = new CustomHallNumberGetterView(context);
        numberGetterView.setQuestionInquiryNumberGetterListener(numberGetterListener);

        // The panel is inserted one index below allLoadingView, so the full-screen loading view
        // stays on top of it.
        int loadingViewIndex = sliding_container.indexOfChild(allLoadingView) - 1;

        sliding_container.addView(numberGetterView, loadingViewIndex);
    }

    /**
     * A zone chosen in the number-getter panel is forwarded to the presenter as a ticket request;
     * success comes back through onNotifyGetNumberSuccess.
     */
    CustomHallNumberGetterView.NumberGetterListener numberGetterListener = new CustomHallNumberGetterView.NumberGetterListener() {
        @Override
        public void onSelect(int zoneId, String zoneName, int row) {
            Logger2.info(tagName, "(getNumber) zongId:" + zoneId + "_zoneName:" + zoneName + "_roomType:" + row);
            roomPresenter.getNumber(zoneId, zoneName, row);
        }
    };


    private void initRoomProgressView() {
        roomProgressHelper = new RoomProgressView(context, sliding_container);
    }

    private void initPublicChat() {
        publicChatListener = new PublicChatView.ChatVisibilityListener() {
            @Override
            public void onChatShown() {
            }

            // When the chat panel closes, the content slides back to its resting position and the
            // stored target is cleared, so processPublicChatKeyboard does not skip the next show.
            @Override
            public void onChatHidden() {
                Logger2.debug(tagName, "(onViewHide) : 恢复键盘的弹起区域..!");
                keyboardTranslateY = 0;
                translateViewByKeyboard(0);
            }

            // Typing in the chat box sends the presenter's input notice for each inputting event
            // the chat view reports.
            @Override
            public void onInputting() {
                Logger2.debug(tagName, "(sendMsgInputingEvent) ");

                roomPresenter.sendChatMsgInputWarning();

            }
        };


        // The chat view is attached to sliding_container and needs publicChatListener to exist;
        // the keyboard listener is registered on its root view right after.
        publicChatView = new PublicChatView(getBaseApplication(), getMainActivity(), getService(VideoRoomView.class), tagName, sliding_container, publicChatListener, true);
        initKeyboardListener();
    }

    private void initBigPic() {
        Logger2.debug(tagName, "(initBigPictruePreviewAndSaveView) ");

        // The full-screen picture preview is added on top of the sliding container; shadeListener
        // adjusts the close button and touch handling while it shows.
        bigPicturePreview = new BigPictruePreviewAndSaveView(tagName, context);
        bigPicturePreview.setBelongUiName(tagName);
        bigPicturePreview.setViewOperationListener(shadeListener);

        sliding_container.addView(bigPicturePreview);
    }


    private void showRoomViews() {
        rl_room_info.setVisibility(View.VISIBLE);
        btn_close.setVisibility(View.VISIBLE);

        rl_close_layer.setVisibility(View.VISIBLE);

        btn_chat.setVisibility(View.VISIBLE);
        btn_sendpic.setVisibility(View.VISIBLE);
        btn_deputy_mic.setVisibility(View.VISIBLE);
    }

    private void translateViewByKeyboard(int translateY) {
        Logger2.debug(tagName, "(translateViewByKeyboard) : targetTranslateY:" + translateY);

        // Animates rl_room_content over 150 ms from wherever it is now, so a new target interrupts
        // smoothly; animatorListener keeps isAnimating up to date during the run.
        ValueAnimator tranlateAnimator = ValueAnimator.ofFloat(rl_room_content.getTranslationY(), translateY);
        tranlateAnimator.setDuration(150);
        tranlateAnimator.addListener(animatorListener);
        tranlateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                rl_room_content.setTranslationY(value);
            }
        });
        tranlateAnimator.start();
    }

    /**
     * Tracks the picture preview. While the preview shows, the close button is hidden, the drawer
     * accepts multi-touch and the background turns black; hiding restores the default background
     * and the mask's multi-touch.
     */
    BaseShadeView.ViewOperationListener shadeListener = new BaseShadeView.ViewOperationListener() {
        @Override
        public void onShown() {
            sliding_container.setMaskMultiTouch(false);
        }

        @Override
        public void onShowStart() {
            btn_close.setVisibility(View.GONE);

            fl_drawer.setNeedMulPointTouch(true);
            sliding_container.setBackgroundColor(Color.parseColor("#000000"));
        }

        @Override
        public void onHideStart() {
            btn_close.setVisibility(View.VISIBLE);
            fl_drawer.setNeedMulPointTouch(false);
            Logger2.debug(tagName, "(onViewHideAnimatorStart) ");
            resetSlidingBackground();
            sliding_container.setMaskMultiTouch(true);
        }

        @Override
        public void onHideEnd() {
        }
    };

    // 进房未知错误后提示重试
    Runnable retryEnterRoomTask = new Runnable() {
        @Override
        public void run() {
            SystemNotifier.showConnectFailedRetryToast(context);
        }
    };
    /**
     * mIsDeputyMicBtnToOpen is true while the button offers to open the mic and false once the
     * server has opened it. mCanOpenDeputyMic is false only while an open request is outstanding.
     */
    boolean mIsDeputyMicBtnToOpen = true;
    boolean mCanOpenDeputyMic = true;

    /**
     * Keeps isAnimating in step with the keyboard translation animator, including cancelled runs.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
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


    @Override
    public void onAudioStateChanged(boolean audioOn) {

    }

    @Override
    public void onDisconnected() {
        Logger2.error(tagName, "(onDisconnected) ");

        closeLinkMicAndShowTips();

    }

    /**
     * Render start switches the video module's communication mode according to isInvited and marks
     * playback good, which takes the wake lock.
     */
    private void onVideoStartRenderImpl(boolean isInvited) {
        Logger2.debug(tagName, DEBUG_VIDEO_PLAY_TAG + "(onVideoStartRenderImpl) ! isInvited : " + isInvited);

        videoModule.setCommunicationMode(isInvited);

        changeVideoPlayerState(VideoPlayState.VPS_GOOD);
    }

    /**
     * Records the state and maps it to the screen: only VPS_GOOD and VPS_SPILIT_SCREEN keep the
     * screen on, and every other state, including unknown ones, releases the lock.
     */
    private void changeVideoPlayerState(VideoPlayState state) {
        boolean keepScreenOn = true;
        Logger2.debug(tagName, "changeVideoPlayerState_VIDEO_PLAYER_STATE :" + state);
        videoPlayerState = state;

        // 只有正常播放或分屏时保持屏幕常亮
        switch (videoPlayerState) {
            case VPS_GOOD:
            case VPS_SPILIT_SCREEN:
                break;
            case VPS_NOLIVESHOW:
                keepScreenOn = false;
                break;
            case VPS_LIVE_BAD:
                keepScreenOn = false;
                break;
            case VPS_NONE:
            case VPS_JUSTENTER_ROOM:
                keepScreenOn = false;
                break;
            default:
                keepScreenOn = false;
                break;
        }

        changeWakeLockState(keepScreenOn);
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    /**
     * Acquire pairs the lock with FLAG_KEEP_SCREEN_ON on the window. Release clears the flag and
     * turns reference counting off, so a single release frees the lock however many times onResume
     * and render callbacks acquired it. A RuntimeException from the lock is logged and swallowed.
     */
    protected void changeWakeLockState(boolean isOpen) {
        if (wakeLock != null) {
            Logger2.info(tagName, "ChangeWakeLockState acquire=" + isOpen);
            try {
                if (isOpen) {
                    Logger2.info(tagName, "WakeLock_acquire:FLAG_KEEP_SCREEN_ON");
                    getMainActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    wakeLock.acquire();
                } else {
                    Logger2.info(tagName, "WakeLock_release:FLAG_KEEP_SCREEN_ON");
                    getMainActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
            } catch (RuntimeException e) {
                Logger2.warn(tagName, "ChangeWakeLockState catch exception " + e.toString());
            }
        }
    }

    private void onRoomEmptyHook() {
    }

    @Override
    public void onSizeChanged(int sizeX, int sizeY) {
        Logger2.debug(tagName, "(onRootSizeChanged) : width:" + sizeX + " height:" + sizeY);

        if (sliding_container != null) {
            sliding_container.onRootSizeChanged();
        }
    }

    /**
     * A pending version update that was held back until the room is left is shown now, replacing
     * whatever dialog is current.
     */
    private void checkAndReleaseUpdate() {
        boolean isVC = VersionUpdateManager.getInstance().hasNewVersion();
        if (isVC && VersionUpdateManager.getInstance().isPendingAfterRoom()) {
            DialogManager.getInstance().dismissCurrentDialog();
            VersionUpdateManager.getInstance().showUpdateDialog();
        }
    }

    /**
     * Stops the consult prompt before popping, so the sound does not keep playing after the room
     * screen is gone.
     */
    private void leaveRoomAndGoBack() {
        stopMusicIfPlaying();

        Logger2.debug(tagName, "(backToPrvFragment) : debugLeaveRoom");

        getMainActivity().popFragment();
    }

    private void sendEnterRoomEvent(int roomId, int subject, int offset, int tag, boolean isSlidingRoom, boolean isCrowdInfo, boolean isLookOption, int realSource,int listPosition,int moduleType) {
        Logger2
            .info(tagName + "[EnterRoom]", "(sendEnterRoomEvent) : roomId:" + roomId + " subject:" + subject + " offset:" + offset + " tag:" + tag + " sliding:"
                + isSlidingRoom + " isCrowdInto:" + isCrowdInfo + " islookroom:" + isLookOption + " source:" + realSource);
        // lastEnterRoomTime is updated here, when a request really goes out, so a delayed
        // EnterRoomTask also restarts the throttle window in enterRoomImpl. The difference is only
        // logged.
        long currentDiff = lastEnterRoomTime;
        lastEnterRoomTime = SystemClock.elapsedRealtime();
        currentDiff = lastEnterRoomTime - currentDiff;

        Logger2.debug(tagName, "(sendEnterRoom) : send enter room time diff :" + currentDiff);
        // The presenter's second and fourth flags are always sent as false from this screen; the
        // crowd and look-around flags come from the caller.
        roomPresenter.enterRoom(roomId, false, isCrowdInfo, false, subject, tag, offset, isSlidingRoom, isLookOption, realSource,listPosition,moduleType);
    }

    /**
     * Saves the layout manager's own state, or null without one, and lets the adapter add its
     * fields, such as whether the list sat at the latest message.
     */
    private void rememberChatListPosition() {
        Logger2.debug(tagName, "(rememberPublicChatListPosition) : !");

        if (chatRecyclerView != null) {
            if (chatRecyclerView.getLayoutManager() != null) {
                chatListPosition.savedState = chatRecyclerView.getLayoutManager().onSaveInstanceState();
            } else {
                chatListPosition.savedState = null;
            }

            if (chatAdapter != null) {
                chatAdapter.saveState(chatListPosition);
            }

        }
    }

    private void onCloseButtonClick() {
        Logger2.info(tagName, "(onCloseButtonClick) mIsConsultPlayerEnterRoom:" + isConsultPlayer);

        if ((publicChatView != null) && publicChatView.isShowing()) {
            publicChatView.dismissPopup();
        }
        // The same three-way choice as BackPressHandler: a consult player still in the room or not
        // yet entered must confirm ending the consultation, and everyone else leaves at once.
        if (isConsultPlayer && roomPresenter.isInRoom()) {
            alertEndPromptDialog(true);
        } else if (isConsultPlayer && (roomPresenter.hasEnteredRoom() == false)) {
            alertEndPromptDialog(false);
        } else {
            leaveRoomAndGoBack();
        }
    }

    private void enterRoom(int roomId, int subject, int offset, int roomTag, boolean isSlidingRoom, boolean isCrowdInfo, boolean isLookOption,
                           int realSource,int listPosition,int moduleType) {
        // Looks up whether this player holds a ticket for the room; the result becomes
        // isConsultPlayer until the enter response overwrites it.
        isConsultPlayer = roomPresenter.changeCallNumberToConsultingStatusByEnterRoomId(roomId, 4);

        Logger2.debug(tagName, "(enterRoom) isConsultPlayer:" + isConsultPlayer);

        // The mask goes up before the request so the room cannot be used until a success callback
        // hides it; the start time anchors the unknown-error retry window.
        showLoadingMask();

        enterRoomStartTime = SystemClock.elapsedRealtime();

        enterRoomImpl(roomId, subject, offset, roomTag, isSlidingRoom, isCrowdInfo, isLookOption, realSource,listPosition,moduleType);
    }

    private void enterRoomImpl(int roomId, int subject, int offset, int roomTag, boolean isSlidingRoom, boolean isCrowdInfo, boolean isLookOption,
                               int realSource,int listPosition,int moduleType) {
        Logger2.info(tagName, "(enterRoomImpl) : update WillEnter values:" + roomId + " " + roomTag + " " + subject + " " + offset);
        roomIdWillEnter = roomId;
        tagWillEnter = roomTag;
        subjectWillEnter = subject;
        offsetWillEnter = offset;
        long currentTime = SystemClock.elapsedRealtime();
        long diff = currentTime - lastEnterRoomTime;
        // Any delayed send is dropped first, so only the newest target is entered when requests
        // come quickly.
        UiHandler.getInstance().removeCallback(pendingEnterTask);

        // 两次进房请求间隔过短时延迟发送
        if (diff < 500) {
            Logger2.info(tagName + "[EnterRoom]", "(enterRoomImpl)  diff < 500.  current: " + currentTime + " diff: " + diff);
            pendingEnterTask = new EnterRoomTask(roomId, false, isCrowdInfo, false, subject, roomTag, offset, isSlidingRoom, isLookOption, realSource,listPosition,moduleType);

            // The delay is 700 ms minus the elapsed time: a request 200 ms after the last send
            // waits 500 ms, one at 450 ms waits 250 ms. The request therefore goes out at least
            // 700 ms after the previous send.
            UiHandler.getInstance().postDelayed((int) (700 - diff), pendingEnterTask);

        } else {
            sendEnterRoomEvent(roomId, subject, offset, roomTag, isSlidingRoom, isCrowdInfo, isLookOption, realSource,listPosition,moduleType);
        }
    }

    /**
     * Clears the guard as well as the handler callback, so a leaveRoomTask that has already
     * started does nothing.
     */
    private void cancelLeaveTimer() {
        isLeaveScheduled = false;
        UiHandler.getInstance().removeCallback(leaveRoomTask);
    }

    /**
     * Holds the enter arguments so the delayed send uses the values captured when it was
     * scheduled, not the fields as they are later.
     */
    class EnterRoomTask implements Runnable {
        int roomId;
        boolean isConsultEnter;
        boolean isCrowdInto;
        boolean isLookRoomFlag;
        int subject;
        int source;
        int tag;
        int offset;
        boolean isSlidingRoom;
        boolean isLookRoom;
        int listPosition;
        int moduleType;

        public EnterRoomTask(int roomId, boolean isConsultEnter, boolean isCrowdInto, boolean isLookRoomFlag, int subject, int tag, int offset,
                             boolean isSlidingRoom, boolean isLookRoom, int source,int listPosition,int moduleType) {
            this.roomId = roomId;
            this.isConsultEnter = isConsultEnter;
            this.isCrowdInto = isCrowdInto;
            this.isLookRoomFlag = isLookRoomFlag;
            this.subject = subject;
            this.source = source;
            this.tag = tag;
            this.offset = offset;
            this.isSlidingRoom = isSlidingRoom;
            this.isLookRoom = isLookRoom;
            this.listPosition = listPosition;
            this.moduleType = moduleType;
        }

        @Override
        public void run() {
            sendEnterRoomEvent(roomId, subject, offset, tag, isSlidingRoom, isCrowdInto, isLookRoom, source,listPosition,moduleType);
        }
    }

    /**
     * Replaces any earlier loading view with a new one that is attached to the sliding container,
     * animating, and hidden. showLoadingAndHideMask shows it later.
     */
    private void showLoadingView() {
        if (loadingView != null) {
            loadingView.detachFrom(sliding_container);
            loadingView = null;
        }

        loadingView = new LoadingView(getBaseApplication());
		loadingView.setBackgroundColor(0);

		loadingView.setPrompTextColor(Color.rgb(0x53, 0x53, 0x53));
		loadingView.attachTo(sliding_container);
        loadingView.playLoadingAnimation();
        loadingView.hide();
    }

    private void hideEnterRoomLoadingView() {
        Logger2.debug(tagName, "(hideEnterRoomLoadingView) !");

        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Used at the end of initView: it raises the mask with the loading background and shows the
     * loading view, so the room stays covered until the enter result arrives.
     */
    private void showLoadingAndHideMask() {
        showLoadingMask();
        loadingView.show();
    }

    public void showMaskView() {
        sliding_container.showMaskView();
    }

    public void hideMaskView() {
        sliding_container.hideMaskView();
    }

    /**
     * The mask covers room content during entry; its foreground image switches to the loading
     * background.
     */
    public void showLoadingMask() {
        showMaskView();
        iv_foreground_mask_img.setImageResource(LOADING_BACKGROUND_RES);
    }

    @Override
    public void onEnterRoomSuccess(EnterRoomResponse bkj) {
        roomProgressHelper.hideProgress();

        boolean isInLivingRoom = videoModule.isInLivingRoom();

        Logger2.debug(tagName, "(OnEnteRoomSuccess) result bkj:" + bkj + "_mIsConsultPlayer:" + isConsultPlayer + "_result.m_in_service:" + bkj.inService
            + "_isInLivingRoom:" + isInLivingRoom);
        // A spectator who is not connected gets the number-getter button. A player who entered as
        // consult but is not in service gets the button and leaves the queue. For example,
        // isConsultPlayer true with inService false and a live connection takes the second branch.
        if ((bkj.inService == false) && (userInfoModel.isConnected() == false)) {
            showNumberGetterButton();
        }
        else if (isConsultPlayer && (bkj.inService == false)) {
            showNumberGetterButton();
            roomPresenter.leaveQueue();
        }

        // From here on, the server's in-service value decides the consult paths. In the example
        // above, isConsultPlayer becomes false.
        isConsultPlayer = bkj.inService;

        // A room that is not live keeps the mask and loading view up; the rest of the setup is
        // skipped.
        if (!isInLivingRoom)
        {
            Logger2.error(tagName, "(OnEnteRoomSuccess) !isInLivingRoom");
            return;
        }

        // Playback volume is restored to 255; onPause mutes it through applyMuteFlag.
        videoModule.setPlaybackVolume(255);

        hideMaskView();
        hideEnterRoomLoadingView();
        rl_video_loading_layer.setVisibility(View.GONE);

        roomIdWillEnter = bkj.seatCount;
        offsetWillEnter = 0;
        // The badge shows consulting only when the response's service status equals SRSS_SERVICE,
        // and idle for every other status.
        updateRoomIdBackground(bkj.getServiceStatus()==ServiceStatus.SRSS_SERVICE.getValue());

        onNotifyNoAnchorStatusText(bkj.statusText);
        if (!isInLivingRoom || (publicChatView == null)) {
            publicChatView.disableChat();
        } else {
            publicChatView.enableChat();
        }
        publicChatView.resetInputPanel();

        publicChatView.setConsultPlayer(isConsultPlayer);

        // A consult player gets the prompt sound, and the welcome message follows when it
        // completes. A spectator gets the spectator welcome at once, plus a line naming the player
        // being served when the response carries a non-empty name.
        if (isConsultPlayer) {
            startConsultMusic();
        } else {
            onNotifyPlayerStartService(isConsultPlayer);

            if ((bkj.consultPlayerName != null) && (bkj.consultPlayerName.length() > 0)) {
                createConsultPlayerInfoMessage(bkj.consultPlayerName);
            }
        }
    }

    @Override
    public void onEnterRoomError(EnterRoomResponse result) {
        Logger2.debug(tagName, "(onEnteRoomError) result:" + result);
        roomProgressHelper.hideProgress();

        VideoRoomErrorCode errorCode = result.getErrorCode();

        // Even on failure, the response's seatCount becomes the remembered room, so the retry
        // dialogs below re-enter using it.
        roomIdWillEnter = result.seatCount;
        offsetWillEnter = 0;

        // Each error code has its own handling. Not-live, blacklist, full and privilege errors
        // show a prompt and leave; closed or banned rooms show the closed view in place; kick,
        // crowd and account-limit errors open dialogs that can retry; anything else goes to the
        // unknown-error path.
        if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_SERVICE_ROOM_NOT_LIVING) {
            switchToNoAnchorStatus();
        }else if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ENTER_SERVICE_ROOM_IN_BLACKLIST)
        {
            showPromptDialog(false,"您暂时无法进入客服房间");
            leaveRoomAndGoBack();
        }
        else if ((errorCode == VideoRoomErrorCode.VIDEO_ROOM_NEED_CROWD_INTO_ROOM) || (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_AUDIENCE_FULL)) {
            showPromptDialog(false,"房间已满");
            leaveRoomAndGoBack();

        } else if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ENTER_SERVICE_ROOM_NO_PRIVILEGE) {
            showPromptDialog(false, "您不满足围观条件，围观条件为：" + result.watchCondition);
            leaveRoomAndGoBack();
        } else if ((errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ROOM_IS_CLOSED) || (errorCode == VideoRoomErrorCode.VIDEO_ROOM_ANCHOR_NEST_FREEZE)
            || (errorCode == VideoRoomErrorCode.VIDEO_ROOM_ANCHOR_NEST_CANCEL) || (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ROOM_BANNED)) {

            Logger2.debug(tagName, "(onEnteRoomError) 房间已关闭 !");
            hideMaskView();
            hideEnterRoomLoadingView();
            showRoomClosedView(result.playerCount);
            // A consult player whose room is closed keeps their ticket, so the presenter is asked
            // to show the hover button again for the remembered room.
            if (isConsultPlayer) {
                roomPresenter.reShowHoverButton(roomIdWillEnter);
            }
        } else if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ENTER_BE_KICKED) {
            hideEnterRoomLoadingView();
            showWaitTimeDialog(result.rankLevel);
        } else if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_CROWD_ROOM_FAIL) {
            showCrowdRoomDialog(result);
        } else if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_QQ_PSTID_COUNT_LIMIT) {
            showEnterLimitDialog();
        } else {
            Logger2.error(tagName, "(onEnteRoomError) not deal error errorCode:" + errorCode);

            onEnterRoomUnknownError();
        }

        // Runs after every branch, including those that already hid the loading view or left the
        // room.
        hideEnterRoomLoadingView();
    }

    @Override
    public void onEnterRoomTimeOut(MobileError errCode) {
        Logger2.debug(tagName, "(OnEnteRoomTimeOut) mobileErrorCode:" + errCode + "_mRoomIdWillEnter:" + roomIdWillEnter);

        // A timed-out consult player gets the hover button back; a network error or a timeout
        // shows its own toast, and other codes show none.
        if (isConsultPlayer) {
           roomPresenter.reShowHoverButton(roomIdWillEnter);
        }

        if ((errCode == MobileError.Mobile_Error_NoNetWork) || (errCode == MobileError.Mobile_Error_NetWorkErr)) {
            SystemNotifier.showNoNetworkToast(context);
        } else if (errCode == MobileError.Mobile_Error_Timeout) {
            SystemNotifier.showConnectFailedToast(context);
        }

        hideEnterRoomLoadingView();

        // After a timeout the room leaves by itself 15 s later unless cancelLeaveTimer runs first,
        // for example on a room switch or release.
        scheduleLeaveAfter15s();

        roomProgressHelper.hideProgress();
    }


    public void onNotifyNoAnchorStatusText(String text) {

    }

    @Override
    public void onNotifyRefreshAnchorInfo(AnchorInfo aiResponse) {
        Logger2.debug(tagName, "(notifyRefreshAnchorInfo) ");

        // The head image and name are refreshed from the anchor data; level display is passed -1.
        common_head_view.loadHeadImage(tagName, getImageCache(), aiResponse.getImageUrl(), false);
        common_head_view.updateVipAndLevel(-1, false, false);

        tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getNickName());

    }

    @Override
    public void onNotifyRefreshRoomInfo(RoomInfoBean roomInfo) {
        Logger2.debug(tagName, "(notifyRefreshRoomInfo) ");

        // Player counts go through formatWanIntLower before display.
        tv_roominfo_player_count.setText("" + StringUtil.formatWanIntLower(roomInfo.getPlayerCount()));

    }

    @Override
    public void onNotifyRefreshChatList() {
        // Replaces the adapter's data with the model's full list and redraws everything; it has no
        // effect before initChatView has created the adapter.
        if (chatAdapter != null) {
            ArrayList<VideoRoomChatMsg> chatMsgs = videoModule.getPublicChatMsgs();

            chatAdapter.setMessages(chatMsgs);
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshChatArea(VideoRoomChatMsg msg) {
        Logger2.debug(tagName, "(onRefreshChatArea) !");

        // New messages are appended live only while the fragment is resumed, visible and not
        // paused. Otherwise only the scroll state is reset, and the list catches up in
        // refreshPublicChatByCompareMsgs.
        if ((chatAdapter != null) && (lifecycleState == FragmentState.RESUMED) && (!isChatPaused) && visibleUi) {
            chatAdapter.addMessage(msg);
        } else if (chatAdapter != null) {
            chatAdapter.resetScrollState();
        }
    }

    @Override
    public void onNotifyVideoStart() {
        changeVideoPlayerState(VideoPlayState.VPS_GOOD);
    }

    private void refreshPublicChatByCompareMsgs() 
    {
        Logger2.debug(tagName, "(refreshPublicChatAreaByCompareMsgs) !" + this + " mRoomChatRecyclerInfo:" + chatListPosition);
        ArrayList<VideoRoomChatMsg> publicChatMsgs = null;

        if (chatAdapter != null) {
            publicChatMsgs = videoModule.getPublicChatMsgs();
            // With no messages, the adapter is emptied and no scroll restore is tried.
            if ((publicChatMsgs == null) || (publicChatMsgs.size() == 0)) {
                Logger2.info(tagName, "(refreshPublicChatAreaByCompareMsgs) msgs is empty ..");
                chatAdapter.setMessages(publicChatMsgs);
                chatAdapter.notifyDataSetChanged();
                return;
            }

            boolean isOnLatestPosition;
            int previousListSize;
            long previousLastChatIndex;

            // hasSavedState holds whether the list was at its newest message when saved. The saved
            // size and last index are only logged.
            isOnLatestPosition = chatListPosition.hasSavedState;
            previousListSize = chatListPosition.chatPosition;
            previousLastChatIndex = chatListPosition.timestamp;

            int currentSize = publicChatMsgs.size();
            long currentLastMsgIndex = publicChatMsgs.get(currentSize - 1).sequenceNo;

            Logger2.debug(tagName, "(refreshPublicChatAreaByCompareMsgs) previousListSize:" + previousListSize +
                    " previousLastChatIndex:" + previousLastChatIndex + " previousIsOnBottom:" + isOnLatestPosition);    
            Logger2.debug(tagName, "(refreshPublicChatAreaByCompareMsgs) currentSize:" + currentSize + " currentLastMsgIndex:" + currentLastMsgIndex);  

            chatAdapter.setMessages(publicChatMsgs);
            chatAdapter.notifyDataSetChanged();

            // A list that was at the bottom jumps to the newest message; otherwise the saved
            // layout state is restored so the reader keeps their place.
            if (isOnLatestPosition) {
                Logger2.info(tagName, "(refreshPublicChatAreaByCompareMsgs) show latest ...");
                chatAdapter.scrollToLatest();
            } else if ((chatListPosition.savedState != null) && (chatRecyclerView != null) && (chatRecyclerView.getLayoutManager() != null)) {
                Logger2.info(tagName, "(refreshPublicChatAreaByCompareMsgs) keep position ...");
                chatRecyclerView.getLayoutManager().onRestoreInstanceState(chatListPosition.savedState);
            }

        }
    }

    /**
     * Shows a one-button dialog with the given text; hasTitle adds a title.
     */
    private void showPromptDialog(boolean hasTitle, String dialogText) {
        DialogManager.getInstance().showDialog(new ViewContracts.ViewItem(null, dialogText) {
            @Override
            public String getDisplayName() {
                return hasTitle ? "提示" : null;
            }

            @Override
            public void onItemClick(View v) {
            }

            @Override
            public String getDescription() {
                return "确定";
            }

            @Override
            public String getSecondaryText() {
                return null;
            }
        });
    }

    /**
     * Confirms ending a consultation. isReturnEnterRoomResult marks that the enter result had
     * already arrived when the dialog opened.
     */
    private void alertEndPromptDialog(boolean isReturnEnterRoomResult) {
        Logger2.info(tagName, "(alertEndPromptDialog) isReturnEnterRoomResult:" + isReturnEnterRoomResult);

        DialogManager.getInstance().showDialog(new ViewContracts.ViewItem(null, "您确定要结束咨询？") {
            @Override
            public String getDisplayName() {
                return null;
            }

            @Override
            public void onHide() {
                Logger2.debug(tagName, "(cancelButton) alertEndPromptDialog");
            }

            @Override
            public void onItemClick(View v) {
                Logger2.info(tagName, "(clickOKButton) alertEndPromptDialog" + " isReturnEnterRoomResult:" + isReturnEnterRoomResult
                    + "_mPresenter.isReturnEnterRoomResult():" + roomPresenter.hasEnteredRoom());

                stopMusicIfPlaying();

                // If the room was entered (now or when the dialog opened), the full end flow runs,
                // including the survey. Otherwise the player only leaves the queue and goes back.
                if (isReturnEnterRoomResult || roomPresenter.hasEnteredRoom()) {
                    onConsultingCompleted();
                } else {
					roomPresenter.leaveQueue();
					leaveRoomAndGoBack();
				}
			}

			@Override
			public String getDescription() {
				return "确定";
			}

			@Override
			public String getSecondaryText() {
				return "取消";
			}
		});
	}

	private boolean pendingActivityRetry;
	private boolean isWaitingPermission;

	@Override
	public void onConsultingCompleted() {
		Logger2.info(tagName, "(onConsultingCompleted) ");
		// The flag is set before the early return so that onActivityResult can tell that this call
		// was deferred and finish it.
		pendingActivityRetry = true;

		// 等待选图返回时，在 onActivityResult 中再处理
		if (isWaitingPermission) {
			return;
		}

		// The prompt sound is stopped and the deferral flag cleared before leaving, so a later
		// picker result is handled as a normal picture.
		stopMusicIfPlaying();
		pendingActivityRetry = false;

		if (publicChatView.isShowing()) {
			publicChatView.hideUi();
		}

		// The queue is left before the room, and then the satisfaction survey replaces this
		// screen.
		roomPresenter.leaveQueue();
		leaveRoom();

		UISwitcher.getInstance().switchTo(SatisfactionSurveyFragment.class);
	}

    /**
     * Arms the guard and posts leaveRoomTask for 15000 ms.
     */
    private void scheduleLeaveAfter15s() {
        Logger2.debug(tagName, "(leaveRomAfter15s) !");
        isLeaveScheduled = true;

        UiHandler.getInstance().postDelayed(15000L, leaveRoomTask);
    }

    private void resetSlidingBackground() {
        sliding_container.setBackgroundResource(DEFAULT_BACKGROUND_RES);
    }

    /**
     * Clears the room info, head view and badge so nothing from the previous room shows while the
     * next one loads.
     */
    private void resetDefaultValues() {
        tv_roominfo_anchor_name.setText("");
        tv_roominfo_player_count.setText("");

        Logger2.debug(tagName, "iv_roominfo_anchor_image: resetDefaultValue!!!");
        common_head_view.loadHeadImage(tagName, getImageCache(), "", false);
        common_head_view.updateVipAndLevel(-1, false, false);

        tv_room_roomid.setBackgroundResource(R.drawable.img_kongxian);
    }

    private void leaveRoom() {
        Logger2.debug(tagName, "(leaveRoom) : leave Room!");

        roomPresenter.leaveRoom();

    }

    /**
     * Switching rooms in place runs in this order: fresh loading view, leave the old room, clear
     * its views and info, cancel any pending leave, then enter the room named by the current
     * arguments. Missing arguments stop after the cleanup.
     */
    public void distinctChangeRoom() {
        Logger2.info(tagName, "distinctChangeRoom (optionSlidingRoom)  !" + ENTER_ROOM_DEBUG_TAG);

        showLoadingView();

        roomPresenter.leaveRoom();

        clearViewsForRoomSwitch();

        resetDefaultValues();

        cancelLeaveTimer();

        Object objForKey = UISwitcher.getInstance().getArg(ROOM_ID_KEY);
        Object objForSubjectKey = UISwitcher.getInstance().getArg(ROOM_SUBJECT_KEY);
        Object objForTagKey = UISwitcher.getInstance().getArg(ROOM_TAG_KEY);
        Object objForSourceKey = UISwitcher.getInstance().getArg(ROOM_SOURCE_KEY);

        if ((objForKey == null) || (objForSubjectKey == null) || (objForTagKey == null)) {
            return;
        }

        int roomId = ((Integer) objForKey).intValue();
        int roomSubject = ((Integer) objForSubjectKey).intValue();
        int roomTag = ((Integer) objForTagKey).intValue();

        int source = objForSourceKey == null ? 0 : (Integer) objForSourceKey;
        Logger2.info(tagName, "(distinctChangeRoom) 直接刷界面进房（信鸽）. before enterRoom.. roomId :" + roomId + " subject:" + roomSubject + " tag:" + roomTag
            + " source:" + source);
        enterRoom(roomId, roomSubject, 0, roomTag, false, false, false, source,0,0);
    }

    public void clearViewsForRoomSwitch() {
        Logger2.debug(tagName, "onSlidingRoomClearViewOpetion: 快速切房重新进房时，进行一些清理操作！！");

        // Refreshes and syncs presenter state, sets play state VPS_NONE (which drops the wake
        // lock), hides the chat panel and the live surface.
        roomPresenter.refreshRoom();

        hideEnterRoomLoadingView();

        changeVideoPlayerState(VideoPlayState.VPS_NONE);

        roomPresenter.syncRoomState();

        stopPublicChatPlayback();

        videoModule.onLiveSurfaceHidden();
        // The current dialog is dismissed unless a new version is waiting, so a pending update
        // dialog survives the room switch.
        if (false == VersionUpdateManager.getInstance().hasNewVersion()) {
            DialogManager.getInstance().dismissCurrentDialog();
        }

        // The saved chat scroll state belongs to the old room and is dropped.
        chatListPosition.clearState();
    }

    private void initKeyboardListener() 
    {
        // Keyboard changes on the chat view's root are forwarded with the keyboard height in
        // pixels.
        ViewUtils2.setKeyboardListenerForView(publicChatView.getRootView(), getMainActivity(), new ViewContracts.StateListener() {
            @Override
            public void onStateChanged(boolean inputMode, int keyboardHeight) {
                processPublicChatKeyboard(inputMode, keyboardHeight);
            }
        });
    }

    private void processPublicChatKeyboard(boolean isShow, int others) {
        Logger2.debug(tagName, DEBUG_KEYBOARD_TAG + "(processPublicChatKeyboard) softInputShow " + isShow + " height:" + others);

        int margin = DensityUtil.dpToPx(5);
        int bottomBarMargin  = DensityUtil.dpToPx(51);

        int targetTranslateY = 0;

        if (isShow) {
            // The content is raised by the chat bar plus the keyboard, plus a 5 dp gap, minus the
            // 51 dp bottom bar. At density 1 with a 50 px bar and a 300 px keyboard, the result is
            // -(5 + 350 - 51) = -304.
            targetTranslateY = -(margin + (publicChatView.getMinBarHeight() + others) - bottomBarMargin);
        } else {
            // With the keyboard gone but the face panel open, the same formula uses the face pager
            // height. With neither shown, the target stays 0 and the content returns to rest.
            if (publicChatView.isFacePanelShowing()) {
                targetTranslateY = -(margin + (publicChatView.getFacePagerHeight() + publicChatView.getMinBarHeight()) - bottomBarMargin);
                Logger2.debug("targetTranslateY", "targetTranslateY " + targetTranslateY);
            }
        }

        // Keyboard listeners can report the same state repeatedly; an unchanged target is ignored
        // so the animation does not restart.
        if (keyboardTranslateY == targetTranslateY) {
            Logger2.debug(tagName, DEBUG_KEYBOARD_TAG + "(processPublicChatKeyboard) skip animating:" + isAnimating + " targetTY:" + targetTranslateY);
            return;
        }

        keyboardTranslateY = targetTranslateY;

        translateViewByKeyboard(targetTranslateY);

        // A keyboard hide also tells the chat view to close its input, after the content has
        // started moving back.
        if ((false == isShow) && (publicChatView != null)) {
            Logger2.debug(tagName, DEBUG_KEYBOARD_TAG + "(processPublicChatKeyboard) : callback kb hide!");
            publicChatView.onCloseRequest();
        }

    }

    @Override
    public void onNotifyNoAnchorStatus() {
        changeVideoPlayerState(VideoPlayState.VPS_NOLIVESHOW);

        switchToNoAnchorStatus();
    }

    /**
     * A closed broadcast prompts and leaves. A consult player's ticket is first updated for the
     * remembered room so it can be called by another agent.
     */
    public void switchToNoAnchorStatus() {
        Logger2.debug(tagName, "(switchToNoAnchorStatus) ");

        String text;
        if (isConsultPlayer) {
            text = "房间已关播，您的排号已被保留，请等待其他客服叫号";
            roomPresenter.changeCallNumberToConsultingStatusByEnterRoomId(roomIdWillEnter, 1);
        } else {
            text = "房间已关播";
        }

        showPromptDialog(false, text);

        leaveRoomAndGoBack();
    }

    @Override
    public void onNotifyAddToBlackList(int callNumberStatus) {
        Logger2.debug(tagName, "(onNotifyAddToBlackList) callNumberStatus:" + callNumberStatus + "_mIsConsultPlayer:" + isConsultPlayer);

        // Blacklist, service error and duplicate-ticket notices remove only consult players;
        // spectators stay in the room.
        if (isConsultPlayer) {
            leaveRoomAndGoBack();
        }
    }

    @Override
    public void onNotifyServiceException() {
        Logger2.debug(tagName, "(onNotifyServiceException) ");

        if (isConsultPlayer) {
            leaveRoomAndGoBack();
        }
    }

    @Override
    public void onNotifyDupTakeWarning() {
        Logger2.debug(tagName, "(onNotifyDupTakeWarning) mIsConsultPlayerEnterRoom:" + isConsultPlayer);

        if (isConsultPlayer) {
            leaveRoomAndGoBack();
        }
    }

    @Override
    public void showRoomClosedView(int number) {
        // The closed layout is added on top of the sliding container and shows the player count
        // from the error response.
        View closeView = RoomViewHelper.createCloseLayout(context, this, false);

        sliding_container.addView(closeView);

        TextView tv_playerCount = (TextView) closeView.findViewById(R.id.tv_roomclose_playercount);
        tv_playerCount.setText(StringUtil.formatWanIntLower(number));

    }

    @Override
    public void onNotifyRoomBeKickedDuplicated() {
        Logger2.debug(tagName, "(notifyRoomBeKickedDuplicated) ");

        onNotifyRoomBeKickedReset();
        showPromptDialog(false, "您的账号已进入另一视频房间");

        leaveRoomAndGoBack();
    }

    private void onNotifyRoomBeKickedReset() {
    }

    @Override
    public void onNotifyKickedByManager() {
        onNotifyRoomBeKickedReset();

        // A Special-type dialog; only its confirm button leaves the room on the server and then
        // pops the screen.
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "您已被管理员请出直播间") {
            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public void onItemClick(View v) {
                roomPresenter.leaveRoom();
                leaveRoomAndGoBack();
            }

            @Override
            public String getDescription() {
                return "确定";
            }
        }, DialogManager.DialogType.Special);
    }


    @Override
    public void onNotifyPlayerStartService(boolean isConsultPlayer) {
        Logger2.debug(tagName, "(onNotifyPlayerStartService) isConsultPlayer:" + isConsultPlayer);

        // The welcome text depends on the argument: consult players are told how to chat or use
        // voice chat, spectators how to get a ticket. It is posted to the system chat channel.
        String messageFormat = isConsultPlayer ? "欢迎来到客服房间，您正在与客服咨询。<br/>咨询过程中请保护您的个人信息。<br/>您可以发送聊天信息，或开启语聊功能与客服沟通。<br/>语聊开关位于聊天按钮右侧。<br/>若需要私聊，请在聊天输入框左侧选择“私聊”。"
            : "欢迎来到客服房间，您目前处于围观状态。<br/>您现在可围观其他玩家的咨询过程。<br/>若需要客服服务，您可以前往客服大厅选择大区取号。您也可以直接在房间内取当前专区排号。<br/>取号后请您耐心等待客服叫号。";

        VideoRoomChatMsg chatMsg = VideoRoomChatMsg.createText(messageFormat, false);

        videoModule.addChatMessage(chatMsg, ChatChannel.VIDEOCHNL_System, false);
    }

    @Override
    public void createConsultPlayerInfoMessage(String playerName) {
        Logger2.debug(tagName, "(createConsultPlayerInfoMessage) playerName:" + playerName);

        String dialogText = "玩家" + playerName + "正在与客服咨询";

        videoModule.addChatMessage(VideoRoomChatMsg.createText(dialogText, false), ChatChannel.VIDEOCHNL_System, false);

    }
    /**
     * 根据房间状态显示 咨询中/空闲
     *
     * @param isConsulting
     */
    @Override
    public void updateRoomIdBackground(boolean isConsulting) {
        // Guards against calls that arrive before the badge view is bound.
        if (tv_room_roomid != null) {
            if (isConsulting) {
                tv_room_roomid.setBackgroundResource(R.drawable.img_zixunzhong);
            } else {
                tv_room_roomid.setBackgroundResource(R.drawable.img_kongxian);
            }
        }
    }

    private void showDeputyMicFailedMessage() {
        String text = "语聊功能未正常启动，请检查系统麦克风权限或其他影响语聊功能的系统设置，然后重启语聊功能再试";

        videoModule.addChatMessage(VideoRoomChatMsg.createText(text, false), ChatChannel.VIDEOCHNL_System, false);
    }

    private void showChatErrorMessage(String errorMessage) {
        String text = "语聊功能遇到错误，请先关闭语聊功能，然后打开再试";
        videoModule.addChatMessage(VideoRoomChatMsg.createText(text, false), ChatChannel.VIDEOCHNL_System, false);
    }

    /**
     * The dialog shows the kick wait in minutes. Its item click retries in look-around mode, and
     * its hide callback leaves the room.
     */
    private void showWaitTimeDialog(int leftMinutes) {
        DialogManager.getInstance().showDialog(new ViewContracts.ViewItem(null, "您暂时无法进入本直播间 \n剩余时间：" + leftMinutes + "分") {
            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "随便看看";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                leaveRoomAndGoBack();
            }

            @Override
            public void onItemClick(View v) {
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertFailedBeKickedBefore 进被T的房失败弹框....  before .againEnterRoom ");
                againEnterRoom(true);
            }
        });
    }

    /**
     * Clears the old room state, cancels any pending leave and shows the full-screen progress view
     * before entering again with the remembered target.
     */
    private void againEnterRoom(boolean isLookOption) {
        clearViewsForRoomSwitch();

        cancelLeaveTimer();

        resetProgressView();

        img_have_new_message.setVisibility(View.INVISIBLE);
        Logger2.info(tagName + "[EnterRoom]",
            "(againEnterRoom) before enterRoom : isLookoption(随便看看):" + isLookOption + " mRoomIdWillEnter:" + roomIdWillEnter + " mRoomSubjectWillEnter:"
                + subjectWillEnter + " mRoomOffSetWillEnter:" + offsetWillEnter + " mRoomTagWillEnter:" + tagWillEnter);

        // The look-around retry uses offset -1 with the look-around enter source. A pending crowd
        // retry uses offset -1 or 1 from isSlidingDown. Otherwise the remembered offset is reused
        // with source 0.
        if (isLookOption) {
            enterRoom(roomIdWillEnter, subjectWillEnter, -1, tagWillEnter, false, false, true, EnterRoomSource.ERS_LookArounEnterRoom.swigValue(),0,LiveFragment.STATE_NORMAL);
        } else {
            if (isPendingCrowdEnter) {
                isPendingCrowdEnter = false;
                int crowdInfoRoomOffest = isSlidingDown ? -1 : 1;
                Logger2.debug("slidingForNextRoom:", "mcrowdInfoRoomOffest:" + crowdInfoRoomOffest + " slidingRoomdirection:" + isSlidingDown);
                enterRoom(roomIdWillEnter, subjectWillEnter, crowdInfoRoomOffest, tagWillEnter, false, false, true, EnterRoomSource.ERS_LookArounEnterRoom.swigValue(),0,LiveFragment.STATE_NORMAL);
            } else {
                enterRoom(roomIdWillEnter, subjectWillEnter, offsetWillEnter, tagWillEnter, false, false, false, 0,0,0);
            }
        }
    }

	/**
	 * The progress view is removed and added back at screen size with zero margins, so it is on
	 * top of everything added since; then it is shown.
	 */
	private void resetProgressView() {
		if (sliding_container != null) {
			sliding_container.removeView(roomProgressHelper.getProgressView());
		}

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				DensityUtil.screenWidth, DensityUtil.screenHeight);
		params.leftMargin = 0;
		params.topMargin = 0;
		sliding_container.addView(roomProgressHelper.getProgressView(), params);
		roomProgressHelper.showProgress();
	}

    private void showCrowdRoomDialog(EnterRoomResponse result) {
        final View crowdRoomView = View.inflate(context, R.layout.video_crowd_room_msg, null);
        final TextView tv_count = (TextView) crowdRoomView.findViewById(R.id.tv_crowd_room_count);
        TextView tv_crowdroommsg = (TextView) crowdRoomView.findViewById(R.id.tv_crowd_room_msg);
        tv_crowdroommsg.setText(getBaseApplication().getString(R.string.video_room_need_crowd));

        // Only players with a VIP level above 0 get their remaining crowd count, and negatives are
        // clamped: VIP 0 shows 0, while VIP 2 with -3 remaining also shows 0.
        int remainCount = 0;

        if (result.getVipLevel() > 0) {
            remainCount = result.getRemainCrowdRoomCount();
        }

        remainCount = remainCount < 0 ? 0 : remainCount;

        if (result.getVipLevel() > 0) {
            tv_count.setText(" " + remainCount);
        } else {
            tv_count.setText(" " + 0);
        }

        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(remainCount, null) {
            private int crowdRoomCount;

            {
                // The remaining count passed to the ViewItem constructor comes back here as data
                // and decides the hint: the crowd-in hint appears only when it is above 0.
                crowdRoomCount = (Integer) data;
            }

            @Override
            public View getPrimaryView() {
                return crowdRoomView;
            }

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "下一间";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onAttach() {
                // The item's onAttach hook calls crowdIntoRoom; the item click instead marks a
                // pending crowd retry and calls againEnterRoom(false).
                crowdIntoRoom();
            }

            @Override
            public String getHint() {
                return crowdRoomCount > 0 ? "挤房间" : null;
            }

            @Override
            public void onHide() {
                leaveRoomAndGoBack();
            }

            @Override
            public void onItemClick(View v) {
                isPendingCrowdEnter = true;

                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertCrowdInfoRoomFailed 挤房失败弹框....  before .againEnterRoom ");

                againEnterRoom(false);
            }
        }, DialogManager.DialogType.CommonQueue);
    }

    private void crowdIntoRoom() {
        Logger2.info(tagName + "[EnterRoom]", "(crowdIntoRoom) mRoomIdWillEnter :" + roomIdWillEnter);

        // Crowding in keeps only the remembered room id and sets the crowd flag; subject, tag and
        // offset are 0.
        enterRoom(roomIdWillEnter, 0, 0, 0, false, true, false, 0,0,0);
    }

    private void showEnterLimitDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "进入房间失败，该账号内角色可同时进入该视频房间的数量已达上限") {
            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "随便看看";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                leaveRoomAndGoBack();
            }

            @Override
            public void onItemClick(View v) {
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertEnterRoomFailedOutLimitOneRole 同一账号不同大区进入同一个房间.  before .againEnterRoom ");
                againEnterRoom(true);
            }
        }, DialogManager.DialogType.CommonQueue);
    }

    public void onEnterRoomUnknownError() {
        Logger2.debug(tagName, "(OnEnteRoomUnkownError)  !");

        SystemNotifier.showConnectFailedRetryToast(context);

        // The retry toast is posted after 5 s only while the failure lies within 15 s of
        // enterRoomStartTime: an error 12 s after enterRoom posts it, one at 16 s does not. The 15
        // s leave is scheduled in both cases.
        long currentTime = SystemClock.elapsedRealtime();

        if ((currentTime - enterRoomStartTime) > 15000)// 15s
        {
            Logger2.debug(tagName, "(OnEnteRoomUnkownError) 30s end !");
        } else {
            Logger2.debug(tagName, "(OnEnteRoomUnkownError) tryToEnterRoom !");

            UiHandler.getInstance().postDelayed(5000L, retryEnterRoomTask);
        }

        scheduleLeaveAfter15s();

        roomProgressHelper.hideProgress();
    }

    private void stopPublicChatPlayback() {
        if (publicChatView != null) {
            publicChatView.hideUi();
        }
    }

    private void onPublicChatBtnClicked() {
        Logger2.debug(tagName, "(onPublicChatBtnClicked) ");
        // Public chat opens only while the video module reports the player in service; otherwise a
        // spectator toast is shown.
        if (videoModule.isInService()) {
            ViewUtils2.resetKeyboardState();

            publicChatView.showPublicChatView();
        } else {
            showNoPermissionToast();
        }
    }

    private void onSendPicButtonClick() {
        Logger2.info(tagName, "(onSendPicButtonClick) mIsConsultPlayerEnterRoom:" + isConsultPlayer);
        boolean hasStartServicePermission = roomPresenter.isServiceReady();
        if (hasStartServicePermission) {
            // Marks that the picker is open so onConsultingCompleted waits for its result instead
            // of leaving mid-pick.
            isWaitingPermission = true;
            ImagePicker.pickImage(this);
        } else {
            showNoPermissionToast();
        }
    }


    /**
     * Installed by setUpBackAndKeyboard; makes the back key follow the same rules as the close button.
     */
    private class BackPressHandler extends ViewContracts.ActionItem {
        @Override
        public boolean canActivate() {
            // With the loading lock set, the press is reported unhandled and the fragment does nothing.
            if (AppConfig.loadingLock) {
                return false;
            }

            boolean isHandleByFragment = true;

            // An open picture preview takes the back press first and is closed without leaving the
            // room.
            if ((bigPicturePreview != null) && bigPicturePreview.getIsShowing()) {
                bigPicturePreview.hideView();
            } else if (isConsultPlayer && roomPresenter.isInRoom()) {
                alertEndPromptDialog(true);
            } else if (isConsultPlayer && (roomPresenter.hasEnteredRoom() == false)) {
                alertEndPromptDialog(false);
            } else {
                leaveRoomAndGoBack();
            }

            return isHandleByFragment;
        }
    }

    private void compressPictureByUri(Uri imageCaptureUri) {
        Logger2.info(tagName, "(comperessPictrueByUri) mImageCaptureUri:" + imageCaptureUri);

        File file = new File(imageCaptureUri.getPath());

        try {
            String pictureRealPath = AppUtils.getRealPath(imageCaptureUri, getActivity());
            // The picture is compressed from its real path. The callback rejects failure, a null
            // bitmap and an unavailable bitmap with a failure toast, and uploads the compressed
            // file's saved path otherwise.
            BitmapUtils2.compress(pictureRealPath, new com.zxy.tiny.callback.FileWithBitmapCallback() {

                @Override
                public void callback(boolean isSuccess, Bitmap bitmap, String savedPicturePath) {
                    Logger2.info(tagName, "(callback) comperessPictrueByUri isSuccess:" + isSuccess);

                    if (!isSuccess) {
                        Logger2.error(tagName, "(callback) comperessPictrueByUri !isSuccess");

                        showPictureSendFailed();
                        return;
                    }

                    Bitmap mBitmapObj = BitmapUtils2.ensureBitmap(bitmap);

                    if (mBitmapObj == null) {
                        Logger2.error(tagName, "(callback) comperessPictrueByUri mBitmapObj == null");

                        showPictureSendFailed();
                        return;
                    }

                    boolean isAviable = BitmapUtils2.isAvailable(mBitmapObj);
                    Logger2.info(tagName, "(callback) isAviable:" + isAviable);

                    if (isAviable) {
                        SystemNotifier.showMessageToast(context, "图片正在上传...");

                        roomPresenter.uploadPicture(savedPicturePath);
                    } else {
                        Logger2.error(tagName, "(callback) comperessPictrueByUri !isAviable");

                        showPictureSendFailed();
                    }
                }
            });

        } catch (FileNotFoundException e) {
            Logger2.error(tagName, "(comperessPictrueByUri) FileNotFoundException:" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Logger2.error(tagName, "(comperessPictrueByUri) IOException:" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        if (file.exists()) {
            file.delete();
        }
    }

    public void showPictureSendFailed() {
        SystemNotifier.showMessageToast(context, "图片发送失败");
    }

    @Override
    public void onNotifyPlayerStartServiceAsConsult() 
    {
        Logger2.info(tagName, "(onNotifyPlayerStartService) ");

        // A spectator promoted to consult player switches the chat view to consult mode and starts
        // the prompt, which locks the buttons until it finishes.
        isConsultPlayer = true;

        publicChatView.setConsultPlayer(isConsultPlayer);

        startConsultMusic();

    }

    @Override
    public void onConsultKickedByBlacklist() 
    {
        Logger2.debug(tagName, "(consultPlayerKickedByBlacklist) ");

        // Being blacklisted while consulting reuses the blacklist path with status -1, then
        // explains it in a prompt.
        onNotifyAddToBlackList(-1);

        showPromptDialog(false, "您暂时无法接受客服服务，请稍后再试");
    }

    @Override
    public void onConsultLost()
    {
        onNotifyServiceException();

        showPromptDialog(false, "发生错误，您的排号已丢失");
    }

    private void changeChatButtonsToConsultStatus() {
        Logger2.debug(tagName, "(changeChatAndSendPicButtonToConsultStatus) ");

        // Gives the chat, picture and mic buttons their consult drawables and makes them clickable
        // again; startConsultMusic had made them unclickable.
        btn_chat.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.btn_customfayan, R.drawable.btn_customfayanpressdown));

        btn_sendpic.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.btn_tupian, R.drawable.btn_tupianpressdown));

        setDeputyMicOpenButton();

        btn_chat.setClickable(true);
        btn_sendpic.setClickable(true);
        btn_deputy_mic.setClickable(true);

    }

    private void closeLinkMicAndShowTips() {
        Logger2.debug(tagName, "(closeLinkMicAndShowTips) ");

    }


    private void onNumberGetterButtonClick() {
        Logger2.debug(tagName, "(onNumberGetterButtomClick) ");

        // The panel opens for the zone of the current service room, and the presenter loads its
        // ticket info, which onNotifyNumberGetterInfoSuccess passes to the panel.
        numberGetterView.showView(videoModule.getServiceZoneInfo().zoneId, videoModule.getServiceZoneInfo().zoneName);

        roomPresenter.loadNumberGetterInfo(videoModule.getServiceZoneInfo().zoneId);

    }

    @Override
    public void showNumberGetterButton() {
        Logger2.debug(tagName, "(showNumberGetterButton) ");
        btn_number_getter.setVisibility(View.VISIBLE);
    }

    public void onNotifyDeputyMicOpenFailed() {
        Logger2.debug(tagName, "(onNotifyDeuptyMicOpenFailed) ");

        showDeputyMicFailedMessage();

        roomPresenter.stopAudioCapture();

    }

    @Override
    public void onNotifyAudioUploadError(String errorMessage) {
        Logger2.debug(tagName, "(onNotifyAudioStramUploadError) mesage:" + errorMessage);

        showChatErrorMessage(errorMessage);
    }

    private void hideNumberGetterButton() {
        btn_number_getter.setVisibility(View.GONE);
    }

    public void showOpenDeputyMicDialog() {
        Logger2.debug(tagName, "(showOpenDeputyMicDialog) ");

        ViewContracts.ViewItem item = new ViewContracts.ViewItem(null, "您已经开始与客服咨询！是否开启语聊功能？", true) {
            @Override
            public String getDisplayName() {
                return null;
            }

            // Opening the mic is tried from onHide, not from onItemClick, which only logs.
            @Override
            public void onHide() {
                Logger2.debug(tagName, "(cancelButton) showOpenDeputyMicDialog");

                tryOpenDeputyMicWithPermission();
            }

            @Override
            public void onItemClick(View v) {
                Logger2.debug(tagName, "(clickOKButton) showOpenDeputyMicDialog");
            }

            @Override
            public String getDescription() {
                return "不开启";
            }

            @Override
            public String getSecondaryText() {
                return "开启";
            }
        };
        DialogManager.getInstance().showDialogOfType(item, DialogManager.DialogType.CommonQueue);
    }

    @Override
    public void onNotifyGetNumberSuccess(int zoneId) {
        Logger2.info(tagName, "(onNotifyGetNumberResultDatasSuccess) zoneId:" + zoneId);

        // A successful ticket closes the panel if it is open and hides the button, since the
        // player now holds a ticket.
        if (numberGetterView.getIsShowing()) {
            numberGetterView.hideView();
        }

        hideNumberGetterButton();
    }

    @Override
    public void onNotifyNumberGetterInfoSuccess(CEventGetServiceZoneTicketInfoRes arg) {
        Logger2.info(tagName, "(onNotifyNumberGetterInfoDatasSuccess) cEventGetQuestionInqueryDataResL:" + arg);

        if (numberGetterView != null) {
            numberGetterView.setDatas(arg);
            numberGetterView.notifyDataChanged();
        }
    }

    private void showNoPermissionToast() {
        SystemNotifier.showMessageToast(context, "围观用户不可使用该功能");
    }

    private void setConsultStateToVideo(boolean isConsult) {
        videoModule.setDeputyMicOn(isConsult);   // the consulting player (VideoEngineManager.isConsultativePlayer)
    }

    private void startConsultMusic() 
    {
        // The buttons stay locked while the prompt plays, and the video module's mic flag is on
        // for the same span.
        btn_chat.setClickable(false);
        btn_sendpic.setClickable(false);
        btn_deputy_mic.setClickable(false);

        setConsultStateToVideo(true);

        stopMusicIfPlaying();

        mediaPlayer = new MediaPlayer();

        // 提示音播放完毕后才开放咨询按钮
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the player is released, the flag turned off, the consult welcome
                // posted, the buttons unlocked and the voice-chat offer shown, in that order.
                stopMusic();

                setConsultStateToVideo(false);

                onNotifyPlayerStartService(isConsultPlayer);
                changeChatButtonsToConsultStatus();
                showOpenDeputyMicDialog();
            }
        });

        AssetFileDescriptor afd = null;
        try {

            afd = context.getAssets().openFd(CONSULT_MUSIC_FILE);
            // The asset is read through its descriptor with an offset and length, since it is one
            // entry inside the package file; prepare is synchronous, so start follows at once.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            // If the asset cannot be opened or played, the consult flag is reset and the completion
            // listener never runs.
            setConsultStateToVideo(false);
            e.printStackTrace();
        } finally {
            // The descriptor is closed whether playback started or failed; the player keeps its
            // own reference to the data.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only a player that is currently playing is stopped here; after completion the listener has
     * already released it and set the field to null.
     */
    private void stopMusicIfPlaying() {
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            stopMusic();
        }
    }

    /**
     * Requires mediaPlayer to be non-null. stop, release and clearing the field happen together so
     * the released player is never used again.
     */
    private void stopMusic() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

}
